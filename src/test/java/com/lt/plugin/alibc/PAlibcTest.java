package com.lt.plugin.alibc;

import static org.junit.Assert.assertEquals;

import com.lt.plugin.CallContext;
import com.lt.plugin.HostContext;
import com.lt.plugin.TradePlugin;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PAlibcTest {
    final HostContext host = Robolectric.buildActivity(HostContext.class).setup().get();
    final PAlibc plugin = new PAlibc();
    /**
     * Stays null if no answer arrives. The (int) cast in an assert then throws
     * NullPointerException instead of reporting a mismatch.
     */
    Integer code;
    String data;
    /**
     * The lambda parameter named data shadows the field, hence this.data.
     */
    final CallContext callContext = (result, data) -> {
        this.code = result;
        this.data = data;
    };

    /**
     * Lets the tests use org.json's lenient syntax, with unquoted keys and single-quoted strings
     * as in {itemId:'1'}.
     */
    static JSONObject json(String text) throws Exception {
        return new JSONObject(text);
    }

    // The last line the trade SDK stand-in logged.
    static String sdkLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TradeSDK");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void detailSendsItemTaokeAndTrackAsText() throws Exception {
        // The nested extraParams {n:5} and track {t:5} are expected as Map<String,String>
        // printouts, so the number 5 arrives as text. With h5 omitted, the open type is expected
        // to be H5.
        plugin.detail(json("{itemId:'1',taoke:{pid:'p',unionId:'u',subPid:'s',adzoneid:'a',extraParams:{n:5}},track:{t:5}}"),
                host, callContext);
        assertEquals(0, (int) code);
        assertEquals("show detail itemId=1 openType=H5 taoke={pid=p unionId=u subPid=s adzoneid=a extraParams={n=5}} track={t=5}",
                sdkLog());
    }

    @Test
    public void shopWithH5FalseOpensNative() throws Exception {
        // h5:false is expected to select Native. Absent taoke and track print as null.
        plugin.shop(json("{shopId:'2',h5:false}"), host, callContext);
        assertEquals(0, (int) code);
        assertEquals("show shop shopId=2 openType=Native taoke=null track=null", sdkLog());
    }

    @Test
    public void url() throws Exception {
        plugin.url(json("{url:'https://example.com/a'}"), host, callContext);
        assertEquals(0, (int) code);
        assertEquals("show url https://example.com/a openType=H5 taoke=null track=null", sdkLog());
    }

    @Test
    public void addCartSendsNoEmptyExtraParamsOrTrack() throws Exception {
        // The empty extraParams and empty track are expected as null. The missing unionId, subPid
        // and adzoneid are expected as empty strings, as the blanks after "unionId=" show.
        plugin.addCart(json("{itemId:'3',taoke:{pid:'p',extraParams:{}},track:{}}"), host, callContext);
        assertEquals(0, (int) code);
        assertEquals("show addCart itemId=3 openType=H5 taoke={pid=p unionId= subPid= adzoneid= extraParams=null} track=null",
                sdkLog());
    }

    @Test
    public void cartSendsNoEmptyTaoke() throws Exception {
        // A taoke object with no fields is expected as null, unlike addCart's, which carried a
        // pid.
        plugin.cart(json("{taoke:{},track:{k:true}}"), host, callContext);
        assertEquals(0, (int) code);
        assertEquals("show cart openType=H5 taoke=null track={k=true}", sdkLog());
    }

    @Test
    public void orderSendsItsOptionsOrTheDefaults() throws Exception {
        plugin.order(json("{status:2,allOrder:false}"), host, callContext);
        assertEquals(0, (int) code);
        assertEquals("show orders status=2 allOrder=false openType=H5 taoke=null track=null", sdkLog());
        // With status and allOrder absent, the expected defaults are 0 and true.
        plugin.order(json("{}"), host, callContext);
        assertEquals("show orders status=0 allOrder=true openType=H5 taoke=null track=null", sdkLog());
    }

    @Test
    public void pageWithEmptyIdFailsWithTheSdkMessage() throws Exception {
        plugin.detail(json("{}"), host, callContext);
        assertEquals(1, (int) code);
        assertEquals("page has no id or URL", data);
    }

    @Test
    public void loginThenLogoutThenLogoutWhenSignedOut() throws Exception {
        plugin.login(json("{}"), host, callContext);
        assertEquals(0, (int) code);
        assertEquals(36, new JSONObject(data).getString("openId").length());
        plugin.logout(json("{}"), host, callContext);
        assertEquals(0, (int) code);
        plugin.logout(json("{}"), host, callContext);
        assertEquals(1, (int) code);
        assertEquals("nobody is signed in", data);
    }

    @Test
    public void setChannel() throws Exception {
        // This test and the setter tests below check only that each value reaches the SDK
        // unchanged. The answer code is not asserted.
        plugin.setChannel(json("{typeName:'0',channelName:'c'}"), host, callContext);
        assertEquals("setChannel 0 c", sdkLog());
    }

    @Test
    public void setForceH5() throws Exception {
        plugin.setForceH5(json("{b:true}"), host, callContext);
        assertEquals("setForceH5 true", sdkLog());
    }

    @Test
    public void setISVCode() throws Exception {
        plugin.setISVCode(json("{s:'code'}"), host, callContext);
        assertEquals("setISVCode code", sdkLog());
    }

    @Test
    public void setISVVersion() throws Exception {
        plugin.setISVVersion(json("{s:'1.2'}"), host, callContext);
        assertEquals("setISVVersion 1.2", sdkLog());
    }

    @Test
    public void setShouldUseAlipay() throws Exception {
        plugin.setShouldUseAlipay(json("{b:false}"), host, callContext);
        assertEquals("setShouldUseAlipay false", sdkLog());
    }

    @Test
    public void setSyncForTaoke() throws Exception {
        plugin.setSyncForTaoke(json("{b:true}"), host, callContext);
        assertEquals("setSyncForTaoke true", sdkLog());
    }

    @Test
    public void setTaokeParamsReadsSubPidAndSendsNullForEmpty() throws Exception {
        // subPid is read under its own name, and the absent adzoneid is expected as null here,
        // unlike page calls, where missing fields print empty. An empty object is expected to send
        // no params at all.
        plugin.setTaokeParams(json("{pid:'p',unionId:'u',subPid:'s'}"), host, callContext);
        assertEquals("setTaokeParams {pid=p unionId=u subPid=s adzoneid=null extraParams=null}", sdkLog());
        plugin.setTaokeParams(json("{}"), host, callContext);
        assertEquals("setTaokeParams null", sdkLog());
    }

    @Test
    public void nativeOpenPageAnswersItsCallback() {
        // Calls the TradePlugin interface directly, without JSON. The target string is the item
        // id, the three nulls are order options, taoke and track, and the answer comes through a
        // Callback instead of a CallContext.
        plugin.openPage(host, TradePlugin.OpenMode.Native, TradePlugin.PageType.Detail, "7", null, null, null,
                (result, data) -> this.code = result);
        assertEquals(0, (int) code);
        assertEquals("show detail itemId=7 openType=Native taoke=null track=null", sdkLog());
    }
}
