/*
 * Builds the qualification page of the application form: getInstance stores an ApplyMessageBean in
 * the arguments, initView looks up every row from mView, and initData fills the wheels with the
 * bean's option lists. Three pickers drive other rows: qualification level code 99 hides the
 * qualification detail block, technical duty code 7 hides the hire date, and abacus level code 9
 * hides the abacus number, each also dropping the must-edit flag of what it hides. The same rules
 * are applied once on load from codes kept in BaseSp, and check() reports whether every row
 * passes.
 */
package com.allenex.app.jxsptatistics.fragment;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.allenex.app.jxsptatistics.R;
import com.allenex.app.jxsptatistics.bean.ApplyMessageBean;
import com.allenex.app.jxsptatistics.view.ApplyMessageHaveEditTextView;
import com.allenex.app.jxsptatistics.view.ApplyMessageHaveWheelView;
import com.allenex.lib.base_module.data.BaseSp;

import java.util.ArrayList;

/**
 * 应用-资格信息
 */

public class ApplyMessageNo_4Fragment extends BaseApplyMessageFragment {

    /**
     * Hidden or shown as one block whenever the four qualification detail rows lose or regain
     * their must-edit flag.
     */
    private LinearLayout app_ll_qualificationslevel_ApplyMessageNo_4Fragment;
    /**
     * Shown and hidden together with the abacus number field, following abacus level code 9.
     */
    private View app_view_abacusno_ApplyMessageNo_4Fragment;
    /**
     * Shown and hidden together with the technical duty hire date row, following technical duty
     * code 7.
     */
    private View app_view_technicaldutyhiredate_ApplyMessageNo_4Fragment;

    /**
     * Picker whose choice decides whether the qualification detail rows are required.
     */
    private ApplyMessageHaveWheelView app_hw_qualificationslevel_ApplyMessageNo_4Fragment;
    private ApplyMessageHaveWheelView app_hw_qualificationstype_ApplyMessageNo_4Fragment;
    private ApplyMessageHaveWheelView app_hw_qualificationsgetmode_ApplyMessageNo_4Fragment;
    private ApplyMessageHaveWheelView app_hw_qualificationsgetdate_ApplyMessageNo_4Fragment;
    private ApplyMessageHaveEditTextView app_he_qualificationsfileno_ApplyMessageNo_4Fragment;
    private ApplyMessageHaveWheelView app_hw_technicalduty_ApplyMessageNo_4Fragment;
    private ApplyMessageHaveWheelView app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment;
    private ApplyMessageHaveWheelView app_hw_pAbacuslevel_ApplyMessageNo_4Fragment;
    private ApplyMessageHaveEditTextView app_he_abacusno_ApplyMessageNo_4Fragment;
    private ApplyMessageHaveWheelView app_hw_iscpa_ApplyMessageNo_4Fragment;
    private ApplyMessageHaveWheelView app_hw_iscta_ApplyMessageNo_4Fragment;
    private ApplyMessageHaveWheelView app_hw_iscpv_ApplyMessageNo_4Fragment;

    /**
     * Stores the bean under the key "bean", the same key initData reads back, so the fragment must
     * be created here for initData to find its data.
     */
    public static ApplyMessageNo_4Fragment getInstance(ApplyMessageBean bean) {
        ApplyMessageNo_4Fragment fragment = new ApplyMessageNo_4Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_applymessageno_4;
    }

