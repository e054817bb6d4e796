// Stand-in for the channel SDK's role report callback (outside code).
package com.game.sdk.domain;

public interface SubmitRoleInfoCallBack {
    void submitSuccess();

    void submitFail(String message);
}
