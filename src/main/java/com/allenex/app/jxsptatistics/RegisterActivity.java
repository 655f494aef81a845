/*
 * Registration screen: it collects name, ID number and phone number, checks them locally and
 * passes them to RegisterPresenter, which calls the register API and reports back through
 * registerSuccess. initView binds the views and sets up input cleaning. initData sets the footer
 * text and wires the register button. When a response carries a non-empty token, the screen stores
 * the session and the entered details in BaseSp, opens MainActivity and closes itself.
 */
package com.allenex.app.jxsptatistics;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allenex.app.jxsptatistics.bean.RegisterBean;
import com.allenex.app.jxsptatistics.http.RegisterApiService;
import com.allenex.app.jxsptatistics.utils.MaxTextLengthFilter;
import com.allenex.app.jxsptatistics.utils.Utils;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.view.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends BaseMvpActivity<RegisterPresenter, RegisterContract.RegisterView> implements RegisterContract.RegisterView {

    /**
     * These view references are filled in initView, and the other methods here use them without
     * null checks.
     */
    private BaseTextView app_tv_register_RegisterActivity;
    private EditText app_et_cardID_RegisterActivity;
    private EditText app_et_phoneNumber_RegisterActivity;
    private EditText app_et_name_RegisterActivity;
    private TextView app_tv_bottom_RegisterActivity;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_register;
    }


    @Override
    public void initView() {
        setToolBarTitle("注册");
        app_et_cardID_RegisterActivity = findViewById(R.id.app_et_cardID_RegisterActivity);
        app_et_phoneNumber_RegisterActivity = findViewById(R.id.app_et_phoneNumber_RegisterActivity);
        app_tv_register_RegisterActivity = findViewById(R.id.app_tv_register_RegisterActivity);
        app_et_name_RegisterActivity = findViewById(R.id.app_et_name_RegisterActivity);
        app_tv_bottom_RegisterActivity = findViewById(R.id.app_tv_bottom_RegisterActivity);
        // This must run after the findViewById calls above, because initEdit attaches watchers and
        // filters to these fields.
        initEdit();
    }

    @Override
    public void initData() {
        app_tv_bottom_RegisterActivity.setText("主办单位：示例主办方\n技术支持：示例支持方");
        app_tv_register_RegisterActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in a fixed order (name, ID number, phone) and stop at the first
                // failure, so each tap shows at most one toast and nothing is sent until all of
                // them pass.
                if (TextUtils.isEmpty(app_et_name_RegisterActivity.getText().toString())) {
                    Utils.commonToast("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(app_et_cardID_RegisterActivity.getText().toString())) {
                    Utils.commonToast("请输入证件号");
                    return;
                }
                if (TextUtils.isEmpty(app_et_phoneNumber_RegisterActivity.getText().toString())) {
                    Utils.commonToast("请输入手机号");
                    return;
                }
                // A non-empty result from Utils.isPhone is treated as the error text: it is
                // toasted and the request is not sent.
                String msg = Utils.isPhone(app_et_phoneNumber_RegisterActivity.getText().toString());
                if (!TextUtils.isEmpty(msg)) {
                    Utils.commonToast(msg);
                    return;
                }
                // The arguments follow the contract's order (ID number, phone, name), which
                // differs from the order in which the fields are checked.
                mPresenter.register(app_et_cardID_RegisterActivity.getText().toString(), app_et_phoneNumber_RegisterActivity.getText().toString(), app_et_name_RegisterActivity.getText().toString());
            }
        });
    }


    @Override
    public void registerSuccess(BaseBean<RegisterBean> bean) {
        // The server message is toasted on every response, even when the body or token is missing
        // and the user stays on this screen.
        Utils.commonToast(bean.getResult().getMsg());
        if (bean.getBody() == null) return;
        // A missing body or an empty token means no session is stored, and the form stays open for
        // another attempt.
        if (TextUtils.isEmpty(bean.getBody().getToken()))
            return;
        // The numeric id and type are converted to text before storing, so a personInfoId of 42 is
        // saved as "42".
        BaseSp.getInstance().setUserId(bean.getBody().getPersonInfoId() + "");
        BaseSp.getInstance().setToken(bean.getBody().getToken());
        BaseSp.getInstance().setPersoninfoType(bean.getBody().getPersonInfoType() + "");
        // Phone, ID number and name are read from the fields again at response time, not taken
        // from the values that were sent.
        BaseSp.getInstance().setPhoneNumber(app_et_phoneNumber_RegisterActivity.getText().toString());
        BaseSp.getInstance().setIDNumber(app_et_cardID_RegisterActivity.getText().toString());
        BaseSp.getInstance().setUserName(app_et_name_RegisterActivity.getText().toString());
        // Finishing removes the registration screen, so Back from MainActivity does not return
        // here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Nullable
    @Override
    protected RegisterPresenter initPresenter() {
        // The presenter gets a RegisterApiService created from the shared Retrofit instance that
        // OkHttpUtils provides.
        return new RegisterPresenter(OkHttpUtils.getRetrofit().create(RegisterApiService.class));
    }


    /**
     * Spaces are stripped from all three fields. The ID and name fields also reject inserts that
     * match the pattern and pass through MaxTextLengthFilter, with limits of 18 and 15.
     */
    private void initEdit() {
        app_et_cardID_RegisterActivity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the text contains a space, it is rebuilt without spaces and written back;
                // for example, "1234 5678" becomes "12345678". setText fires this watcher again,
                // but the new text has no space, so the rewrite happens only once. The cursor is
                // placed at start, the offset where the change began.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 = str1 + str[i];
                    }
                    app_et_cardID_RegisterActivity.setText(str1);
                    app_et_cardID_RegisterActivity.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // This filter rejects the whole inserted chunk when any character in it matches the
        // pattern, by returning an empty string. Otherwise it returns null to keep the insert, and
        // the text then goes on to the length filter.
        app_et_cardID_RegisterActivity.setFilters(new InputFilter[]{new InputFilter() {
            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    return "";
                }
                return null;
            }
        }, new MaxTextLengthFilter(this, 18)});
        // The phone field gets only the space-stripping watcher; no filters are set on it here.
        app_et_phoneNumber_RegisterActivity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 = str1 + str[i];
                    }
                    app_et_phoneNumber_RegisterActivity.setText(str1);
                    app_et_phoneNumber_RegisterActivity.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        app_et_name_RegisterActivity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String str1 = "";
                    for (int i = 0; i < str.length; i++) {
                        str1 = str1 + str[i];
                    }
                    app_et_name_RegisterActivity.setText(str1);
                    app_et_name_RegisterActivity.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // This uses the same pattern filter as the ID field, with a limit of 15 instead of 18.
        app_et_name_RegisterActivity.setFilters(new InputFilter[]{new InputFilter() {
            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    return "";
                }
                return null;
            }
        }, new MaxTextLengthFilter(this, 15)});
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard for these views when the screen pauses, so it does not stay open
        // over whatever comes next.
        List<View> list = new ArrayList<>();
        list.add(app_et_cardID_RegisterActivity);
        list.add(app_et_phoneNumber_RegisterActivity);
        list.add(app_tv_register_RegisterActivity);
        Utils.hideSoftKeyboard(this, list);
    }
}
