// Stand-in for the SDK aggregator's IActivityStub (outside code): only what the project calls.
package com.belsanex.cn.ganga.base;

import android.app.Activity;

public interface IActivityStub {
    void onCreate(Activity activity);

    void onStop(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);
}
