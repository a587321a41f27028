// Stand-in for the trade SDK: an item's detail page.
package com.alibaba.baichuan.android.trade.page;

import android.text.TextUtils;

public class AlibcDetailPage extends AlibcBasePage {
    public AlibcDetailPage(String itemId) {
        super("detail itemId=" + itemId, TextUtils.isEmpty(itemId));
    }
}
