// Stand-in for the SDK aggregator's PayInfo (outside code): only what the project calls.
package com.belsanex.cn.ganga.base;

import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

public class PayInfo {
    public boolean isCharge;
    public SFOnlinePayResultListener payCallback;
    /** Price of one item, in fen. */
    public int unitPrice;
    public int defaultCount;
    public String itemName;
}
