// Stand-in for the trade SDK: a trade page, as its log line shows it.
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
    private final String description;
    private final boolean lacksTarget;

    AlibcBasePage(String description, boolean lacksTarget) {
        this.description = description;
        this.lacksTarget = lacksTarget;
    }

    // True for a page that needs an id or URL and got an empty one.
    public boolean lacksTarget() {
        return lacksTarget;
    }

    @Override
    public String toString() {
        return description;
    }
}
