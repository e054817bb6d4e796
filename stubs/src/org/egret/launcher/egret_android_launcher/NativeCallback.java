// Stand-in for the Egret launcher's progress callback (outside code).
package org.egret.launcher.egret_android_launcher;

public interface NativeCallback {
    void onCallback(String method, int resultCode);
}
