// Stand-in for the trade SDK: starts the SDK and logs the settings it is given.
package com.alibaba.baichuan.android.trade;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

/**
 * Setters only log and apply nothing, unlike the SDK, which keeps these settings. asyncInit calls
 * back before returning, on the caller's thread, and its one check is for a connected network.
 */
public class AlibcTradeSDK {
    static final String TAG = "TradeSDK";

    public static void asyncInit(Application application, AlibcTradeInitCallback callback) {
        ConnectivityManager manager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            callback.onFailure(-1, "no network");
        } else {
            callback.onSuccess();
        }
    }

    public static void setChannel(String typeName, String channelName) {
        Log.i(TAG, "setChannel " + typeName + " " + channelName);
    }

    public static void setForceH5(boolean forceH5) {
        Log.i(TAG, "setForceH5 " + forceH5);
    }

    public static void setISVCode(String code) {
        Log.i(TAG, "setISVCode " + code);
    }

    public static void setISVVersion(String version) {
        Log.i(TAG, "setISVVersion " + version);
    }

    public static void setShouldUseAlipay(boolean useAlipay) {
        Log.i(TAG, "setShouldUseAlipay " + useAlipay);
    }

    public static void setSyncForTaoke(boolean sync) {
        Log.i(TAG, "setSyncForTaoke " + sync);
    }

    public static void setTaokeParams(AlibcTaokeParams params) {
        Log.i(TAG, "setTaokeParams " + params);
    }
}
