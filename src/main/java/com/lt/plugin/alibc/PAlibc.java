/*
 * Bridges JSON-driven plugin calls to the Alibaba Baichuan trade SDK: it opens item, shop, URL,
 * add-to-cart, cart and order pages, and handles login and logout. Each entry method reads its
 * options from a JSONObject and turns them into taoke, tracking and order settings. It then hands
 * them to openPage, authenticate or signOut together with a ResultCallback, which forwards the
 * outcome to ResultDispatcher for the given CallContext. The SDK is started lazily: a call made
 * before initialization starts AlibcTradeSDK.asyncInit and does its work in the success callback,
 * while a failed init is remembered in shared static state. Outcomes are reported as code 0 for
 * success and 1 for failure, with an optional string payload.
 */
package com.lt.plugin.alibc;

import android.app.Activity;
import android.content.Context;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.AlibcTradeSDK;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcAddCartPage;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage;
import com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.lt.plugin.Callback;
import com.lt.plugin.CallContext;
import com.lt.plugin.HostContext;
import com.lt.plugin.PluginUtils;
import com.lt.plugin.ResultDispatcher;
import com.lt.plugin.TradePlugin;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * The public methods taking (JSONObject, HostContext, CallContext) are the JSON-facing entry
 * points, and the hostContext they receive is passed on wherever an Activity is expected.
 */
@SuppressWarnings({"unused"})
public class PAlibc implements TradePlugin {

    // Set when an asyncInit succeeds; it is static, so once any instance finishes init, later
    // calls on every instance skip asyncInit and act directly.
    private static boolean initDone = false;
    // Set when asyncInit reports failure and never cleared here, so from then on openPage,
    // authenticate and signOut answer code 1 at once and the setters do nothing.
    private static boolean initFailed = false;

    //region api
    public void addCart(JSONObject params,HostContext hostContext,CallContext callContext){
        // params must be non-null; optString yields an empty string when itemId is absent, and h5
        // defaults to true, so the web page is used unless the caller passes h5 false.
        String itemId = params.optString("itemId");
        boolean h5 = params.optBoolean("h5",true);
        openPage(hostContext,h5?OpenMode.H5:OpenMode.Native,PageType.AddCart,
                itemId,null,parseTaokeConfig(params),parseTrack(params),new ResultCallback(callContext));
    }

    public void cart(JSONObject params,HostContext hostContext,CallContext callContext){
        // The cart page has no target, so null is passed in the target position.
        boolean h5 = params.optBoolean("h5",true);
        openPage(hostContext,h5?OpenMode.H5:OpenMode.Native,PageType.Cart,
                null,null,parseTaokeConfig(params),parseTrack(params),new ResultCallback(callContext));
    }

    public void detail(JSONObject params,HostContext hostContext,CallContext callContext){
        // The item id becomes the target of an AlibcDetailPage once openPage resolves the page
        // type.
        String itemId = params.optString("itemId");
        boolean h5 = params.optBoolean("h5",true);
        openPage(hostContext,h5?OpenMode.H5:OpenMode.Native,PageType.Detail,itemId,null
                ,parseTaokeConfig(params),parseTrack(params),new ResultCallback(callContext));
    }

    public void login(JSONObject params,HostContext hostContext,CallContext callContext){
        // params is ignored; on success the callback carries the login session as JSON with code
        // 0.
        authenticate(hostContext,new ResultCallback(callContext));
    }

    // params is ignored; success reports code 0 with no data.
    public void logout(JSONObject params,HostContext hostContext,CallContext callContext){
        signOut(hostContext,new ResultCallback(callContext));
    }

    public void order(JSONObject params,HostContext hostContext,CallContext callContext){
        boolean h5 = params.optBoolean("h5",true);
        // parseOrderOptions always returns an object, so a call without status or allOrder still
        // arrives as status 0 with allOrder true.
        openPage(hostContext,h5?OpenMode.H5:OpenMode.Native,PageType.Order,
                null,parseOrderOptions(params),parseTaokeConfig(params),parseTrack(params),new ResultCallback(callContext));
    }

