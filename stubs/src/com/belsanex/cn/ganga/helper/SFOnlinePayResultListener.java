// Stand-in for the SDK aggregator's payment listener (outside code).
package com.belsanex.cn.ganga.helper;

public interface SFOnlinePayResultListener {
    void onSuccess(String message);

    void onFailed(String reason);

    void onOderNo(String orderNo);
}
