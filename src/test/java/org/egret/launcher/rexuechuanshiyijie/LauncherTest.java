/*
 * Robolectric tests of the game web view's behaviour as seen from the page and the WebView client.
 * They cover progress scripts before and after the page finishes, page calls through the
 * ExternalInterface bridge and their callbacks, escaping of callback values, game files served
 * from the assets, non-http links and load errors. Each test launches the app afresh through
 * Start.launch, then drives the view's client or bridge directly and reads the last url the view
 * was sent.
 */
package org.egret.launcher.rexuechuanshiyijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;

import org.egret.launcher.egretwebview.EgretWebView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /**
     * The egret.startupUrl system property must be set before this class loads, or the substring
     * on the next line throws.
     */
    private static final String STARTUP = System.getProperty("egret.startupUrl");
    private static final String BASE = STARTUP.substring(0, STARTUP.lastIndexOf('/') + 1);

    @After
    public void clearAssetsDir() {
        // Runs after each test so the assets directory set by one test does not reach the others.
        System.clearProperty("egret.gameAssetsDir");
    }

    private static String lastUrl(EgretWebView webView) {
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void progressReachesThePageUntilTheGameHasStarted() {
        MainActivity activity = Start.launch().get();
        EgretWebView webView = Start.webView(activity);
        // Half a second of main-looper time is enough for a loading-progress script to reach the
        // page.
        advance(500);
        assertTrue(lastUrl(webView).startsWith(
                "javascript:window.egretMiniAppLoadingProgress&&window.egretMiniAppLoadingProgress(\"loadingGame\","));

        // Once the page has finished, a further second must bring no new progress script, so the
        // last url stays the same.
        Start.finishPage(webView);
        String url = lastUrl(webView);
        advance(1000);
        assertEquals(url, lastUrl(webView));
        // gameStarted is set: the back key asks to exit
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void destroyedViewGetsNoMoreProgress() {
        EgretWebView webView = Start.webView(Start.launch().get());
        webView.destroy();
        String url = lastUrl(webView);
        // Progress sent after destroy must not reach the page, even after the looper runs.
        webView.notifyLoadingProgress("loadingGame", 50);
        advance(1000);
        assertEquals(url, lastUrl(webView));
    }

    @Test
    public void pageCallsReachTheirInterfacesAndAreAnswered() throws Exception {
        EgretWebView webView = Start.webView(Start.launch().get());
        assertTrue(Start.call(webView, "callNative", "hi").contains("invokeCallback('callJS','message from native')"));
        assertTrue(Start.call(webView, "getCidBack", null).contains("invokeCallback('getCidBack','android_yijie')"));
        String url = Start.call(webView, "payCallNative", "x");
        assertTrue(url.contains("invokeCallback('payCallAi','android_yijie|1.0.0')"));

        // An unknown interface name or a null name sends nothing new, so the last url is still the
        // one from payCallNative.
        assertEquals(url, Start.call(webView, "noSuchInterface", "x"));
        assertEquals(url, Start.call(webView, null, "x"));
    }

    @Test
    public void callbackValuesAreEscaped() {
        EgretWebView webView = Start.webView(Start.launch().get());
        webView.invokeJsCallback("f", "it's \"a\\b\"\n");
        // Each single quote, double quote and backslash gains a backslash, and the newline becomes
        // the two characters backslash and n.
        assertTrue(lastUrl(webView).contains("invokeCallback('f','it\\'s \\\"a\\\\b\\\"\\n')"));
    }

    private static String read(WebResourceResponse response) throws Exception {
        InputStream in = response.getData();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString("UTF-8");
    }

    @Test
    public void gameFilesComeFromTheAssetsOutOfRuntimeMode() throws Exception {
        // Points the client at the "web" assets directory; cleared again by clearAssetsDir.
        System.setProperty("egret.gameAssetsDir", "web");
        EgretWebView webView = Start.webView(Start.launch().get());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertEquals("var a = 1;\n", read(client.shouldInterceptRequest(webView, BASE + "a.js")));
        WebResourceResponse css = client.shouldInterceptRequest(webView, BASE + "b.css");
        assertEquals("text/css", css.getMimeType());
        assertEquals("body {}\n", read(css));
        // Null means the WebView loads the url itself. That holds for a file missing from the
        // assets, the startup page and a url outside BASE.
        assertNull(client.shouldInterceptRequest(webView, BASE + "missing.png"));
        assertNull(client.shouldInterceptRequest(webView, STARTUP));
        assertNull(client.shouldInterceptRequest(webView, "https://cdn.example/a.js"));

        // In runtime mode nothing is served from the assets, even a file that exists there.
        webView.setInRuntimeMode(true);
        assertNull(client.shouldInterceptRequest(webView, BASE + "a.js"));
    }

    @Test
    public void nonHttpLinksGoToOtherApps() {
        MainActivity activity = Start.launch().get();
        EgretWebView webView = Start.webView(activity);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // An https link returns false, so the WebView loads it itself and no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/help"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A tel: link is taken over and handed on as an ACTION_VIEW intent carrying the same url.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("tel:10086", intent.getDataString());
    }

    @Test
    public void loadErrorsAreReportedInRuntimeModeOnly() {
        EgretWebView webView = Start.webView(Start.launch().get());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A proxy whose every method answers true, so isForMainFrame reports a main-frame request.
        WebResourceRequest mainFrame = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> true);
        webView.setInRuntimeMode(false);
        // Outside runtime mode a main-frame error shows no toast; the error itself is null here.
        client.onReceivedError(webView, mainFrame, null);
        assertEquals(0, ShadowToast.shownToastCount());
        webView.setInRuntimeMode(true);
        client.onReceivedError(webView, mainFrame, null);
        assertEquals("Startup url is not set or non-existent", ShadowToast.getTextOfLatestToast());
    }
}
