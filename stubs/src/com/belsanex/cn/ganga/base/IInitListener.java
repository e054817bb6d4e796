// Stand-in for the SDK aggregator's IInitListener (outside code): only what the project calls.
package com.belsanex.cn.ganga.base;

import android.content.Context;

import com.belsanex.cn.ganga.helper.SFOnlineInitListener;

public interface IInitListener {
    void setInitListener(Context context, SFOnlineInitListener listener);
}
