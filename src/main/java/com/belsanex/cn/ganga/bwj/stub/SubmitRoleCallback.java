/*
 * Only logs the SDK's answer to a role submission from RoleDataExtend.setData.
 */
package com.belsanex.cn.ganga.bwj.stub;

import android.util.Log;

import com.game.sdk.domain.SubmitRoleInfoCallBack;

final class SubmitRoleCallback implements SubmitRoleInfoCallBack {
    SubmitRoleCallback(RoleDataExtend data) {
    }

    public final void submitFail(String message) {
        Log.e("sfwarning", "submitFail");
    }

    public final void submitSuccess() {
        Log.e("sfwarning", "提交成功");
    }
}
