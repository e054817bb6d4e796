/*
 * Handles navigation, errors and resource loading for an EgretWebView. In runtime mode, the
 * default, it only reports main-frame load errors. With runtime mode off, it instead answers
 * requests under the startup URL's directory from the APK's assets, using the owning view's
 * NativeLauncher for the startup URL and asset folder. URLs whose text does not start with http
 * are handed to other apps instead of being loaded.
 */
package org.egret.launcher.egretwebview;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Handler;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.InputStream;

import org.egret.launcher.egret_android_launcher.ErrorNotifier;
import org.egret.launcher.egret_android_launcher.NativeLauncher;

public class EgretWebViewClient extends WebViewClient {

    private Context context;
    private EgretWebView webView;
    private boolean runtimeMode = true;

    public EgretWebViewClient(Context context, EgretWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * Cuts the query off the startup URL and keeps everything up to the last slash; for example,
     * a/b/index.html?v=1 gives a/b/. With no slash the result is empty, and then every URL passes
     * the prefix test in shouldInterceptRequest.
     */
    private String getBaseUrl() {
        String baseUrl = "";
        NativeLauncher nativeLauncher = webView.getNativeLauncher();
        if(nativeLauncher != null) {
            String entryUrl = nativeLauncher.getStartupUrl();
            if(entryUrl.contains("?")) {
                entryUrl = entryUrl.substring(0, entryUrl.indexOf("?"));
            }

            baseUrl = entryUrl.substring(0, entryUrl.lastIndexOf("/") + 1);
        }
        return baseUrl;
    }

    public void setRuntimeMode(boolean runtimeMode) {
        this.runtimeMode = runtimeMode;
    }

    @Override
    public void onPageFinished(final WebView view, String url) {
        // Handler() binds to the calling thread's looper, so the follow-up work runs on that
        // thread after this callback returns.
        new Handler().post(new PageFinishedRunnable(this, view));

    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only runtime mode reports a load error of the main page; otherwise failures are left to
        // the page.
        if (runtimeMode && request.isForMainFrame()) {
            ErrorNotifier.report("Startup url is not set or non-existent");
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Returning null on any path lets the WebView fetch the URL itself.
        if (!runtimeMode) {
            NativeLauncher nativeLauncher = webView.getNativeLauncher();
            if (null != nativeLauncher) {

                AssetManager assetsManager = context.getAssets();

                String baseUrl = getBaseUrl();
                String entryUrl = nativeLauncher.getStartupUrl();
                // The startup page itself is always loaded normally; only other files below its
                // directory are mapped to assets.
                if (!url.equals(entryUrl) && url.startsWith(baseUrl)) {
                    // Query and fragment are dropped; for example, base a/b/ and request
                    // a/b/js/main.js?t=3 give js/main.js.
                    String relativeFilePath = url.substring(baseUrl.length()).split("[?#]")[0];
                    InputStream is = null;
                    try {
                        String config = nativeLauncher.getGameAssetsDir();
                        // With no configured asset folder, the stream stays null and null is
                        // returned, without trying the game folder.
                        if(config != null){
                            is = assetsManager.open(config + File.separator + relativeFilePath);
                        }
                        if (is != null) {
                            try {
                                // Lower-casing matches the map's lower-case extension keys; an
                                // unknown extension yields a null MIME type.
                                String extension = MimeTypeMap.getFileExtensionFromUrl(relativeFilePath.toLowerCase());
                                String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                                return new WebResourceResponse(mimetype, "UTF-8", is);
                            } catch (Exception e4) {
                                return null;
                            }
                        }
                        return null;
                    } catch (Exception e1) {
                        try {
                            is = assetsManager.open("game" + File.separator + relativeFilePath);
                        } catch (Exception e2) {
                            is = null;
                        }
                        try {
                            if (is != null) {
                                String extension = MimeTypeMap.getFileExtensionFromUrl(relativeFilePath.toLowerCase());
                                String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                                return new WebResourceResponse(mimetype, "UTF-8", is);
                            }
                        } catch (Exception e3) {
                        }
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean interpreted = false;
        // Any URL not starting with http, such as a tel scheme, is sent to an ACTION_VIEW intent;
        // https also passes this test and is loaded normally.
        if (!url.startsWith("http")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // True is returned even when no app handles the intent, so the WebView never tries to
            // load these URLs itself.
            interpreted = true;
        }
        return interpreted;
    }
}
