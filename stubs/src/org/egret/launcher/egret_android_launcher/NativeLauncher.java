// Stand-in for the Egret launcher (outside code). There is no native runtime to download: it shows
// the game page in the project's EgretWebView and reports each stage to the activity's progress
// callback on the main thread. Settings (system properties): egret.startupUrl, the game page, and
// egret.gameAssetsDir, an assets folder with the game's files; when that is set, the files under
// the page's folder come from the APK instead of the network (runtime mode off).
package org.egret.launcher.egret_android_launcher;

import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import org.egret.launcher.egretwebview.EgretWebView;
import org.egret.runtime.launcherInterface.INativePlayer;

public class NativeLauncher {
    public int closeLoadingViewAutomatically;
    public int clearGameCache;
    public int logLevel;

    private final NativeActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EgretWebView webView;
    private long progressInterval;
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            webView.notifyLoadingProgress("loadingGame", webView.getProgress());
            handler.postDelayed(this, progressInterval);
        }
    };

    NativeLauncher(NativeActivity activity) {
        this.activity = activity;
        ErrorNotifier.context = activity;
    }

    /** Puts the game's web view, filling the root layout, over the loading background. */
    public void initViews(FrameLayout rootLayout, int loadingBackground, int flags) {
        rootLayout.setBackgroundResource(loadingBackground);
        webView = new EgretWebView(activity);
        rootLayout.addView(webView);
    }

    public void loadRuntime(String token) {
        report("requestingRuntime");
        report("loadingRuntime");
        report("loadingGame");
    }

    public void startRuntime(boolean showFPS) {
        if (getGameAssetsDir() != null) {
            webView.setInRuntimeMode(false);
        }
        webView.loadGame(getStartupUrl(), this);
        webView.onUiThreadReady();
    }

    /** Called once the game page has finished loading: the progress ticks stop. */
    public void onGameStarted() {
        setProgressInterval(0L);
        report("gameStarted");
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface nativeInterface) {
        NativeInterfaceRegistry.getInterfaceMap().put(name, nativeInterface);
    }

    public void callExternalInterface(String name, String value) {
        webView.invokeJsCallback(name, value);
    }

    public String getStartupUrl() {
        return System.getProperty("egret.startupUrl", "");
    }

    public String getGameAssetsDir() {
        String dir = System.getProperty("egret.gameAssetsDir", "");
        return dir.isEmpty() ? null : dir;
    }

    /** Sends the page's load progress every interval milliseconds; 0 stops it. */
    public void setProgressInterval(long interval) {
        progressInterval = interval;
        handler.removeCallbacks(progressTick);
        if (interval > 0) {
            handler.postDelayed(progressTick, interval);
        }
    }

    private void report(final String method) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                activity.progressCallback.onCallback(method, 0);
            }
        });
    }
}
