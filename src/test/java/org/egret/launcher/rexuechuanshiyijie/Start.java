package org.egret.launcher.rexuechuanshiyijie;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.belsanex.cn.ganga.helper.SFOnlineSplashActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import org.egret.launcher.egretwebview.EgretWebView;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start under Robolectric, its host here. It launches MySplashActivity as Android's
 * launcher does, lets the splash hand over to MainActivity and prints its screen; then it plays the
 * game page: each line on standard input, NAME VALUE, is the page's
 * window.ExternalInterface.call(NAME, VALUE), and the line back presses the back key. After each
 * line it prints what the app did. Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        // The exit status follows the JUnit result: 0 on success, 1 otherwise.
        System.exit(new JUnitCore().run(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // SDK log lines are printed to standard output alongside the rest.
        ShadowLog.stream = System.out;
        MainActivity activity = launch().get();
        EgretWebView webView = webView(activity);
        System.out.println("screen: " + activity.getLocalClassName());
        FrameLayout root = activity.findViewById(R.id.rootLayout);
        for (int i = 0; i < root.getChildCount(); i++) {
            System.out.println("  rootLayout > " + root.getChildAt(i).getClass().getSimpleName());
        }
        System.out.println("  web view loaded: " + shadowOf(webView).getLastLoadedUrl());
        // the WebView's part: the game page has loaded
        finishPage(webView);

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = input.readLine()) != null) {
            // Blank lines are skipped and print nothing.
            if (line.trim().isEmpty()) {
                continue;
            }
            // Snapshots taken before the line, so that only what this line changed is printed.
            String lastUrl = shadowOf(webView).getLastLoadedUrl();
            int toasts = ShadowToast.shownToastCount();
            int dialogs = ShadowDialog.getShownDialogs().size();
            if (line.trim().equals("back")) {
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                idle();
            } else {
                // Split at the first space only: the rest, spaces included, is the value, and a
                // bare name gets "".
                int space = line.indexOf(' ');
                call(webView, space < 0 ? line : line.substring(0, space), space < 0 ? "" : line.substring(space + 1));
            }
            String url = shadowOf(webView).getLastLoadedUrl();
            // An unchanged url means the page was not answered, so nothing is printed.
            if (!url.equals(lastUrl)) {
                System.out.println("page <- " + url);
            }
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Only the dialogs shown while this line was handled.
            for (Dialog dialog : shown.subList(dialogs, shown.size())) {
                printDialog(dialog);
            }
            // getNextStartedActivity takes the intent off the queue, so each start is printed
            // once.
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                System.out.println("started: " + started);
            }
            // Input stops being read once the activity is finishing.
            if (activity.isFinishing()) {
                System.out.println("MainActivity finished");
                return;
            }
        }
    }

    private static void printDialog(Dialog dialog) {
        if (dialog instanceof AlertDialog) {
            AlertDialog alert = (AlertDialog) dialog;
            System.out.println("dialog: " + shadowOf(alert).getTitle() + " / " + shadowOf(alert).getMessage()
                    + " [" + alert.getButton(AlertDialog.BUTTON_NEGATIVE).getText()
                    + "] [" + alert.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "]");
        } else {
            // Other dialogs, such as the pay page's, print the url of the WebView inside them, if
            // they have one.
            WebView page = find(dialog.getWindow().getDecorView(), WebView.class);
            System.out.println("dialog: " + dialog.getClass().getSimpleName()
                    + (page == null ? "" : " loading " + shadowOf(page).getLastLoadedUrl()));
        }
    }

    /** Launches the app as Android's launcher does: the splash, then the activity it starts. */
    static ActivityController<MainActivity> launch() {
        SFOnlineSplashActivity splash = Robolectric.buildActivity(MySplashActivity.class).setup().get();
        // The splash starts MainActivity only after SPLASH_MILLIS, so the clock is moved that far
        // first; if no intent was started, next is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SFOnlineSplashActivity.SPLASH_MILLIS));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    static EgretWebView webView(MainActivity activity) {
        return find(activity.findViewById(R.id.rootLayout), EgretWebView.class);
    }

    /** Plays the WebView telling its client that the game page has finished loading. */
    static void finishPage(EgretWebView webView) {
        // Under Robolectric the WebView loads nothing, so the finished-page call has to be made by
        // hand.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        idle();
    }

    /**
     * The page's window.ExternalInterface.call(name, value), made on a thread of its own as the WebView
     * does; then the main thread runs what it posted. Returns the url the page was sent last.
     */
    static String call(EgretWebView webView, String name, String value) throws Exception {
        // Null, and so a NullPointerException on the next line, if no ExternalInterface was added.
        final Object bridge = shadowOf(webView).getJavascriptInterface("ExternalInterface");
        final Method method = bridge.getClass().getMethod("call", String.class, String.class);
        // The bridge class need not be public, so access is forced.
        method.setAccessible(true);
        // The array lets the thread hand its exception back; join makes the write visible here.
        final Exception[] failure = new Exception[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    method.invoke(bridge, name, value);
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        thread.start();
        // Waits for invoke to return, so that idle() runs everything the call posted to the main
        // thread.
        thread.join();
        if (failure[0] != null) {
            // Whatever the call throws arrives wrapped in an InvocationTargetException.
            throw failure[0];
        }
        idle();
        return shadowOf(webView).getLastLoadedUrl();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, with the view itself checked before its children; returns the first match, or
     * null if there is none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
