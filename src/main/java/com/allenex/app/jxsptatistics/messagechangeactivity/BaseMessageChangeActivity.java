/*
 * Screen for editing the mobile number and email. initData asks the presenter for the current
 * values, and getDataSuccess fills the two fields. On save, the fields are checked in order:
 * required input, then phone format, then email format. Only when all three pass is submit called.
 * The trimmed mobile is kept in a field so that submitSuccess can copy it into BaseSp once the
 * server accepts it.
 */
package com.allenex.app.jxsptatistics.messagechangeactivity;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.allenex.app.jxsptatistics.R;
import com.allenex.app.jxsptatistics.bean.BaseMessageChangeBean;
import com.allenex.app.jxsptatistics.bean.SubmitBean;
import com.allenex.app.jxsptatistics.http.BaseMessageChangeApiService;
import com.allenex.app.jxsptatistics.utils.Utils;
import com.allenex.app.jxsptatistics.view.ApplyMessageHaveEditTextView;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.view.BaseTextView;

/**
 * 基本信息修改：手机号码、电子邮箱
 */
public class BaseMessageChangeActivity extends BaseMvpActivity<BaseMessageChangePresenter, BaseMessageChangeContract.BaseMessageChangeView>
        implements BaseMessageChangeContract.BaseMessageChangeView {
    private ApplyMessageHaveEditTextView app_he_mobile_BaseMessageChangeActivity;
    private ApplyMessageHaveEditTextView app_he_email_BaseMessageChangeActivity;
    private BaseTextView app_tv_save_BaseMessageChangeActivity;
    /**
     * Written in the save click and read in submitSuccess. It holds the most recently submitted
     * value.
     */
    private String mobile;

    @Override
    @Nullable
    protected BaseMessageChangePresenter initPresenter() {
        return new BaseMessageChangePresenter(OkHttpUtils.getRetrofit().create(BaseMessageChangeApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_basemessagechange;
    }

    @Override
    public void initView() {
        setToolBarTitle("基本信息修改");
        initEmptyViewLayout(R.id.empty);
        app_he_mobile_BaseMessageChangeActivity = findViewById(R.id.app_he_mobile_BaseMessageChangeActivity);
        app_he_email_BaseMessageChangeActivity = findViewById(R.id.app_he_email_BaseMessageChangeActivity);
        app_tv_save_BaseMessageChangeActivity = findViewById(R.id.app_tv_save_BaseMessageChangeActivity);
        app_tv_save_BaseMessageChangeActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                app_he_mobile_BaseMessageChangeActivity.clearFocus();
                app_he_email_BaseMessageChangeActivity.clearFocus();
                // Short-circuit: when the mobile field fails, the email field's check is not run.
                // Either failure shows the same "must fill" message.
                if (!app_he_mobile_BaseMessageChangeActivity.check() || !app_he_email_BaseMessageChangeActivity.check()) {
                    Utils.commonToast(getResources().getString(R.string.must_edit_text));
                    return;
                }
                // Values are trimmed before validation and submission, so surrounding spaces never
                // reach the server.
                mobile = app_he_mobile_BaseMessageChangeActivity.getText().trim();
                String email = app_he_email_BaseMessageChangeActivity.getText().trim();
                // An empty result means the number is valid; anything else is the message to show.
                String phoneError = Utils.isPhone(mobile);
                if (!TextUtils.isEmpty(phoneError)) {
                    Utils.commonToast(phoneError);
                    return;
                }
                // Same convention as the phone check: an empty string means valid.
                String emailError = Utils.checkEmail(email);
                if (!TextUtils.isEmpty(emailError)) {
                    Utils.commonToast(emailError);
                    return;
                }
                mPresenter.submit(mobile, email);
            }
        });
    }

    @Override
    public void initData() {
        // Loading the current values starts here, once the views exist.
        mPresenter.getData();
    }

    @Override
    public void getDataSuccess(BaseMessageChangeBean bean) {
        app_he_mobile_BaseMessageChangeActivity.setText(bean.getMobile());
        app_he_email_BaseMessageChangeActivity.setText(bean.getEmail());
    }

    @Override
    public void submitSuccess(SubmitBean bean) {
        // 登录信息里的手机号随之更新
        BaseSp.getInstance().setPhoneNumber(mobile);
        // Runs only after the server accepts the change, so a failed save leaves the stored phone
        // number as it was.
        Utils.commonToast("保存成功");
    }
}
