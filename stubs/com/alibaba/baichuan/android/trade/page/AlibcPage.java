// Stand-in for the trade SDK: a page by its URL.
package com.alibaba.baichuan.android.trade.page;

import android.text.TextUtils;

public class AlibcPage extends AlibcBasePage {
    public AlibcPage(String url) {
        super("url " + url, TextUtils.isEmpty(url));
    }
}
