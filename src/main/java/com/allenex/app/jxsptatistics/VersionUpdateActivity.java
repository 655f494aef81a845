/*
 * Shows release text from the intent and a button that opens EXTRA_URL with an ACTION_VIEW intent.
 * EXTRA_FORCE decides whether the screen can be left. When it is true, the cancel button is
 * hidden, back presses and outside touches do nothing, and the screen stays after the update
 * button is tapped. When it is false, each of these closes the screen.
 */
package com.allenex.app.jxsptatistics;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.allenex.lib.base_module.core.BaseActivity;

/**
 * 版本更新对话框。强制更新时不能关闭。
 */
public class VersionUpdateActivity extends BaseActivity {

    public static final String EXTRA_FORCE = "force";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_URL = "url";

    private boolean force;
    private String url;

    @Override
    public int getLayoutId() {
        return R.layout.base_activity_version_update;
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    public void initView() {
        // A missing force extra means the update is optional.
        force = getIntent().getBooleanExtra(EXTRA_FORCE, false);
        url = getIntent().getStringExtra(EXTRA_URL);
        TextView content = findViewById(R.id.base_tv_content_VersionUpdateActivity);
        content.setText(getIntent().getStringExtra(EXTRA_CONTENT));
        View cancel = findViewById(R.id.base_bt_cancel_VersionUpdateActivity);
        cancel.setVisibility(force ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> finish());
        findViewById(R.id.base_bt_update_VersionUpdateActivity).setOnClickListener(v -> {
            // 用浏览器打开下载地址
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            // In forced mode the screen stays open, so returning from the opened link shows it
            // again.
            if (!force) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        setFinishOnTouchOutside(!force);
    }

    @Override
    public void onBackPressed() {
        if (!force) {
            super.onBackPressed();
        }
    }
}
