/*
 * Collects a name and an ID number, rejects either one if empty, and hands both to LoginPresenter.
 * On success the returned token and person details are written to BaseSp and the screen closes.
 * The presenter is built in initPresenter around a Retrofit LoginApiService. initData depends on
 * initView having run first, because its listeners are attached to the views initView looks up.
 * Spaces are removed as the user types, and the keyboard is hidden whenever the activity pauses.
 */
package com.allenex.app.jxsptatistics;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.allenex.app.jxsptatistics.bean.LoginBean;
import com.allenex.app.jxsptatistics.http.LoginApiService;
import com.allenex.app.jxsptatistics.utils.Utils;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.view.BaseTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录：姓名 + 证件号，成功后保存会话并回到首页。
 */
public class LoginActivity extends BaseMvpActivity<LoginPresenter, LoginContract.LoginView> implements LoginContract.LoginView {

    private EditText app_et_name_LoginActivity;
    private EditText app_et_cardID_LoginActivity;
    private BaseTextView app_tv_login_LoginActivity;
    private BaseTextView app_tv_register_LoginActivity;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_login;
    }

    @Override
    public void initView() {
        setToolBarTitle("登录");
        app_et_name_LoginActivity = findViewById(R.id.app_et_name_LoginActivity);
        app_et_cardID_LoginActivity = findViewById(R.id.app_et_cardID_LoginActivity);
        app_tv_login_LoginActivity = findViewById(R.id.app_tv_login_LoginActivity);
        app_tv_register_LoginActivity = findViewById(R.id.app_tv_register_LoginActivity);
        stripSpaces(app_et_name_LoginActivity);
        stripSpaces(app_et_cardID_LoginActivity);
    }

    @Override
    public void initData() {
        app_tv_login_LoginActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed spaces are already removed by stripSpaces, so this empty check also
                // rejects input that consisted only of spaces.
                if (TextUtils.isEmpty(app_et_name_LoginActivity.getText().toString())) {
                    Utils.commonToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(app_et_cardID_LoginActivity.getText().toString())) {
                    Utils.commonToast("请输入证件号");
                    return;
                }
                // The name goes first and the ID second, matching login(userName, idCard); the
                // presenter shows the loading state and reports errors itself.
                mPresenter.login(app_et_name_LoginActivity.getText().toString(), app_et_cardID_LoginActivity.getText().toString());
            }
        });
        app_tv_register_LoginActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
    }

    @Override
    public void loginSuccess(LoginBean bean) {
        // A response without a token counts as a failure even though the request itself succeeded,
        // so nothing is stored.
        if (bean == null || TextUtils.isEmpty(bean.getToken())) {
            Utils.commonToast("登录失败");
            return;
        }
        // The token is saved before the person fields, so it is kept even when MPersoninfo is
        // null.
        BaseSp.getInstance().setToken(bean.getToken());
        LoginBean.MPersoninfoBean info = bean.getMPersoninfo();
        if (info != null) {
            // Appending + "" stores the id in its string form, since these BaseSp setters take
            // text.
            BaseSp.getInstance().setUserId(info.getPersoninfoId() + "");
            BaseSp.getInstance().setPersoninfoType(info.getPersoninfoType() + "");
            BaseSp.getInstance().setUserName(info.getName());
            BaseSp.getInstance().setIDNumber(info.getCredentialsno());
            BaseSp.getInstance().setPhoneNumber(info.getMobile());
            BaseSp.getInstance().setUserHeadImage(info.getHeadPortrait());
        }
        // 回到首页，首页 onResume 会刷新菜单
        finish();
    }

    @Nullable
    @Override
    protected LoginPresenter initPresenter() {
        // Each activity instance builds its own presenter around a proxy created from the shared
        // OkHttpUtils Retrofit.
        return new LoginPresenter(OkHttpUtils.getRetrofit().create(LoginApiService.class));
    }

    // 输入时去掉空格，与注册页相同
    private void stripSpaces(final EditText editText) {
        // Setting the text inside onTextChanged calls onTextChanged again, but the new text has no
        // space, so the second pass does nothing and the recursion stops.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(" ")) {
                    String str = s.toString().replace(" ", "");
                    editText.setText(str);
                    // The cursor goes back to where the edit began, clamped to the new length.
                    // Example: typing a space after "abc" gives s "abc " with start 3; str is
                    // "abc", and min(3, 3) puts the cursor at 3.
                    editText.setSelection(Math.min(start, str.length()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This runs on every pause, including when RegisterActivity is opened from this screen;
        // both fields are handed to Utils.hideSoftKeyboard.
        List<View> list = new ArrayList<>();
        list.add(app_et_name_LoginActivity);
        list.add(app_et_cardID_LoginActivity);
        Utils.hideSoftKeyboard(this, list);
    }
}
