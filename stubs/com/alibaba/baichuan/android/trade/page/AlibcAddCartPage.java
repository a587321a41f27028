// Stand-in for the trade SDK: adds an item to the cart.
package com.alibaba.baichuan.android.trade.page;

import android.text.TextUtils;

public class AlibcAddCartPage extends AlibcBasePage {
    public AlibcAddCartPage(String itemId) {
        super("addCart itemId=" + itemId, TextUtils.isEmpty(itemId));
    }
}
