/*
 * Robolectric tests of the payment dialog opened by the page's payCallNativeWihtAi2 call. The
 * dialog holds a WebView on the pay gateway and a close image. The tests drive that WebView's
 * client through cancel links, pay-notify links, other links and load events. Notify links go to a
 * small HTTP server on the loopback address, so the tests can check how the dialog acts on a
 * SUCCESS answer, another answer or a 500.
 */
package org.egret.launcher.rexuechuanshiyijie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.egret.launcher.egretwebview.EgretWebView;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebDialogTest {
    /**
     * The callback sent to the game page when a payment step ends, with an empty value.
     */
    private static final String NOTIFIED = "invokeCallback('notifyJsPayResult','')";

    private final MainActivity activity = Start.launch().get();
    private final EgretWebView game = Start.webView(activity);
    private HttpServer server;
    /**
     * Released once per request the notify server answers, so a test can wait for the answer.
     */
    private final Semaphore answered = new Semaphore(0);

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Opens the dialog through the page call and takes the latest dialog shown as the WebDialog.
     */
    private WebDialog open(String payJson) throws Exception {
        Start.call(game, "payCallNativeWihtAi2", payJson);
        return (WebDialog) ShadowDialog.getLatestDialog();
    }

    private WebDialog open() throws Exception {
        // A full pay request; without sign_type no dialog opens, as payCallWithoutAKeyOpensNothing
        // shows.
        return open("{\"oid\":\"o1\",\"data\":\"d1\",\"sign\":\"s1\",\"sign_type\":\"RSA\"}");
    }

    private static WebView page(WebDialog dialog) {
        return Start.find(dialog.getWindow().getDecorView(), WebView.class);
    }

    private static WebViewClient client(WebDialog dialog) {
        return shadowOf(page(dialog)).getWebViewClient();
    }

    /** A pay notify server on this machine: it answers the query of each request, and a 500 to "broken". */
    private String notifyUrl(String answer) throws Exception {
        // Port 0 lets the system pick a free port on the loopback address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Echoes the request's query back as the body; notifyUrl always puts the answer in the
            // query.
            byte[] body = exchange.getRequestURI().getQuery().getBytes("UTF-8");
            // A 500 for "broken", 200 for any other answer, with the body length as the content
            // length.
            exchange.sendResponseHeaders(answer.equals("broken") ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            answered.release();
        });
        server.start();
        // The answer becomes the query of an /iapwebPayNotify link, so the server echoes it back
        // as its reply.
        return "http://localhost:" + server.getAddress().getPort() + "/iapwebPayNotify?" + answer;
    }

    @Test
    public void payCallOpensTheGatewayPageWithACloseImage() throws Exception {
        WebDialog dialog = open();
        WebView web = page(dialog);
        // The gateway url is built from data, sign and sign_type; oid does not appear in it.
        assertEquals("https://web.iapppay.com/pay/gateway?data=d1&sign=s1&sign_type=RSA", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());
        assertTrue((dialog.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        ImageView close = Start.find(dialog.getWindow().getDecorView(), ImageView.class);
        assertEquals(R.drawable.close, shadowOf(close.getDrawable()).getCreatedFromResId());
        close.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void payCallWithoutAKeyOpensNothing() throws Exception {
        Start.call(game, "payCallNativeWihtAi2", "{\"oid\":\"o1\",\"data\":\"d1\",\"sign\":\"s1\"}");
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void cancelLinkClosesTheDialog() throws Exception {
        WebDialog dialog = open();
        assertTrue(client(dialog).shouldOverrideUrlLoading(page(dialog), "https://pay.example/iapwebCancelNotify?x=1"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void payNotifyTellsThePageAndClosesOnSuccess() throws Exception {
        WebDialog dialog = open();
        assertTrue(client(dialog).shouldOverrideUrlLoading(page(dialog), notifyUrl("SUCCESS")));
        Start.idle();
        // The game page is told at once, before the server's answer arrives.
        assertTrue(shadowOf(game).getLastLoadedUrl().contains(NOTIFIED));
        // The dialog closes only after the answer comes back on another thread, so this polls for
        // up to 5 seconds.
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Thread.sleep(50);
            Start.idle();
        }
        assertFalse(dialog.isShowing());
    }

    @Test
    public void payNotifyKeepsTheDialogOnAnyOtherAnswer() throws Exception {
        for (String answer : new String[] {"FAIL", "broken"}) {
            WebDialog dialog = open();
            client(dialog).shouldOverrideUrlLoading(page(dialog), notifyUrl(answer));
            // Waits up to 5 seconds for the server to answer, then gives the dialog 300 ms more to
            // act on it.
            assertTrue(answered.tryAcquire(5, TimeUnit.SECONDS));
            Thread.sleep(300);
            Start.idle();
            assertTrue(answer, dialog.isShowing());
            // Stops this round's server before the next round's notifyUrl replaces the field.
            stopServer();
        }
    }

    @Test
    public void otherLinksLoadInTheDialogOrGoToApps() throws Exception {
        WebDialog dialog = open();
        // An https link returns false, so it loads inside the dialog.
        assertFalse(client(dialog).shouldOverrideUrlLoading(page(dialog), "https://pay.example/next"));
        // A link of another scheme is taken over: the page is told, and an ACTION_VIEW intent
        // starts with the same url.
        assertTrue(client(dialog).shouldOverrideUrlLoading(page(dialog), "alipays://platformapi/startapp"));
        Start.idle();
        assertTrue(shadowOf(game).getLastLoadedUrl().contains(NOTIFIED));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("alipays://platformapi/startapp", intent.getDataString());
    }

    @Test
    public void spinnerShowsWhileLoadingAndALoadErrorCloses() throws Exception {
        WebDialog dialog = open();
        WebViewClient client = client(dialog);
        // Starting a page shows a progress dialog, and finishing it hides that dialog.
        client.onPageStarted(page(dialog), "https://pay.example/", null);
        ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        client.onPageFinished(page(dialog), "https://pay.example/");
        assertFalse(spinner.isShowing());
        // A load error closes the pay dialog.
        client.onReceivedError(page(dialog), WebViewClient.ERROR_HOST_LOOKUP, "no host", "https://pay.example/");
        assertFalse(dialog.isShowing());
    }
}