    public void setChannel(JSONObject params, HostContext hostContext, CallContext callContext){
        // The setters share one pattern: do nothing if init has failed, start asyncInit and apply
        // the value in onSuccess if init has not finished, otherwise apply it at once.
        if (!initFailed) {
            // Values are read before init starts so the anonymous init callback can capture them.
            String typeName = params.optString("typeName");
            String channelName = params.optString("channelName");
            if (!initDone) {
                AlibcTradeSDK.asyncInit(hostContext.getApplication(), new AlibcTradeInitCallback() {
                    @Override
                    public void onFailure(int i, String s) {
                        initFailed = true;
                    }

                    @Override
                    public void onSuccess() {
                        initDone = true;
                        AlibcTradeSDK.setChannel(typeName, channelName);
                    }
                });
            } else {
                AlibcTradeSDK.setChannel(typeName, channelName);
            }
        }
    }

    public void setForceH5(JSONObject params, HostContext hostContext, CallContext callContext){
        if (!initFailed) {
            // optBoolean without a default gives false when "b" is absent.
            final boolean b = params.optBoolean("b");
            if (!initDone) {
                AlibcTradeSDK.asyncInit(hostContext.getApplication(), new AlibcTradeInitCallback() {
                    @Override
                    public void onFailure(int i, String s) {
                        initFailed = true;
                    }

                    @Override
                    public void onSuccess() {
                        initDone = true;
                        AlibcTradeSDK.setForceH5(b);
                    }
                });
            } else {
                AlibcTradeSDK.setForceH5(b);
            }
        }
    }

    public void setISVCode(JSONObject params, HostContext hostContext, CallContext callContext){
        if (!initFailed) {
            final String s = params.optString("s");
            if (!initDone) {
                AlibcTradeSDK.asyncInit(hostContext.getApplication(), new AlibcTradeInitCallback() {
                    @Override
                    public void onFailure(int i, String s) {
                        initFailed = true;
                    }

                    @Override
                    public void onSuccess() {
                        initDone = true;
                        // This s is the captured parameter value; the onFailure argument with the
                        // same name is visible only inside onFailure.
                        AlibcTradeSDK.setISVCode(s);
                    }
                });
            } else {
                AlibcTradeSDK.setISVCode(s);
            }
        }
    }

    public void setISVVersion(JSONObject params, HostContext hostContext, CallContext callContext){
        if (!initFailed) {
            final String s = params.optString("s");
            if (!initDone) {
                AlibcTradeSDK.asyncInit(hostContext.getApplication(), new AlibcTradeInitCallback() {
                    @Override
                    public void onFailure(int i, String s1) {
                        initFailed = true;
                    }

                    @Override
                    public void onSuccess() {
                        initDone = true;
                        AlibcTradeSDK.setISVVersion(s);
                    }
                });
            } else {
                AlibcTradeSDK.setISVVersion(s);
            }
        }
    }

    // The init paths in authenticate, openPage and signOut call setShouldUseAlipay(true); a value
    // set here afterwards replaces that.
    public void setShouldUseAlipay(JSONObject params, HostContext hostContext, CallContext callContext){
        if (!initFailed) {
            final boolean b = params.optBoolean("b");
            if (!initDone) {
                AlibcTradeSDK.asyncInit(hostContext.getApplication(), new AlibcTradeInitCallback() {
                    @Override
                    public void onFailure(int i, String s) {
                        initFailed = true;
                    }

                    @Override
                    public void onSuccess() {
                        initDone = true;
                        AlibcTradeSDK.setShouldUseAlipay(b);
                    }
                });
            } else {
                AlibcTradeSDK.setShouldUseAlipay(b);
            }
        }
    }

