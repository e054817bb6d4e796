/*
 * Tells the launcher the game has started once the page finishes loading. The launcher comes from
 * the view cast to EgretWebView, so the view must be one; a null launcher is skipped.
 */
package org.egret.launcher.egretwebview;

import android.webkit.WebView;

import org.egret.launcher.egret_android_launcher.NativeLauncher;

/**
 * Tells the launcher that the game page has finished loading.
 */
class PageFinishedRunnable implements Runnable {
    private final WebView view;

    PageFinishedRunnable(EgretWebViewClient client, WebView view) {
        this.view = view;
    }

    @Override
    public void run() {
        NativeLauncher nativeLauncher = ((EgretWebView) view).getNativeLauncher();
        if (nativeLauncher != null) {
            nativeLauncher.onGameStarted();
        }
    }
}
