package org.egret.launcher.egretwebview;

import android.webkit.WebChromeClient;

/**
 * The game web view's chrome client; the page needs nothing beyond WebChromeClient's own handling.
 */
public class EgretChromeClient extends WebChromeClient {
}
