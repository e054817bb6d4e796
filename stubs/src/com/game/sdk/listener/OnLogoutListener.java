// Stand-in for the channel SDK's logout listener (outside code).
package com.game.sdk.listener;

public interface OnLogoutListener {
    void logoutSuccess(String code, String message);

    void logoutError(String code, String message);
}
