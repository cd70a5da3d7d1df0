/*
 * Shows the web page named by the "gotoWeb" intent extra in a full-screen WebView and keeps every
 * followed link inside that view. onCreate calls DeviceUtil.hookWebView before inflating the
 * layout that holds the WebView, then configures and loads the page through setupWebView. A blank
 * or missing URL shows a toast and loads nothing. When reloadDelay is positive, reloadHandler
 * reloads the page once, that many seconds after setup.
 */
package com.evdevo.tvhome.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.util.DeviceUtil;
import app.util.Logger;
import app.util.StringUtils;

import com.evdevo.tvhome.base.BaseActivity;
import com.evdevo.tvhome.databinding.ActivityWebviewBinding;

public class WebViewActivity extends BaseActivity {
    public ActivityWebviewBinding binding;
    public String url;
    /**
     * Given in seconds; setupWebView multiplies it by 1000 before scheduling. Zero or a negative
     * value schedules no reload.
     */
    public int reloadDelay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtil.hookWebView();
        binding = ActivityWebviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Intent intent = getIntent();
        // With no intent nothing is loaded and no toast appears.
        if(intent!=null){
            url = intent.getStringExtra("gotoWeb");
            if(!StringUtils.isBlank(url)){
                setupWebView(url);
            }else{
                Toast.makeText(this, "请上传跳转页面网页链接", Toast.LENGTH_LONG).show();
                Logger.debugTagged("evdevo", "跳转页面网页地址为null");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug("evdevo", "WebViewActivity onDestroy");
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Logger.debug("evdevo", "WebViewActivity onKeyUp");
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.debug("evdevo", "WebViewActivity onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Bound to the main looper so the WebView is touched only on the UI thread. Only message 1005
     * triggers a reload, which runs through JavaScript in the current page.
     */
    public Handler reloadHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1005){
                binding.webView.loadUrl("javascript:window.location.reload( true )");
            }
        }
    };

    public final void setupWebView(final String url) {
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Rendering uses a software layer instead of hardware acceleration.
        binding.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, new Paint());
        // A desktop browser user agent is sent, so sites receive requests as if from a desktop
        // browser.
        webSettings.setUserAgentString("Mozilla/5.0 (Windows NT 6.1; WOW64) " +
                "AppleWebKit/537.36 (KHTML, like Gecko) " +
                "Chrome/43.0.2357.134 Safari/537.36");
        binding.webView.setBackgroundColor(Color.TRANSPARENT);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.debugTagged("evdevo", "webivew onPageFinished");
                // The WebView is made visible only after a page finishes loading.
                binding.webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                Logger.debugTagged("evdevo", "webivew onPageStarted");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading every requested URL in this same view and returning true keeps
                // navigation inside the app instead of handing links to another app.
                view.loadUrl(url);
                return true;
            }
        });
        if (!StringUtils.isBlank(url)) {
            binding.webView.loadUrl(url);
        }
        //重新加载网页
        if(reloadHandler!=null){
            if(reloadDelay>0) {
                // The message is sent once and nothing reschedules it, so the page reloads a
                // single time. For example, reloadDelay 30 gives a delay of 30000 ms.
                reloadHandler.sendEmptyMessageDelayed(1005, reloadDelay * 1000);
            }
        }
    }
}
