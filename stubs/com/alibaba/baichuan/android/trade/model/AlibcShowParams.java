// Stand-in for the trade SDK: how to show a page.
package com.alibaba.baichuan.android.trade.model;

public class AlibcShowParams {
    public final OpenType openType;

    // The flag is not used by the stand-in.
    public AlibcShowParams(OpenType openType, boolean flag) {
        this.openType = openType;
    }
}