    @Override
    public void initView() {

        app_ll_qualificationslevel_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_ll_qualificationslevel_ApplyMessageNo_4Fragment);
        app_view_abacusno_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_view_abacusno_ApplyMessageNo_4Fragment);
        app_view_technicaldutyhiredate_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_view_technicaldutyhiredate_ApplyMessageNo_4Fragment);

        app_hw_qualificationslevel_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_hw_qualificationslevel_ApplyMessageNo_4Fragment);
        app_hw_qualificationstype_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_hw_qualificationstype_ApplyMessageNo_4Fragment);
        app_hw_qualificationsgetmode_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_hw_qualificationsgetmode_ApplyMessageNo_4Fragment);
        app_hw_qualificationsgetdate_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_hw_qualificationsgetdate_ApplyMessageNo_4Fragment);
        app_he_qualificationsfileno_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_he_qualificationsfileno_ApplyMessageNo_4Fragment);
        app_hw_technicalduty_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_hw_technicalduty_ApplyMessageNo_4Fragment);
        app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment);
        app_hw_pAbacuslevel_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_hw_pAbacuslevel_ApplyMessageNo_4Fragment);
        app_he_abacusno_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_he_abacusno_ApplyMessageNo_4Fragment);
        app_hw_iscpa_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_hw_iscpa_ApplyMessageNo_4Fragment);
        app_hw_iscta_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_hw_iscta_ApplyMessageNo_4Fragment);
        app_hw_iscpv_ApplyMessageNo_4Fragment = mView.findViewById(R.id.app_hw_iscpv_ApplyMessageNo_4Fragment);
    }

    @Override
    public void initData() {

        // getArguments() is null unless the fragment was created through getInstance, and then
        // this line throws.
        final ApplyMessageBean bean = (ApplyMessageBean) getArguments().getSerializable("bean");

        // The bean's list is cast to ArrayList, so the getter must return an ArrayList at runtime
        // or this cast throws ClassCastException; the same holds for every other bean-fed wheel
        // below.
        app_hw_qualificationslevel_ApplyMessageNo_4Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList<ApplyMessageBean.Bean>) bean.getQualificationslevelList(), null);
        app_hw_qualificationslevel_ApplyMessageNo_4Fragment.setOnSelectListener(new ApplyMessageHaveWheelView.OnSelectListener() {

            @Override
            public void onSelectListener(String name, int index) {
                // index is the wheel position and maps to the same position in the bean's list;
                // the code string is compared as a number, so "99" and "099" both take the hide
                // branch, while a non-numeric code makes parseInt throw NumberFormatException.
                if (Integer.parseInt(bean.getQualificationslevelList().get(index).getCode()) == 99) {
                    // Visibility and the must-edit flag of the four detail rows are always changed
                    // together; the else branch restores both for any other level.
                    app_ll_qualificationslevel_ApplyMessageNo_4Fragment.setVisibility(View.GONE);

                    app_hw_qualificationstype_ApplyMessageNo_4Fragment.setMustEdit(false);
                    app_hw_qualificationsgetmode_ApplyMessageNo_4Fragment.setMustEdit(false);
                    app_hw_qualificationsgetdate_ApplyMessageNo_4Fragment.setMustEdit(false);
                    app_he_qualificationsfileno_ApplyMessageNo_4Fragment.setMustEdit(false);
                } else {
                    app_ll_qualificationslevel_ApplyMessageNo_4Fragment.setVisibility(View.VISIBLE);

                    app_hw_qualificationstype_ApplyMessageNo_4Fragment.setMustEdit(true);
                    app_hw_qualificationsgetmode_ApplyMessageNo_4Fragment.setMustEdit(true);
                    app_hw_qualificationsgetdate_ApplyMessageNo_4Fragment.setMustEdit(true);
                    app_he_qualificationsfileno_ApplyMessageNo_4Fragment.setMustEdit(true);
                }
            }
        });

        // The listener reacts to picks; this block applies the same rule from the level code kept
        // in BaseSp under the qualificationslevelCode key, so a stored level shapes the page on
        // load. With nothing stored, the rows keep the state they have in the layout.
        String qualificationslevelSp = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.qualificationslevelCode));
        if (!TextUtils.isEmpty(qualificationslevelSp)) {
            if (Integer.parseInt(qualificationslevelSp) == 99) {
                app_ll_qualificationslevel_ApplyMessageNo_4Fragment.setVisibility(View.GONE);

                app_hw_qualificationstype_ApplyMessageNo_4Fragment.setMustEdit(false);
                app_hw_qualificationsgetmode_ApplyMessageNo_4Fragment.setMustEdit(false);
                app_hw_qualificationsgetdate_ApplyMessageNo_4Fragment.setMustEdit(false);
                app_he_qualificationsfileno_ApplyMessageNo_4Fragment.setMustEdit(false);
            } else {
                app_ll_qualificationslevel_ApplyMessageNo_4Fragment.setVisibility(View.VISIBLE);

                app_hw_qualificationstype_ApplyMessageNo_4Fragment.setMustEdit(true);
                app_hw_qualificationsgetmode_ApplyMessageNo_4Fragment.setMustEdit(true);
                app_hw_qualificationsgetdate_ApplyMessageNo_4Fragment.setMustEdit(true);
                app_he_qualificationsfileno_ApplyMessageNo_4Fragment.setMustEdit(true);
            }
        }

        app_hw_qualificationstype_ApplyMessageNo_4Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList<ApplyMessageBean.Bean>) bean.getQualificationstypeList(), null);
        app_hw_qualificationsgetmode_ApplyMessageNo_4Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList<ApplyMessageBean.Bean>) bean.getQualificationsgetmodeList(), null);
        app_hw_qualificationsgetdate_ApplyMessageNo_4Fragment.bindData((AppCompatActivity) getActivity(), null, null);
        app_hw_technicalduty_ApplyMessageNo_4Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList<ApplyMessageBean.Bean>) bean.getTechnicaldutyList(), null);
        app_hw_technicalduty_ApplyMessageNo_4Fragment.setOnSelectListener(new ApplyMessageHaveWheelView.OnSelectListener() {
            @Override
            public void onSelectListener(String name, int index) {
                // Same pattern as the level picker but with code 7: the hire date row and its
                // paired view vanish and the row stops being must-edit, while any other duty
                // brings both back and makes it required.
                if (Integer.parseInt(bean.getTechnicaldutyList().get(index).getCode()) == 7) {
                    app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment.setMustEdit(false);
                    app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment.setVisibility(View.GONE);
                    app_view_technicaldutyhiredate_ApplyMessageNo_4Fragment.setVisibility(View.GONE);
                } else {
                    app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment.setMustEdit(true);
                    app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment.setVisibility(View.VISIBLE);
                    app_view_technicaldutyhiredate_ApplyMessageNo_4Fragment.setVisibility(View.VISIBLE);
                }
            }
        });

        // Restores the hire date row from the stored technical duty code; for example a stored "7"
        // hides it, "3" shows it and sets must-edit, and an empty value changes nothing.
        String technicaldutySp = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.technicaldutyCode));
        if (!TextUtils.isEmpty(technicaldutySp)) {
            if (Integer.parseInt(technicaldutySp) == 7) {
                app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment.setMustEdit(false);
                app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment.setVisibility(View.GONE);
                app_view_technicaldutyhiredate_ApplyMessageNo_4Fragment.setVisibility(View.GONE);
            } else {
                app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment.setMustEdit(true);
                app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment.setVisibility(View.VISIBLE);
                app_view_technicaldutyhiredate_ApplyMessageNo_4Fragment.setVisibility(View.VISIBLE);
            }
        }

        app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment.bindData((AppCompatActivity) getActivity(), null, null);
        app_hw_pAbacuslevel_ApplyMessageNo_4Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList<ApplyMessageBean.Bean>) bean.getPAbacuslevelList(), null);
        app_hw_pAbacuslevel_ApplyMessageNo_4Fragment.setOnSelectListener(new ApplyMessageHaveWheelView.OnSelectListener() {
            @Override
            public void onSelectListener(String name, int index) {
                // Code 9 hides the abacus number field with its paired view and clears its
                // must-edit flag; any other code reverses all three.
                if (Integer.parseInt(bean.getPAbacuslevelList().get(index).getCode()) == 9) {
                    app_he_abacusno_ApplyMessageNo_4Fragment.setMustEdit(false);
                    app_he_abacusno_ApplyMessageNo_4Fragment.setVisibility(View.GONE);
                    app_view_abacusno_ApplyMessageNo_4Fragment.setVisibility(View.GONE);
                } else {
                    app_he_abacusno_ApplyMessageNo_4Fragment.setMustEdit(true);
                    app_he_abacusno_ApplyMessageNo_4Fragment.setVisibility(View.VISIBLE);
                    app_view_abacusno_ApplyMessageNo_4Fragment.setVisibility(View.VISIBLE);
                }
            }
        });

        // Stored abacus level code applied on load, with the same rule for 9 and no change for an
        // empty value.
        String pAbacuslevelSp = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.pAbacuslevelCode));
        if (!TextUtils.isEmpty(pAbacuslevelSp)) {
            if (Integer.parseInt(pAbacuslevelSp) == 9) {
                app_he_abacusno_ApplyMessageNo_4Fragment.setMustEdit(false);
                app_he_abacusno_ApplyMessageNo_4Fragment.setVisibility(View.GONE);
                app_view_abacusno_ApplyMessageNo_4Fragment.setVisibility(View.GONE);
            } else {
                app_he_abacusno_ApplyMessageNo_4Fragment.setMustEdit(true);
                app_he_abacusno_ApplyMessageNo_4Fragment.setVisibility(View.VISIBLE);
                app_view_abacusno_ApplyMessageNo_4Fragment.setVisibility(View.VISIBLE);
            }
        }

        // Fixed yes/no options with codes "1" and "0"; one list instance is handed to all three of
        // the following wheels.
        ArrayList<ApplyMessageBean.Bean> list = new ArrayList<>();
        list.add(new ApplyMessageBean.Bean("1", "是"));
        list.add(new ApplyMessageBean.Bean("0", "否"));
        app_hw_iscpa_ApplyMessageNo_4Fragment.bindData((AppCompatActivity) getActivity(), list, null);
        app_hw_iscta_ApplyMessageNo_4Fragment.bindData((AppCompatActivity) getActivity(), list, null);
        app_hw_iscpv_ApplyMessageNo_4Fragment.bindData((AppCompatActivity) getActivity(), list, null);
    }

    @Override
    public String check() {
        // stops at the first field that fails
        boolean b = app_hw_qualificationslevel_ApplyMessageNo_4Fragment.check()
                && app_hw_qualificationstype_ApplyMessageNo_4Fragment.check()
                && app_hw_qualificationsgetmode_ApplyMessageNo_4Fragment.check()
                && app_hw_qualificationsgetdate_ApplyMessageNo_4Fragment.check()
                && app_he_qualificationsfileno_ApplyMessageNo_4Fragment.check()
                && app_hw_technicalduty_ApplyMessageNo_4Fragment.check()
                && app_hw_technicaldutyhiredate_ApplyMessageNo_4Fragment.check()
                && app_hw_pAbacuslevel_ApplyMessageNo_4Fragment.check()
                && app_he_abacusno_ApplyMessageNo_4Fragment.check()
                && app_hw_iscpa_ApplyMessageNo_4Fragment.check()
                && app_hw_iscta_ApplyMessageNo_4Fragment.check()
                && app_hw_iscpv_ApplyMessageNo_4Fragment.check();

        return b ? "" : getResources().getString(R.string.must_edit_text);
    }
}
