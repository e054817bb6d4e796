package org.egret.launcher.egretwebview;

/**
 * Tells the web view on the UI thread that the runtime has started.
 */
class UiThreadReadyRunnable implements Runnable {
    private final EgretWebView webView;

    UiThreadReadyRunnable(EgretWebView webView) {
        this.webView = webView;
    }

    @Override
    public void run() {
        // Posted so that onRuntimeStarted runs on the UI thread, not on the caller's.
        webView.onRuntimeStarted();
    }
}
