/*
 * Shows the review status of a submitted application from the "type" and "msg" intent extras. Type
 * 1 means in review and hides the resubmit button, -1 means rejected, and any other value means
 * incomplete data. In the last two cases the resubmit button routes to the notice page and closes
 * this screen. An empty or missing msg hides the message line.
 */
package com.allenex.app.jxsptatistics.progress;

import android.text.TextUtils;
import android.view.View;

import com.allenex.app.jxsptatistics.R;
import com.allenex.lib.arouter_module.RouterUtils;
import com.allenex.lib.base_module.core.BaseActivity;
import com.allenex.lib.base_module.view.BaseTextView;

/**
 * 审核进度：type 1 审核中，-1 审核未通过，其他 资料不完整；后两种可重新提交。
 */
public class ApplyProgressActivity extends BaseActivity {

    private BaseTextView app_tv_status_ApplyProgressActivity;
    private BaseTextView app_tv_msg_ApplyProgressActivity;
    private BaseTextView app_tv_resubmit_ApplyProgressActivity;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_applyprogress;
    }

    @Override
    public void initView() {
        setToolBarTitle("审核进度");
        app_tv_status_ApplyProgressActivity = findViewById(R.id.app_tv_status_ApplyProgressActivity);
        app_tv_msg_ApplyProgressActivity = findViewById(R.id.app_tv_msg_ApplyProgressActivity);
        app_tv_resubmit_ApplyProgressActivity = findViewById(R.id.app_tv_resubmit_ApplyProgressActivity);
    }

    @Override
    public void initData() {
        // The default of 1 means a launch without the extra is treated as in review, so no
        // resubmit button is offered.
        int type = getIntent().getIntExtra("type", 1);
        String msg = getIntent().getStringExtra("msg");
        if (type == 1) {
            app_tv_status_ApplyProgressActivity.setText("审核中");
            app_tv_resubmit_ApplyProgressActivity.setVisibility(View.GONE);
        } else {
            app_tv_status_ApplyProgressActivity.setText(type == -1 ? "审核未通过" : "资料不完整");
            app_tv_resubmit_ApplyProgressActivity.setVisibility(View.VISIBLE);
            app_tv_resubmit_ApplyProgressActivity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 打开信息登记表单（MainActivity 已缓存资料）
                    RouterUtils.goReadNotice();
                    // Finishing removes this status screen from the back stack, so going Back from
                    // the opened page does not return to it.
                    finish();
                }
            });
        }
        // TextUtils.isEmpty covers both null and "", so a missing extra hides the line instead of
        // leaving an empty row.
        if (TextUtils.isEmpty(msg)) {
            app_tv_msg_ApplyProgressActivity.setVisibility(View.GONE);
        } else {
            app_tv_msg_ApplyProgressActivity.setText(msg);
        }
    }
}
