/*
 * Shows one page of an application form with two parallel sets of education fields, a plain set
 * and a "job" set, each with culture, degree, graduation date, certificate number, profession and
 * school views. getInstance stores an ApplyMessageBean in the fragment arguments, initView looks
 * up the twelve views from mView, and initData binds the bean's lists to the wheel views. initData
 * also switches which fields are mandatory from a culture code, taken either from a wheel
 * selection or from a value saved in BaseSp. initView must run before initData, because every step
 * of initData dereferences the fields initView assigns. check() reports an empty string when every
 * view passes and a resource message otherwise.
 */
package com.allenex.app.jxsptatistics.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.allenex.app.jxsptatistics.R;
import com.allenex.app.jxsptatistics.bean.ApplyMessageBean;
import com.allenex.app.jxsptatistics.view.ApplyMessageHaveEditTextView;
import com.allenex.app.jxsptatistics.view.ApplyMessageHaveWheelView;
import com.allenex.lib.base_module.data.BaseSp;

import java.util.ArrayList;

/**
 * Each set has its own culture wheel, and that wheel alone decides the mandatory flags of its own
 * degree, profession, graduation-date and school views.
 */
public class ApplyMessageNo_3Fragment extends BaseApplyMessageFragment {
    /**
     * The six fields from here down to the school view form the plain set; the certificate-number
     * view is never passed to setMustEdit in this class.
     */
    private ApplyMessageHaveWheelView app_hw_culture_ApplyMessageNo_3Fragment;
    private ApplyMessageHaveWheelView app_hw_degree_ApplyMessageNo_3Fragment;
    private ApplyMessageHaveWheelView app_hw_graduatedate_ApplyMessageNo_3Fragment;
    private ApplyMessageHaveEditTextView app_he_educertno_ApplyMessageNo_3Fragment;
    private ApplyMessageHaveWheelView app_hw_profession_ApplyMessageNo_3Fragment;
    private ApplyMessageHaveEditTextView app_he_school_ApplyMessageNo_3Fragment;
    /**
     * The six job fields mirror the plain set one for one and are toggled only by the job culture
     * wheel and the stored job culture code.
     */
    private ApplyMessageHaveWheelView app_hw_jobculture_ApplyMessageNo_3Fragment;
    private ApplyMessageHaveWheelView app_hw_jobdegree_ApplyMessageNo_3Fragment;
    private ApplyMessageHaveWheelView app_hw_jobgraduatedate_ApplyMessageNo_3Fragment;
    private ApplyMessageHaveEditTextView app_he_jobeducertno_ApplyMessageNo_3Fragment;
    private ApplyMessageHaveWheelView app_hw_jobprofession_ApplyMessageNo_3Fragment;
    private ApplyMessageHaveEditTextView app_he_jobschool_ApplyMessageNo_3Fragment;

