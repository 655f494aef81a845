/*
 * Shows HTML passed in the intent's "path" extra in a WebView under a 详情 title; initData is empty,
 * so all work happens in initView.
 */
package com.allenex.app.jxsptatistics;

import android.webkit.WebView;

import com.allenex.lib.base_module.core.BaseActivity;

//webview 显示详情
public class DetailsWebViewActivity extends BaseActivity {

    private String html;
    private WebView myWebView;


    @Override
    public void initView() {
        setToolBarTitle("详情");
        html = getIntent().getStringExtra("path");
        myWebView = findViewById(R.id.app_vv_DetailsWebViewActivity);
        // The "path" extra holds the markup itself; with a null base URL it is rendered as
        // in-memory utf-8 HTML rather than loaded from a location.
        myWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_detailswebview;
    }
}