    public void setSyncForTaoke(JSONObject params, HostContext hostContext, CallContext callContext){
        if (!initFailed) {
            final boolean b = params.optBoolean("b");
            if (!initDone) {
                AlibcTradeSDK.asyncInit(hostContext.getApplication(), new AlibcTradeInitCallback() {
                    @Override
                    public void onFailure(int i, String s) {
                        initFailed = true;
                    }

                    @Override
                    public void onSuccess() {
                        initDone = true;
                        AlibcTradeSDK.setSyncForTaoke(b);
                    }
                });
            } else {
                AlibcTradeSDK.setSyncForTaoke(b);
            }
        }
    }

    // Unlike parseTaokeConfig, pid, unionId and subPid are read from the top level of params
    // rather than from a "taoke" object, and adzoneid and extraParams are left unset. Example:
    // {"pid":"p1"} gives pid "p1", unionId "" and subPid "".
    public void setTaokeParams(JSONObject params, HostContext hostContext, CallContext callContext){
        if (!initFailed) {
            final AlibcTaokeParams taokeParams;
            // A null or empty params passes null to AlibcTradeSDK.setTaokeParams.
            if (params == null || params.length() == 0) {
                taokeParams = null;
            } else {
                taokeParams = new AlibcTaokeParams();
                taokeParams.pid = params.optString("pid");
                taokeParams.unionId = params.optString("unionId");
                taokeParams.subPid = params.optString("subPid");
            }
            if (!initDone) {
                AlibcTradeSDK.asyncInit(hostContext.getApplication(), new AlibcTradeInitCallback() {
                    @Override
                    public void onFailure(int i, String s) {
                        initFailed = true;
                    }

                    @Override
                    public void onSuccess() {
                        initDone = true;
                        AlibcTradeSDK.setTaokeParams(taokeParams);
                    }
                });
            } else {
                AlibcTradeSDK.setTaokeParams(taokeParams);
            }
        }
    }

    public void shop(JSONObject params,HostContext hostContext,CallContext callContext){
        // The shop id is the target of an AlibcShopPage.
        String shopId = params.optString("shopId");
        boolean h5 = params.optBoolean("h5",true);
        openPage(hostContext,h5?OpenMode.H5:OpenMode.Native,PageType.Shop,
                shopId,null,parseTaokeConfig(params),parseTrack(params),new ResultCallback(callContext));
    }

    public void url(JSONObject params,HostContext hostContext,CallContext callContext){
        // The URL string becomes the target of a generic AlibcPage.
        String url = params.optString("url");
        boolean h5 = params.optBoolean("h5",true);
        openPage(hostContext,h5?OpenMode.H5:OpenMode.Native,PageType.Url,
                url,null,parseTaokeConfig(params),parseTrack(params),new ResultCallback(callContext));
    }
    //endregion

