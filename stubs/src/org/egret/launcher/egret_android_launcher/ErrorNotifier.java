// Stand-in for the Egret launcher's error reporter (outside code): shows the error to the person
// and logs it.
package org.egret.launcher.egret_android_launcher;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public final class ErrorNotifier {
    /** The activity of the running launcher, set by NativeLauncher. */
    static Context context;

    public static void report(String message) {
        Log.e("ErrorNotifier", message);
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
