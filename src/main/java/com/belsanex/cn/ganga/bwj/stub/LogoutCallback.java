/*
 * Passed to the SDK's recycle call in ActivityStub.onDestroy; both outcomes are ignored and the
 * stub is not kept.
 */
package com.belsanex.cn.ganga.bwj.stub;

import com.game.sdk.listener.OnLogoutListener;

final class LogoutCallback implements OnLogoutListener {
    LogoutCallback(ActivityStub stub) {
    }

    public final void logoutError(String code, String message) {
    }

    public final void logoutSuccess(String code, String message) {
    }
}
