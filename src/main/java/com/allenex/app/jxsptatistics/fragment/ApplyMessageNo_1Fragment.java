/*
 * Shows the first step of an application form: name, document type, ID number, phone, email,
 * ethnicity, sex, birth date, country and political status. getInstance packs an ApplyMessageBean
 * into the fragment's arguments. initView looks up the widgets, and initData then unpacks the bean
 * to fill the five list-backed wheels and pre-fills the name and ID number from BaseSp. check
 * returns an empty string when the step is valid, or an error message otherwise.
 */
package com.allenex.app.jxsptatistics.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.allenex.app.jxsptatistics.R;
import com.allenex.app.jxsptatistics.bean.ApplyMessageBean;
import com.allenex.app.jxsptatistics.utils.Utils;
import com.allenex.app.jxsptatistics.view.ApplyMessageHaveEditTextView;
import com.allenex.app.jxsptatistics.view.ApplyMessageHaveWheelView;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.view.BaseTextView;

import java.util.ArrayList;

public class ApplyMessageNo_1Fragment extends BaseApplyMessageFragment {
    private ApplyMessageHaveEditTextView app_he_name_ApplyMessageNo_1Fragment;//第1步 姓名
    private ApplyMessageHaveWheelView app_hw_credentialstype_ApplyMessageNo_1Fragment;//第1步 证件类型
    private BaseTextView app_tv_idNumber_ApplyMessageNo_1Fragment;//第1步 证件号码
    private ApplyMessageHaveEditTextView app_tv_phoneNumber_ApplyMessageNo_1Fragment;//第1步 电话号码
    private ApplyMessageHaveEditTextView app_he_email_ApplyMessageNo_1Fragment;//第1步 邮箱
    private ApplyMessageHaveWheelView app_hw_nation_ApplyMessageNo_1Fragment;//第1步 民族
    private ApplyMessageHaveWheelView app_hw_sex_ApplyMessageNo_1Fragment;//第1步 性别
    private ApplyMessageHaveWheelView app_hw_birthdaydate_ApplyMessageNo_1Fragment;//第1步 出生日期
    private ApplyMessageHaveWheelView app_hw_country_ApplyMessageNo_1Fragment;//第1步 国家
    private ApplyMessageHaveWheelView app_hw_politicalface_ApplyMessageNo_1Fragment;//第1步 党政面貌