    /**
     * The argument key "bean" must match the key initData reads back, so both spellings have to
     * change together.
     */
    public static ApplyMessageNo_3Fragment getInstance(ApplyMessageBean bean) {
        ApplyMessageNo_3Fragment fragment = new ApplyMessageNo_3Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initView() {
        // Every id looked up here must exist in the layout from getLayoutId; a missing id gives a
        // null field, and initData would then fail when it calls that view.
        app_hw_culture_ApplyMessageNo_3Fragment = mView.findViewById(R.id.app_hw_culture_ApplyMessageNo_3Fragment);
        app_hw_degree_ApplyMessageNo_3Fragment = mView.findViewById(R.id.app_hw_degree_ApplyMessageNo_3Fragment);
        app_hw_graduatedate_ApplyMessageNo_3Fragment = mView.findViewById(R.id.app_hw_graduatedate_ApplyMessageNo_3Fragment);
        app_he_educertno_ApplyMessageNo_3Fragment = mView.findViewById(R.id.app_he_educertno_ApplyMessageNo_3Fragment);
        app_hw_profession_ApplyMessageNo_3Fragment = mView.findViewById(R.id.app_hw_profession_ApplyMessageNo_3Fragment);
        app_he_school_ApplyMessageNo_3Fragment = mView.findViewById(R.id.app_he_school_ApplyMessageNo_3Fragment);
        app_hw_jobculture_ApplyMessageNo_3Fragment = mView.findViewById(R.id.app_hw_jobculture_ApplyMessageNo_3Fragment);
        app_hw_jobdegree_ApplyMessageNo_3Fragment = mView.findViewById(R.id.app_hw_jobdegree_ApplyMessageNo_3Fragment);
        app_hw_jobgraduatedate_ApplyMessageNo_3Fragment = mView.findViewById(R.id.app_hw_jobgraduatedate_ApplyMessageNo_3Fragment);
        app_he_jobeducertno_ApplyMessageNo_3Fragment = mView.findViewById(R.id.app_he_jobeducertno_ApplyMessageNo_3Fragment);
        app_hw_jobprofession_ApplyMessageNo_3Fragment = mView.findViewById(R.id.app_hw_jobprofession_ApplyMessageNo_3Fragment);
        app_he_jobschool_ApplyMessageNo_3Fragment = mView.findViewById(R.id.app_he_jobschool_ApplyMessageNo_3Fragment);
    }

    @Override
    public void initData() {
        // getArguments is only non-null when the fragment was built through getInstance, so
        // creating it with the plain constructor makes this line throw. The local is final so both
        // anonymous listeners can capture it.
        final ApplyMessageBean bean = (ApplyMessageBean) getArguments().getSerializable("bean");
        // The raw ArrayList cast hands the bean's culture list to the wheel; the third argument is
        // always null in this class.
        app_hw_culture_ApplyMessageNo_3Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList)
                bean.getCultureList(), null);
        // The position received here indexes bean.getCultureList(), the same list bound on the
        // previous line, so the selected row and the code read back always correspond.
        app_hw_culture_ApplyMessageNo_3Fragment.setOnSelectListener(new ApplyMessageHaveWheelView.OnSelectListener() {
            @Override
            public void onSelectListener(String text, int position) {
                // Codes are parsed as integers, so a non-numeric code throws
                // NumberFormatException. Code 1 or 2 makes degree and profession optional and date
                // and school required. Codes 3 and 4 make only degree optional. Any other code,
                // including 0 or negatives only when they fall in the first test, ends up in the
                // branch where all four are required.
                if (Integer.parseInt(bean.getCultureList().get(position).getCode()) <= 2) {
                    app_hw_degree_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_hw_profession_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_hw_graduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_he_school_ApplyMessageNo_3Fragment.setMustEdit(true);
                } else if (Integer.parseInt(bean.getCultureList().get(position).getCode()) <= 4 && Integer.parseInt(bean.getCultureList().get(position).getCode()) > 2) {
                    app_hw_degree_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_hw_profession_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_graduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_he_school_ApplyMessageNo_3Fragment.setMustEdit(true);
                } else {
                    app_hw_degree_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_profession_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_graduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_he_school_ApplyMessageNo_3Fragment.setMustEdit(true);
                }
                // This test must stay after the range checks: code 99 first lands in the
                // all-required else branch, and only this block then turns all four fields
                // optional. Moving it earlier would let the else branch undo it.
                if (Integer.parseInt(bean.getCultureList().get(position).getCode()) == 99) {
                    app_hw_degree_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_hw_profession_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_hw_graduatedate_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_he_school_ApplyMessageNo_3Fragment.setMustEdit(false);
                }
            }
        });
        // Restores the mandatory flags from a culture code saved earlier, using the same
        // thresholds as the listener, so a returning user sees the same required fields before
        // touching the wheel. A null or empty stored value skips the block and leaves each view's
        // own default flag.
        String cultureCode = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.cultureCode));
        if (!TextUtils.isEmpty(cultureCode)) {
            if (Integer.parseInt(cultureCode) <= 2) {

                app_hw_degree_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_hw_profession_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_hw_graduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_he_school_ApplyMessageNo_3Fragment.setMustEdit(true);
            } else if (Integer.parseInt(cultureCode) <= 4 && Integer.parseInt(cultureCode) > 2) {
                app_hw_degree_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_hw_profession_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_hw_graduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_he_school_ApplyMessageNo_3Fragment.setMustEdit(true);
            } else {
                app_hw_degree_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_hw_profession_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_hw_graduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_he_school_ApplyMessageNo_3Fragment.setMustEdit(true);
            }
            // As in the listener, the stored value 99 overrides the else branch above and makes
            // all four fields optional.
            if (Integer.parseInt(cultureCode) == 99) {
                app_hw_degree_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_hw_profession_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_hw_graduatedate_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_he_school_ApplyMessageNo_3Fragment.setMustEdit(false);
            }
        }
        // The degree and profession wheels get the bean's lists only after their flags are set;
        // the listener can still change those flags later.
        app_hw_degree_ApplyMessageNo_3Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList)
                bean.getDegreeList(), null);
        app_hw_profession_ApplyMessageNo_3Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList)
                bean.getProfessionList(), null);
        // The graduation-date view is bound with no list at all, unlike the other wheels.
        app_hw_graduatedate_ApplyMessageNo_3Fragment.bindData((AppCompatActivity) getActivity(), null, null);
        // The job culture wheel reuses the same culture list as the plain set, so both wheels
        // offer identical choices and codes.
        app_hw_jobculture_ApplyMessageNo_3Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList)
                bean.getCultureList(), null);
        // Same rules as the plain culture listener, applied to the job views: for example,
        // selecting a row whose code is 3 makes the job degree optional and the job profession,
        // date and school required.
        app_hw_jobculture_ApplyMessageNo_3Fragment.setOnSelectListener(new ApplyMessageHaveWheelView.OnSelectListener() {
            @Override
            public void onSelectListener(String text, int position) {
                if (Integer.parseInt(bean.getCultureList().get(position).getCode()) <= 2) {
                    app_hw_jobdegree_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_hw_jobprofession_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_he_jobschool_ApplyMessageNo_3Fragment.setMustEdit(true);
                } else if (Integer.parseInt(bean.getCultureList().get(position).getCode()) <= 4 && Integer.parseInt(bean.getCultureList().get(position).getCode()) > 2) {
                    app_hw_jobdegree_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_hw_jobprofession_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_he_jobschool_ApplyMessageNo_3Fragment.setMustEdit(true);
                } else {
                    app_hw_jobdegree_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_jobprofession_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                    app_he_jobschool_ApplyMessageNo_3Fragment.setMustEdit(true);
                }
                // Again placed after the ranges so that code 99 overrides the all-required else
                // branch for the job fields.
                if (Integer.parseInt(bean.getCultureList().get(position).getCode()) == 99) {
                    app_hw_jobdegree_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_hw_jobprofession_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setMustEdit(false);
                    app_he_jobschool_ApplyMessageNo_3Fragment.setMustEdit(false);
                }
            }
        });
        // Reads a separate saved key for the job set, so each set restores its flags on its own;
        // an empty value leaves the job views unchanged.
        String jobcultureCode = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.jobcultureCode));
        if (!TextUtils.isEmpty(jobcultureCode)) {
            if (Integer.parseInt(jobcultureCode) <= 2) {
                app_hw_jobdegree_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_hw_jobprofession_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_he_jobschool_ApplyMessageNo_3Fragment.setMustEdit(true);
            } else if (Integer.parseInt(jobcultureCode) <= 4 && Integer.parseInt(jobcultureCode) > 2) {
                app_hw_jobdegree_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_hw_jobprofession_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_he_jobschool_ApplyMessageNo_3Fragment.setMustEdit(true);
            } else {
                app_hw_jobdegree_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_hw_jobprofession_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setMustEdit(true);
                app_he_jobschool_ApplyMessageNo_3Fragment.setMustEdit(true);
            }
            if (Integer.parseInt(jobcultureCode) == 99) {
                app_hw_jobdegree_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_hw_jobprofession_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.setMustEdit(false);
                app_he_jobschool_ApplyMessageNo_3Fragment.setMustEdit(false);
            }
        }
        // Job degree and profession reuse the bean's degree and profession lists, the same ones
        // bound to the plain set.
        app_hw_jobdegree_ApplyMessageNo_3Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList)
                bean.getDegreeList(), null);
        app_hw_jobprofession_ApplyMessageNo_3Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList)
                bean.getProfessionList(), null);
        // Like the plain graduation date, the job graduation-date view gets no list.
        app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.bindData((AppCompatActivity) getActivity(), null, null);
    }

    @Override
    public String check() {
        // The && chain short-circuits, so evaluation stops at the first view whose check() returns
        // false and later views are not asked. The order here follows the field declarations, not
        // the on-screen order, which the shown code does not fix.
        if (app_hw_culture_ApplyMessageNo_3Fragment.check() &&
                app_hw_degree_ApplyMessageNo_3Fragment.check() &&
                app_hw_graduatedate_ApplyMessageNo_3Fragment.check() &&
                app_he_educertno_ApplyMessageNo_3Fragment.check() &&
                app_hw_profession_ApplyMessageNo_3Fragment.check() &&
                app_he_school_ApplyMessageNo_3Fragment.check() &&
                app_hw_jobculture_ApplyMessageNo_3Fragment.check() &&
                app_hw_jobdegree_ApplyMessageNo_3Fragment.check() &&
                app_hw_jobgraduatedate_ApplyMessageNo_3Fragment.check() &&
                app_he_jobeducertno_ApplyMessageNo_3Fragment.check() &&
                app_hw_jobprofession_ApplyMessageNo_3Fragment.check() &&
                app_he_jobschool_ApplyMessageNo_3Fragment.check()) {
            // An empty string means the page is valid; callers have to test for emptiness rather
            // than null.
            return "";
        }
        // Every failure gives the same message, whichever view failed, so the text does not say
        // which field is missing.
        return getResources().getString(R.string.must_edit_text);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain all twelve ids looked up in initView.
        return R.layout.app_fragment_applymessageno_3;
    }
}
