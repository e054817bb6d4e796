package org.egret.launcher.egretwebview;

/**
 * Loads a JavaScript callback into the page; posted when the callback comes from another thread.
 */
class CallbackScriptRunnable implements Runnable {
    private final EgretWebView webView;
    private final String js;

    CallbackScriptRunnable(EgretWebView webView, String js) {
        this.webView = webView;
        this.js = js;
    }

    @Override
    public void run() {
        // Posted rather than run in place because a WebView must be driven from its own thread; js
        // is loaded exactly as given.
        webView.loadUrl(js);
    }
}
