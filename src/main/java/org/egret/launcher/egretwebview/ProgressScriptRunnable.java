package org.egret.launcher.egretwebview;

/**
 * Loads a progress script into the page on the UI thread, unless the view has been destroyed.
 */
class ProgressScriptRunnable implements Runnable {
    private final EgretWebView webView;
    private final String js;

    ProgressScriptRunnable(EgretWebView webView, String js) {
        this.webView = webView;
        this.js = js;
    }

    @Override
    public void run() {
        // Checked when the post runs, not when it was made, so a view destroyed in between loads
        // nothing.
        if (!webView.destroyed) {
            webView.loadUrl(js);
        }
    }
}
