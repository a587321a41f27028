// Stand-in for the host app's plugin API: the native interface the host calls a trade plug-in by.
package com.lt.plugin;

import android.app.Activity;

import java.util.Map;

public interface TradePlugin {
    enum OpenMode { H5, Native }

    enum PageType { Detail, Shop, Url, AddCart, Cart, Order }

    class OrderOptions {
        public int status;
        public boolean allOrder;
    }

    class TaokeConfig {
        public String pid;
        public String unionId;
        public String subPid;
        public String adzoneid;
        public Map<String, String> extraParams;
    }

    void authenticate(Activity context, Callback<Integer, String> callback);

    void openPage(Activity context, OpenMode openMode, PageType pageType, String target, OrderOptions orderOp,
                  TaokeConfig taokeConfig, Map<String, String> trackParams, Callback<Integer, String> callback);

    void signOut(Activity context, Callback<Integer, String> callback);
}
