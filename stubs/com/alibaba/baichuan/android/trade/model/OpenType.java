// Stand-in for the trade SDK: how a page opens.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType { H5, Native }