    //region TradePlugin impl
    public void authenticate(final Activity context, final Callback<Integer, String> callback) {
        // After an earlier init failure the call ends with code 1 and no data, without retrying
        // init or showing the toast again.
        if (initFailed) {
            if (callback != null) {
                callback.onResult(1, null);
            }
            return;
        }
        // While init is pending, the method re-enters itself from onSuccess; initDone is true by
        // then, so the second pass reaches the login branch.
        if (!initDone) {
            AlibcTradeSDK.asyncInit(context.getApplication(), new AlibcTradeInitCallback() {
                @Override
                public void onFailure(int i, String s) {
                    initFailed = true;
                    // The user sees the init error toast before the caller gets code 1.
                    showInitError(context);
                    if (callback != null) {
                        callback.onResult(1, null);
                    }
                }

                @Override
                public void onSuccess() {
                    initDone = true;
                    // Alipay is enabled on every init path that starts from authenticate, openPage
                    // or signOut.
                    AlibcTradeSDK.setShouldUseAlipay(true);
                    authenticate(context,callback);
                }
            });
        } else {
            // Held in a local so onSuccess can read the session from the same login singleton.
            final AlibcLogin instance = AlibcLogin.getInstance();
            instance.showLogin(new AlibcLoginCallback() {
                @Override
                public void onSuccess(int i) {
                    // The session is serialized with PluginUtils.toJson and returned with code 0.
                    String result = PluginUtils.toJson(instance.getSession());
                    if (callback != null) {
                        callback.onResult(0, result);
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    if (callback != null) {
                        // The SDK failure message is passed through with code 1.
                        callback.onResult(1, s);
                    }
                }
            });
        }
    }

    // Resolves pageType to a Baichuan page, using target as item id, shop id or URL, and shows it
    // through AlibcTrade.show; the callback gets 0 on trade success and 1 with the SDK message on
    // failure.
    @Override
    public void openPage(final Activity context, final OpenMode openMode, final PageType pageType, final String target, final OrderOptions orderOp, final TaokeConfig taokeConfig, final Map<String, String> trackParams, final Callback<Integer, String> callback) {
        if (initFailed) {
            if (callback != null) {
                callback.onResult(1, null);
            }
            return;
        }
        // Before init completes, the whole call is replayed with the same arguments from
        // onSuccess.
        if (!initDone) {
            AlibcTradeSDK.asyncInit(context.getApplication(), new AlibcTradeInitCallback() {
                @Override
                public void onSuccess() {
                    initDone = true;
                    AlibcTradeSDK.setShouldUseAlipay(true);
                    openPage(context, openMode, pageType, target, orderOp, taokeConfig, trackParams, callback);
                }

                @Override
                public void onFailure(int i, String s) {
                    initFailed = true;
                    showInitError(context);
                    if (callback != null) {
                        callback.onResult(1, null);
                    }
                }
            });
            // Returning here keeps the page from being shown before init; the replayed call does
            // the showing.
            return;
        }

        AlibcBasePage page;
        // Detail, Shop, Url and AddCart use target; Cart ignores it; Order uses orderOp instead.
        switch (pageType) {
            case Detail:
                page = new AlibcDetailPage(target);
                break;
            case Shop:
                page = new AlibcShopPage(target);
                break;
            case Url:
                page = new AlibcPage(target);
                break;
            case AddCart:
                page = new AlibcAddCartPage(target);
                break;
            case Cart:
                page = new AlibcMyCartsPage();
                break;
            case Order:
                // A null orderOp means status 0 and all orders; orderOp with status 2 and allOrder
                // false gives AlibcMyOrdersPage(2, false).
                page = new AlibcMyOrdersPage(orderOp == null ? 0 : orderOp.status, orderOp == null || orderOp.allOrder);
                break;
            // Any other page type returns without showing a page and without calling the callback.
            default:
                return;
        }
        // Every mode other than H5 maps to Native.
        OpenType openType = openMode == OpenMode.H5 ? OpenType.H5 : OpenType.Native;
        AlibcShowParams showParams = new AlibcShowParams(openType, false);
        AlibcTaokeParams taokeParams = null;
        // The config is copied field by field into the SDK's own type; a null config sends null
        // taoke params.
        if (taokeConfig != null) {
            taokeParams = new AlibcTaokeParams();
            taokeParams.pid = taokeConfig.pid;
            taokeParams.unionId = taokeConfig.unionId;
            taokeParams.subPid = taokeConfig.subPid;
            taokeParams.adzoneid = taokeConfig.adzoneid;
            taokeParams.extraParams = taokeConfig.extraParams;
        }
        // trackParams is passed as given and may be null when the caller sent no "track" object.
        AlibcTrade.show(context,page,showParams,taokeParams,trackParams,new AlibcTradeCallback(){
            @Override
            public void onFailure(int i, String s) {
                if (callback != null) {
                    callback.onResult(1, s);
                }
            }
            @Override
            public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {
                if (callback != null) {
                    // Trade success reports code 0 with no data; the AlibcTradeResult is not
                    // forwarded.
                    callback.onResult(0, null);
                }
            }
        });
    }

    // Follows the same init handling as authenticate, then logs out through the AlibcLogin
    // singleton, giving 0 on success and 1 with the SDK message on failure.
    public void signOut(final Activity context, final Callback<Integer, String> callback) {
        if (initFailed) {
            if (callback != null) {
                callback.onResult(1, null);
            }
            return;
        }
        if (!initDone) {
            AlibcTradeSDK.asyncInit(context.getApplication(), new AlibcTradeInitCallback() {
                @Override
                public void onFailure(int code, String msg) {
                    initFailed = true;
                    showInitError(context);
                    if (callback != null) {
                        callback.onResult(1, null);
                    }
                }

                @Override
                public void onSuccess() {
                    initDone = true;
                    AlibcTradeSDK.setShouldUseAlipay(true);
                    // Re-entry after init succeeds; initDone is now true, so this pass reaches the
                    // logout call.
                    signOut(context,callback);
                }
            });
            // Keeps logout from running before init has finished.
            return;
        }

        AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onResult(1, msg);
                }
            }
            @Override
            public void onSuccess(int i) {
                if (callback != null) {
                    callback.onResult(0, null);
                }
            }
        });
    }
    //endregion

    //region private
    private TaokeConfig parseTaokeConfig(JSONObject params) {
        // Returns null when "taoke" is missing, not an object, or empty. Missing keys become empty
        // strings, so {"taoke":{"pid":"p1"}} gives pid "p1", unionId "", subPid "", adzoneid ""
        // and null extraParams.
        TaokeConfig taokeConfig = null;
        JSONObject jsonObject = params.optJSONObject("taoke");
        if (jsonObject != null && jsonObject.length() != 0) {
            taokeConfig = new TradePlugin.TaokeConfig();
            taokeConfig.pid = jsonObject.optString("pid");
            taokeConfig.unionId = jsonObject.optString("unionId");
            taokeConfig.subPid = jsonObject.optString("subPid");
            taokeConfig.adzoneid = jsonObject.optString("adzoneid");
            JSONObject extraParamsJson = jsonObject.optJSONObject("extraParams");
            // An absent or empty extraParams object yields null rather than an empty map.
            if (extraParamsJson == null || extraParamsJson.length() <= 0) {
                taokeConfig.extraParams = null;
            } else {
                // Initial capacity is the key count, since each key is copied once.
                taokeConfig.extraParams = new HashMap<>(extraParamsJson.length());
                Iterator<String> keys = extraParamsJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString turns non-string values into text, so {"k":1} becomes k mapped to
                    // "1".
                    taokeConfig.extraParams.put(key, extraParamsJson.optString(key));
                }
            }
        }
        return taokeConfig;
    }

    // Never returns null; status defaults to 0 and allOrder to true.
    private TradePlugin.OrderOptions parseOrderOptions(JSONObject params) {
        TradePlugin.OrderOptions orderOptions = new TradePlugin.OrderOptions();
        orderOptions.status = params.optInt("status", 0);
        orderOptions.allOrder = params.optBoolean("allOrder", true);
        return orderOptions;
    }

    private Map<String, String> parseTrack(JSONObject params) {
        Map<String, String> map;
        JSONObject jsonObject = params.optJSONObject("track");
        // A missing or empty "track" object yields null, which openPage passes on unchanged.
        if (jsonObject == null || jsonObject.length() == 0) {
            map = null;
        } else {
            map = new HashMap<>();
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // String.valueOf stringifies every value: {"a":1,"b":true} becomes a mapped to "1"
                // and b mapped to "true", a nested object becomes its JSON text, and JSON null
                // becomes "null".
                map.put(key, String.valueOf(jsonObject.opt(key)));
            }
        }
        return map;
    }

    // Called only from the onFailure branches of asyncInit in authenticate, openPage and signOut.
    private void showInitError(Context context) {
        PluginUtils.showToast(context, R.string.plugin_alibc_init_faild);
    }

    // Adapts the TradePlugin callback to the JSON-call side, tying each outcome to the CallContext
    // of the call that started it.
    private class ResultCallback implements Callback<Integer,String> {
        private final CallContext callContext;

        ResultCallback(CallContext callContext) {
            this.callContext = callContext;
        }

        @Override
        public void onResult(Integer result, String data) {
            // Result code and data are forwarded unchanged, so 0/1 and the payload reach
            // ResultDispatcher as produced above.
            ResultDispatcher.dispatch(result,data,callContext);
        }
    }
    //endregion
}
