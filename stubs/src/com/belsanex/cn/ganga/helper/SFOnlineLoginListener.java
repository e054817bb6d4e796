// Stand-in for the SDK aggregator's login listener (outside code).
package com.belsanex.cn.ganga.helper;

public interface SFOnlineLoginListener {
    void onLoginSuccess(SFOnlineUser user, Object callbackData);

    void onLoginFailed(String reason, Object callbackData);

    void onLogout(Object callbackData);
}
