// Stand-in for the trade SDK: the user's orders.
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyOrdersPage extends AlibcBasePage {
    public AlibcMyOrdersPage(int status, boolean allOrder) {
        super("orders status=" + status + " allOrder=" + allOrder, false);
    }
}
