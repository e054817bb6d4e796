// Stand-in for the SDK aggregator's DoAfter (outside code): only what the project calls.
package com.belsanex.cn.ganga.base;

public interface DoAfter {
    void afterFailed(String message, Exception error);

    void afterSuccess(SFOrder order);
}
