/**
 * Stand-in for the ad SDK's CommonWebViewActivity: shows the page given in the intent extra "htmlUrl" (String)
 * in a full-window WebView (stubs/, not the real SDK). Links stay in the WebView, the page title becomes the
 * activity title, Back goes back in the page history first. Without a url it finishes at once.
 * Must be declared in the app manifest.
 */
package com.obraren.sceneadsdk.adcore.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CommonWebViewActivity extends Activity {
    private static final String EXTRA_HTML_URL = "htmlUrl";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_HTML_URL);
        if (url == null || url.isEmpty()) {
            finish();
            return;
        }
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setTitle(title);
            }
        });
        setContentView(webView);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
