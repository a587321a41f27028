// Stand-in for the trade SDK: opens a trade page, here by logging it.
package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.util.Log;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

import java.util.Map;

/**
 * Opens no page: it calls back before returning, succeeding with an empty result unless the id or
 * URL is empty, whereas the SDK opens the trade page.
 */
public class AlibcTrade {
    public static void show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                            AlibcTaokeParams taokeParams, Map<String, String> trackParams, AlibcTradeCallback callback) {
        Log.i(AlibcTradeSDK.TAG, "show " + page + " openType=" + showParams.openType
                + " taoke=" + taokeParams + " track=" + trackParams);
        if (page.lacksTarget()) {
            callback.onFailure(-2, "page has no id or URL");
        } else {
            callback.onTradeSuccess(new AlibcTradeResult());
        }
    }
}
