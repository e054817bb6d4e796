/*
 * Keeps the listener given to setInitListener in a static field so InitSdkCallback can report SDK
 * init results to it. The context is ignored, a later call replaces the earlier listener, and
 * getInitListener returns null until one is set.
 */
package com.belsanex.cn.ganga.bwj.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.IInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;

public class InitListenerFactory implements IInitListener {
    private static SFOnlineInitListener mInitListener;

    public static SFOnlineInitListener getInitListener() {
        return InitListenerFactory.mInitListener;
    }

    @Override
    public void setInitListener(Context context, SFOnlineInitListener listener) {
        mInitListener = listener;
    }
}
