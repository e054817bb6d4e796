// Stand-in for the Egret launcher's registry of the interfaces the page may call (outside code).
package org.egret.launcher.egret_android_launcher;

import java.util.HashMap;

import org.egret.runtime.launcherInterface.INativePlayer;

public final class NativeInterfaceRegistry {
    private static final HashMap<String, INativePlayer.INativeInterface> interfaceMap = new HashMap<>();

    public static HashMap<String, INativePlayer.INativeInterface> getInterfaceMap() {
        return interfaceMap;
    }
}
