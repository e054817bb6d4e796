/*
 * Supplies no exit dialog: exit only tells a non-null listener through onNoExiterProvide, leaving
 * the exit flow to the caller.
 */
package com.belsanex.cn.ganga.bwj.stub;

import android.app.Activity;

import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;

public final class DefaultExiter implements IExiter {
    public final void exit(Activity activity, SFOnlineExitListener listener) {
        if(listener != null) {
            listener.onNoExiterProvide();
        }
    }
}
