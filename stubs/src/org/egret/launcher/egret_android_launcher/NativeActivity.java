// Stand-in for the Egret launcher's base activity (outside code): it holds the launcher, ready
// right after onCreate, and the progress callback that the app sets.
package org.egret.launcher.egret_android_launcher;

import android.app.Activity;
import android.os.Bundle;

public class NativeActivity extends Activity {
    protected NativeLauncher launcher;
    public NativeCallback progressCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launcher = new NativeLauncher(this);
    }
}
