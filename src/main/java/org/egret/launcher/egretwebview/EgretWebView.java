/*
 * Hosts the game page in a full-screen WebView and carries messages both ways between page script
 * and native code. Page script reaches native listeners through the object exposed as
 * ExternalInterface, which looks each one up by name in NativeInterfaceRegistry. Native code
 * reaches the page by building javascript: URLs that are loaded on the UI thread. loadGame must
 * run before onRuntimeStarted or destroy, since both use the NativeLauncher it stores.
 * Loading-progress scripts are sent only once onRuntimeStarted has set progressEnabled.
 */
package org.egret.launcher.egretwebview;

import android.content.Context;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import java.util.HashMap;

import org.egret.launcher.egret_android_launcher.NativeActivity;
import org.egret.launcher.egret_android_launcher.NativeInterfaceRegistry;
import org.egret.launcher.egret_android_launcher.NativeLauncher;
import org.egret.runtime.launcherInterface.INativePlayer;

public class EgretWebView extends WebView {

    private Context context;
    private EgretWebViewClient webViewClient;
    private EgretChromeClient chromeClient;

    /**runtime就绪显示进度条**/
    private boolean progressEnabled = false;
    /**
     * Package-visible flag: false after init and true once destroy has run.
     */
    boolean destroyed = false;
    private ExternalInterfaceBridge jsBridge = null;
        public EgretWebView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        chromeClient = new EgretChromeClient();
        // The client keeps a reference back to this view so it can reach the NativeLauncher stored
        // by loadGame.
        webViewClient = new EgretWebViewClient(context, this);
        FrameLayout.LayoutParams frame = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frame.setMargins(0, 0, 0, 0);
        this.setLayoutParams(frame);

        WebSettings webSettings = getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(context.getCacheDir().getAbsolutePath());
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // Appending a marker to the stock user agent lets page script tell that it is running
        // inside this view.
        String ua = webSettings.getUserAgentString();
        ua +=";EgretWebView";
        webSettings.setUserAgentString(ua );
        setWebChromeClient(chromeClient);
        setWebViewClient(webViewClient);

        jsBridge = new ExternalInterfaceBridge();
        // Exposes the bridge to page script as window.ExternalInterface, so a page calls
        // ExternalInterface.call(name, value).
        addJavascriptInterface(jsBridge, "ExternalInterface");

        destroyed = false;
    }

    private class ExternalInterfaceBridge {
        @JavascriptInterface
        public void call(String functionName, String value){
            // Runs on a WebView background thread, not the UI thread. A null or unknown name, or a
            // missing registry map, is ignored silently, and a null value reaches the listener as
            // an empty string.
            if (functionName != null) {
                HashMap<String, INativePlayer.INativeInterface> invokeMap = NativeInterfaceRegistry.getInterfaceMap();
                if (invokeMap != null) {
                    INativePlayer.INativeInterface listener = invokeMap.get(functionName);
                    if (listener != null) {
                        listener.callback(value == null ? "" :value);
                    }
                }
            }
        }
    }

    // Escapes text for use inside a quoted JavaScript string literal
    private static String escapeJs(String text) {
        // String.valueOf turns null into the text null. Backslashes are escaped first so that the
        // backslashes added for quotes and line breaks are not doubled again; for example, a'b
        // becomes a\'b.
        String escaped = String.valueOf(text);
        escaped = escaped.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
        return escaped;
    }

    public void onUiThreadReady() {
        ((NativeActivity)context).runOnUiThread(new UiThreadReadyRunnable(this)
        );
    }

    /**
     * ExternalInterface机制
     *
     * 通知页面加载进度
     * @param stage
     * @param progress
     */
    public void notifyLoadingProgress(String stage, int progress) {
        // Before onRuntimeStarted, progress reports are dropped.
        if(progressEnabled) {
            stage = escapeJs(stage);
            // The && guard makes the call a no-op on pages that define no
            // egretMiniAppLoadingProgress; for example, stage load with progress 40 calls it with
            // ("load",40).
            String js = "javascript:window.egretMiniAppLoadingProgress&&window.egretMiniAppLoadingProgress(\"" + stage + "\"," + progress + ")";
            ((NativeActivity)context).runOnUiThread(new ProgressScriptRunnable(this, js));
        }
    }

    /**
     * ExternalInterface机制，回调js
     * @param functionName
     * @param value
     */
    public void invokeJsCallback(String functionName, String value)  {
        functionName = escapeJs(functionName);
        value = escapeJs(value);
        String args = "'" + functionName + "','" + value + "'";
        // Prefers the engine's egret.ExternalInterface dispatcher. Without it, the script falls
        // back to a global function named functionName, and logs an error if that is absent too.
        String js = "var egret = egret;" +
                "if (egret) {egret.ExternalInterface.invokeCallback(" + args + ");}" +
                " else {" +
                "if (window['" + functionName + "']) {" +
                "window['" + functionName + "']('" + value+"');" +
                "} else {" +
                "console.error('window[\"" + functionName + "\"] is undefined!');" +
                "}" +
                "}";
        js = "javascript:" + js;
        // loadUrl must run on the UI thread, so calls from other threads are posted to this view's
        // message queue.
        if(Looper.getMainLooper() == Looper.myLooper()){
            this.loadUrl(js);
        }else{
            this.post(new CallbackScriptRunnable(this, js));
        }
    }

    public void loadGame(String url,  NativeLauncher nativeLauncher){
        loadUrl(url);
        this.nativeLauncher = nativeLauncher;
    }

    NativeLauncher nativeLauncher;
    public void onRuntimeStarted(){
        progressEnabled = true;
        // Starts periodic progress updates from the launcher; destroy stops them by passing 0.
        nativeLauncher.setProgressInterval(500L);
    }

    @Override
    public void destroy() {
        nativeLauncher.setProgressInterval(0L);
        destroyed = true;
        super.destroy();
    }

    public NativeLauncher getNativeLauncher() {
        return nativeLauncher;
    }


    public void setInRuntimeMode(boolean runtimeMode) {
        // Runtime mode decides whether the client serves game files from assets and whether it
        // reports main-page errors.
        webViewClient.setRuntimeMode(runtimeMode);
    }
}
