// Stand-in for the SDK aggregator's init listener (outside code).
package com.belsanex.cn.ganga.helper;

public interface SFOnlineInitListener {
    void onResponse(String status, String message);
}
