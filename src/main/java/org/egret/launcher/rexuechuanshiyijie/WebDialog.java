/*
 * Shows a payment web page in a full-screen dialog with a close button laid over its top-left
 * corner. onCreate builds the layout and calls setUpWebView, which starts loading the stored URL.
 * DialogWebViewClient watches each page load: it shows a loading spinner while a page loads and
 * closes the dialog on any load error. Among http(s) links, cancel-notify URLs close the dialog
 * and pay-notify URLs go to doAfterResult, which fetches the URL on a worker thread and dismisses
 * on the UI thread only when the body is exactly SUCCESS. Links with any other scheme are handed
 * to an external app.
 */
package org.egret.launcher.rexuechuanshiyijie;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * web支付弹窗
 */
class WebDialog extends Dialog {
    /**
     * Margins in dp taken off the screen width and height when sizing the dialog, chosen by
     * orientation in onCreate.
     */
    static final float[] DIMENSIONS_DIFF_LANDSCAPE = { 30, 60 };
    static final float[] DIMENSIONS_DIFF_PORTRAIT = { 40, 60 };
    static final FrameLayout.LayoutParams FILL = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
    static final int MARGIN = 4;
    static final int PADDING = 2;
    static final String DISPLAY_STRING = "touch";
    static final int BLUE = 0xFF6D84B4;
    /**
     * Loaded only once onCreate runs, so nothing is fetched until the dialog is first shown.
     */
    private String mUrl;
    /**
     * Shown on each page start and hidden on each page finish by DialogWebViewClient.
     */
    private ProgressDialog mSpinner;
    private WebView mWebView;
    /**
     * Holds the WebView and must exist before setUpWebView adds the WebView to it.
     */
    private LinearLayout mContent;
    private RelativeLayout mRelativeLayout;

    public WebDialog(Context context, String url) {
        super(context);
        mUrl = url;
    }

