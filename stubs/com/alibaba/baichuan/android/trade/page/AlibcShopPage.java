// Stand-in for the trade SDK: a shop's page.
package com.alibaba.baichuan.android.trade.page;

import android.text.TextUtils;

public class AlibcShopPage extends AlibcBasePage {
    public AlibcShopPage(String shopId) {
        super("shop shopId=" + shopId, TextUtils.isEmpty(shopId));
    }
}
