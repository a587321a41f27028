// Stand-in for the trade SDK: what a trade page returns.
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
}
