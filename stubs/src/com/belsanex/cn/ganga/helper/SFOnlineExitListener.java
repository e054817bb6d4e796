// Stand-in for the SDK aggregator's exit listener (outside code).
package com.belsanex.cn.ganga.helper;

public interface SFOnlineExitListener {
    void onSDKExit(boolean exited);

    void onNoExiterProvide();
}