    /**
     * 请求支付通知地址，返回SUCCESS时关闭弹窗
     */
    private void doAfterResult(final String urlstr) {
    	// Runs on the calling thread before the network fetch starts, whatever the fetch later
    	// returns.
    	MainActivity.app.payBackToMainThread();
        // The fetch runs off the main thread because Android forbids network access on the UI
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                InputStreamReader in = null;
                try {
                    URL url = new URL(urlstr);
                    conn = (HttpURLConnection) url.openConnection();
                    in = new InputStreamReader(conn.getInputStream());
                    BufferedReader bufr = new BufferedReader(in);
                    StringBuffer buf = new StringBuffer();
                    String line = null;
                    // Lines are joined without separators, so a body of "SUCCESS" followed by a
                    // newline still compares equal.
                    while ((line = bufr.readLine()) != null){
                        buf.append(line);
                    }
                    final String response = buf.toString();
                    // Any other body, such as "FAIL" or an empty page, leaves the dialog open.
                    if (response != null && response.equals("SUCCESS")) {
                        // 支付成功退出浮层
                        final Runnable runnable = new Runnable() {
                            public void run() {
                                if (WebDialog.this.isShowing()) {
                                    WebDialog.this.dismiss();
                                }
                            }
                        };
                        // dismiss touches views, so it is posted to the UI thread instead of being
                        // called from this worker thread.
                        MainActivity.app.runOnUiThread(runnable);
                    }
                    
                } catch (Exception e) {
                    // A malformed URL, a connection failure or an HTTP error status ends up here
                    // and leaves the dialog open.
                    e.printStackTrace();
                }finally {
                    if(conn!=null){
                        conn.disconnect();
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
        
    }

    /**
     * Must run after mContent is created, since the WebView is added to it.
     */
    private void setUpWebView() {
        mWebView = new WebView(getContext());
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setWebViewClient(new DialogWebViewClient());
        // The payment page depends on scripts and on DOM storage, which are off by default in a
        // WebView.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain chrome client lets the page use browser features such as JavaScript alerts.
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.loadUrl(mUrl);
        mWebView.setLayoutParams(FILL);
        mContent.addView(mWebView);
    }

    /**
     * 用外部应用打开非http链接
     */
    private void toLoadInnerApp(String url) {
    	// If no installed app handles the scheme, startActivity throws and the link is ignored
    	// silently.
    	try{
	    	Intent intent = new Intent(Intent.ACTION_VIEW);    
	    	intent.setData(Uri.parse(url));
	    	MainActivity.app.startActivity(intent);
    	} catch(Exception e){
    		
    	}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any content view is added, or the window throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
                WindowManager.LayoutParams.FLAG_FULLSCREEN);  
        // The spinner is created before setUpWebView, whose page load fires onPageStarted and uses
        // mSpinner.
        mSpinner = new ProgressDialog(getContext());
        mSpinner.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mSpinner.setMessage("Loading...");

        mRelativeLayout = new RelativeLayout(getContext());
        mContent = new LinearLayout(getContext());
        mContent.setOrientation(LinearLayout.VERTICAL);
        ImageView imgClose = new ImageView(getContext());
        imgClose.setImageResource(R.drawable.close);
        RelativeLayout.LayoutParams paramImg = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pinned to the top-left corner, and added to the RelativeLayout after mContent so it
        // draws above the page.
        paramImg.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        paramImg.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        imgClose.setLayoutParams(paramImg);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (WebDialog.this.isShowing()) {
                    WebDialog.this.dismiss();
                }
            }
        });

        // 获取屏幕宽度和高度
        Display display = window.getWindowManager().getDefaultDisplay();
        // Raw pixel size of the default display, before the dp margins are taken off.
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        // 获得dp和px的倍数
        float density = getContext().getResources().getDisplayMetrics().density;
        float[] dimensions;
        // Worked example in landscape at density 2 on a 1920x1080 screen: 30*2+0.5 truncates to 60
        // and 60*2+0.5 to 120, giving a 1860x960 dialog area.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            dimensions = DIMENSIONS_DIFF_LANDSCAPE;
        else
            dimensions = DIMENSIONS_DIFF_PORTRAIT;

        // Called only after mContent exists, which setUpWebView needs.
        setUpWebView();
        // 将WebView放入LinearLayout
        LinearLayout.LayoutParams paramWeb = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mContent.setLayoutParams(paramWeb);

        // WebView和关闭按钮叠加
        mRelativeLayout.addView(mContent);
        // The close button is added last so it stays on top of the WebView.
        mRelativeLayout.addView(imgClose);
        // to set dialog attributes
        addContentView(mRelativeLayout, new RelativeLayout.LayoutParams(
                screenWidth - (int) (dimensions[0] * density + 0.5f),
                screenHeight - (int) (dimensions[1] * density + 0.5f)));

    }

    /**
     * Drives the spinner, handles load errors and routes payment callback URLs before the WebView
     * loads them.
     */
    private class DialogWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Also fires after redirects, so the spinner hides once the final page has loaded.
            mSpinner.dismiss();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mSpinner.show();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // A failed load closes the whole dialog rather than showing the browser's error page.
            WebDialog.this.dismiss();
        }
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	if (url.toLowerCase().startsWith("https://")||url.toLowerCase().startsWith("http://")) {
        		// The cancel check runs first, so a URL that contains both markers is treated as a
        		// cancel.
        		if (url.indexOf("iapwebCancelNotify") > -1) {
        			//判断取消按钮
        			if (WebDialog.this.isShowing()) {
        				WebDialog.this.dismiss();
        			}
                    return true;
                }
        		//支付通知
        		if (url.indexOf("iapwebPayNotify") > -1) {
        			// Returning true stops the WebView from loading the notify URL itself;
        			// doAfterResult requests it instead.
        			doAfterResult(url);
        			return true;
        		}
        		// Any other http(s) URL loads normally inside the WebView.
        		return false;
        	} else {
        		// Schemes such as app deep links cannot load in the WebView, so they go to an
        		// external handler.
        		MainActivity.app.payBackToMainThread();
        		toLoadInnerApp(url);
        		return true;
        	}
        }
    }
}