    /**
     * The bean goes into the arguments Bundle under the key "bean", which initData reads back with
     * the same key. Arguments are restored when Android recreates the fragment, so the bean
     * survives that. putSerializable needs ApplyMessageBean to be Serializable.
     */
    public static ApplyMessageNo_1Fragment getInstance(ApplyMessageBean bean) {
        ApplyMessageNo_1Fragment fragment = new ApplyMessageNo_1Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Every widget field stays null until this lookup in mView runs, so initData and check both
     * need it to have run first.
     */
    @Override
    public void initView() {
        app_he_name_ApplyMessageNo_1Fragment = mView.findViewById(R.id.app_he_name_ApplyMessageNo_1Fragment);
        app_hw_credentialstype_ApplyMessageNo_1Fragment = mView.findViewById(R.id.app_hw_credentialstype_ApplyMessageNo_1Fragment);
        app_tv_idNumber_ApplyMessageNo_1Fragment = mView.findViewById(R.id.app_tv_idNumber_ApplyMessageNo_1Fragment);
        app_tv_phoneNumber_ApplyMessageNo_1Fragment = mView.findViewById(R.id.app_tv_phoneNumber_ApplyMessageNo_1Fragment);
        app_he_email_ApplyMessageNo_1Fragment = mView.findViewById(R.id.app_he_email_ApplyMessageNo_1Fragment);
        app_hw_nation_ApplyMessageNo_1Fragment = mView.findViewById(R.id.app_hw_nation_ApplyMessageNo_1Fragment);
        app_hw_sex_ApplyMessageNo_1Fragment = mView.findViewById(R.id.app_hw_sex_ApplyMessageNo_1Fragment);
        app_hw_birthdaydate_ApplyMessageNo_1Fragment = mView.findViewById(R.id.app_hw_birthdaydate_ApplyMessageNo_1Fragment);
        app_hw_country_ApplyMessageNo_1Fragment = mView.findViewById(R.id.app_hw_country_ApplyMessageNo_1Fragment);
        app_hw_politicalface_ApplyMessageNo_1Fragment = mView.findViewById(R.id.app_hw_politicalface_ApplyMessageNo_1Fragment);
    }

    @Override
    public void initData() {
        // Only a fragment built through getInstance has this argument. Created any other way,
        // getArguments returns null and this line throws.
        ApplyMessageBean applyMessageBean = (ApplyMessageBean) getArguments().getSerializable("bean");
        // The ID number goes into a plain BaseTextView taken from BaseSp, and check never
        // validates it.
        app_tv_idNumber_ApplyMessageNo_1Fragment.setText(BaseSp.getInstance().getIDNumber());
        // TextUtils.isEmpty is true for both null and "", so the stored "name" value wins only
        // when it is non-empty. Otherwise getUserName fills the field. For example, a stored ""
        // falls back to the user name.
        if (TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("name")))
            app_he_name_ApplyMessageNo_1Fragment.setText(BaseSp.getInstance().getUserName());
        else
            app_he_name_ApplyMessageNo_1Fragment.setText(BaseSp.getInstance().getValueForKey("name"));
        // Each list the bean returns must be an ArrayList at runtime, or null. Any other List
        // implementation makes this cast throw ClassCastException.
        app_hw_credentialstype_ApplyMessageNo_1Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList<ApplyMessageBean.Bean>) applyMessageBean.getCredentialstypeList(), null);
        app_hw_nation_ApplyMessageNo_1Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList<ApplyMessageBean.Bean>) applyMessageBean.getNationList(), null);
        app_hw_sex_ApplyMessageNo_1Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList<ApplyMessageBean.Bean>) applyMessageBean.getSexList(), null);
        app_hw_country_ApplyMessageNo_1Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList<ApplyMessageBean.Bean>) applyMessageBean.getCountryList(), null);
        app_hw_politicalface_ApplyMessageNo_1Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList<ApplyMessageBean.Bean>) applyMessageBean.getPoliticalfaceList(), null);
        // Unlike the five list-backed wheels, the birth-date wheel is bound with no option list.
        app_hw_birthdaydate_ApplyMessageNo_1Fragment.bindData((AppCompatActivity) getActivity(), null, null);
    }

    /**
     * The && chain stops at the first widget whose check fails and then returns the generic
     * must_edit_text message, without naming the field. The format checks run only after every
     * widget passes.
     */
    @Override
    public String check() {
        String error;
        if (app_he_name_ApplyMessageNo_1Fragment.check()
                && app_hw_credentialstype_ApplyMessageNo_1Fragment.check()
                && app_he_email_ApplyMessageNo_1Fragment.check()
                && app_tv_phoneNumber_ApplyMessageNo_1Fragment.check()
                && app_hw_nation_ApplyMessageNo_1Fragment.check()
                && app_hw_sex_ApplyMessageNo_1Fragment.check()
                && app_hw_birthdaydate_ApplyMessageNo_1Fragment.check()
                && app_hw_country_ApplyMessageNo_1Fragment.check()
                && app_hw_politicalface_ApplyMessageNo_1Fragment.check()) {
            // Utils.isPhone and Utils.checkEmail are used as returning an empty string for valid
            // input. Phone is tested before email, so if both are malformed the caller sees only
            // the phone error.
            error = Utils.isPhone(app_tv_phoneNumber_ApplyMessageNo_1Fragment.getText().toString());
            if (!TextUtils.isEmpty(error)) {
                return error;
            }
            error = Utils.checkEmail(app_he_email_ApplyMessageNo_1Fragment.getText().toString());
            if (!TextUtils.isEmpty(error)) {
                return error;
            }
            // An empty string is the success signal this step returns.
            return "";
        } else
            return getResources().getString(R.string.must_edit_text);
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_applymessageno_1;
    }
}
