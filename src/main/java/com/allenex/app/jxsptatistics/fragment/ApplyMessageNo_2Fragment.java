/*
 * Builds one page of a multi-page application form, collecting work-unit details, and reports
 * whether its required fields are filled. getInstance stores the bean in the fragment arguments.
 * initView looks up the views, and initData reads the bean back to fill the pickers. initData also
 * restores earlier answers from BaseSp and wires two listeners. One listener switches between the
 * at-work and not-at-work panels. The other fills a town picker after a city and county are
 * chosen, once for the household area and once for the work-unit area. check then validates only
 * the panel that matches the current at-work answer.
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
import java.util.List;

/*工作单位*/
public class ApplyMessageNo_2Fragment extends BaseApplyMessageFragment {
    /**
     * These separator views are shown together with their town wheels by the area listeners and
     * restores below.
     */
    private View app_view_area2_ApplyMessageNo_2Fragment; //单位地区后面的分隔线
    private View app_view_area_ApplyMessageNo_2Fragment; //户籍地区后面的分隔线
    private LinearLayout app_ll_haveWork_ApplyMessageNo_2Fragment; //选择是时显示的选择框
    private LinearLayout app_ll_noWork_ApplyMessageNo_2Fragment; //选择否时显示的选择框
    private ApplyMessageHaveWheelView app_hw_isatwork_ApplyMessageNo_2Fragment; //目前是否在职人员下拉框
    private ApplyMessageHaveWheelView app_hw_areaAddress_ApplyMessageNo_2Fragment;  //户籍地区
    private ApplyMessageHaveWheelView app_hw_area_ApplyMessageNo_2Fragment;//户籍地区后面的选择框
    private ApplyMessageHaveWheelView app_hw_CompanyAddress_ApplyMessageNo_2Fragment; //单位地区
    private ApplyMessageHaveWheelView app_hw_workuniteconomytype_ApplyMessageNo_2Fragment;  //经济性质
    private ApplyMessageHaveEditTextView app_he_phone_ApplyMessageNo_2Fragment; //单位电话
    private ApplyMessageHaveWheelView app_hw_accountpost_ApplyMessageNo_2Fragment;  //职位
    private ApplyMessageHaveWheelView app_hw_administrativeduty_ApplyMessageNo_2Fragment; //行政职务
    private ApplyMessageHaveWheelView app_hw_hireDate_ApplyMessageNo_2Fragment; //进入单位日期
    private ApplyMessageHaveEditTextView app_he_workunitcode_ApplyMessageNo_2Fragment; //单位代码
    private ApplyMessageHaveEditTextView app_he_workunitname_ApplyMessageNo_2Fragment;// 单位名称
    private ApplyMessageHaveEditTextView app_he_workAddress_ApplyMessageNo_2Fragment;//单位详细地址
    private ApplyMessageHaveEditTextView app_he_address_ApplyMessageNo_2Fragment;// 联系地址
    private ApplyMessageHaveWheelView app_hw_area2_ApplyMessageNo_2Fragment;  //单位地区后面的选择框
    private ApplyMessageHaveWheelView app_hw_accountstartdate_ApplyMessageNo_2Fragment; //从事会计工作起始日期

    /**
     * Wraps the bean in the arguments Bundle under the key "bean", which initData reads back with
     * the same key, so the two strings must match.
     */
    public static ApplyMessageNo_2Fragment getInstance(ApplyMessageBean bean) {
        ApplyMessageNo_2Fragment fragment = new ApplyMessageNo_2Fragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The base fragment is expected to inflate this layout into mView, and every id looked up in
     * initView must exist in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.app_fragment_applymessageno_2;
    }

    /**
     * Caches each child view of mView in a field; initData and check use these fields without null
     * checks, so this must run before either of them.
     */
    @Override
    public void initView() {
        app_view_area2_ApplyMessageNo_2Fragment=mView.findViewById(R.id.app_view_area2_ApplyMessageNo_2Fragment);
        app_view_area_ApplyMessageNo_2Fragment=mView.findViewById(R.id.app_view_area_ApplyMessageNo_2Fragment);
        app_ll_haveWork_ApplyMessageNo_2Fragment=mView.findViewById(R.id.app_ll_haveWork_ApplyMessageNo_2Fragment);
        app_ll_noWork_ApplyMessageNo_2Fragment=mView.findViewById(R.id.app_ll_noWork_ApplyMessageNo_2Fragment);
        app_hw_isatwork_ApplyMessageNo_2Fragment=mView.findViewById(R.id.app_hw_isatwork_ApplyMessageNo_2Fragment);
        app_hw_areaAddress_ApplyMessageNo_2Fragment = mView.findViewById(R.id.app_hw_areaAddress_ApplyMessageNo_2Fragment);
        app_hw_area_ApplyMessageNo_2Fragment=mView.findViewById(R.id.app_hw_area_ApplyMessageNo_2Fragment);
        app_hw_CompanyAddress_ApplyMessageNo_2Fragment=mView.findViewById(R.id.app_hw_CompanyAddress_ApplyMessageNo_2Fragment);
        app_hw_workuniteconomytype_ApplyMessageNo_2Fragment=mView.findViewById(R.id.app_hw_workuniteconomytype_ApplyMessageNo_2Fragment);
        app_hw_area2_ApplyMessageNo_2Fragment=mView.findViewById(R.id.app_hw_area2_ApplyMessageNo_2Fragment);
        app_he_phone_ApplyMessageNo_2Fragment =  mView.findViewById(R.id.app_he_phone_ApplyMessageNo_2Fragment);
        app_hw_accountpost_ApplyMessageNo_2Fragment =  mView.findViewById(R.id.app_hw_accountpost_ApplyMessageNo_2Fragment);
        app_hw_administrativeduty_ApplyMessageNo_2Fragment = mView.findViewById(R.id.app_hw_administrativeduty_ApplyMessageNo_2Fragment);
        app_hw_hireDate_ApplyMessageNo_2Fragment = mView.findViewById(R.id.app_hw_hireDate_ApplyMessageNo_2Fragment);
        app_he_workunitcode_ApplyMessageNo_2Fragment=mView.findViewById(R.id.app_he_workunitcode_ApplyMessageNo_2Fragment);
        app_he_workunitname_ApplyMessageNo_2Fragment=mView.findViewById(R.id.app_he_workunitname_ApplyMessageNo_2Fragment);
        app_he_workAddress_ApplyMessageNo_2Fragment=mView.findViewById(R.id.app_he_workAddress_ApplyMessageNo_2Fragment);
        app_he_address_ApplyMessageNo_2Fragment=mView.findViewById(R.id.app_he_address_ApplyMessageNo_2Fragment);
        app_hw_accountstartdate_ApplyMessageNo_2Fragment=mView.findViewById(R.id.app_hw_accountstartdate_ApplyMessageNo_2Fragment);

    }

    /**
     * The order matters: the listeners are set before the restores, and each town picker is bound
     * to its admin list before its saved text is applied further down.
     */
    @Override
    public void initData() {
        // This is bound with no item list and no area list, like the hire-date wheel below.
        // setMustEdit is applied to it later depending on the at-work choice.
        app_hw_accountstartdate_ApplyMessageNo_2Fragment.bindData((AppCompatActivity) getActivity(), null, null);
        // The bean supplies the city tree and the option lists; getCitys() must not be null,
        // because both area pickers and both restore loops read it directly.
        final ApplyMessageBean bean = (ApplyMessageBean) getArguments().getSerializable("bean");
        //目前是否在职人员下拉框数据
        ArrayList<ApplyMessageBean.Bean> app_hw_isatworkList =new ArrayList<ApplyMessageBean.Bean>();
        // Each item pairs a code with a label. The select listener, the saved-value restore and
        // check() all compare the label, so the label text here must stay in step with those
        // comparisons.
        app_hw_isatworkList.add(new ApplyMessageBean.Bean("1","是"));
        app_hw_isatworkList.add(new ApplyMessageBean.Bean("0","否"));
        // Passing null as the third argument gives this picker a plain item list rather than an
        // area tree.
        app_hw_isatwork_ApplyMessageNo_2Fragment.bindData((AppCompatActivity) getActivity(), app_hw_isatworkList, null);

        app_hw_isatwork_ApplyMessageNo_2Fragment.setOnSelectListener(new ApplyMessageHaveWheelView.OnSelectListener() {
            @Override
            public void onSelectListener(String text, int position) {
                // Choosing "是" shows the at-work panel, hides the other, and makes the accounting
                // start date required; any other label does the reverse.
                if(text.equals("是")){
                    app_ll_haveWork_ApplyMessageNo_2Fragment.setVisibility(View.VISIBLE);
                    app_ll_noWork_ApplyMessageNo_2Fragment.setVisibility(View.GONE);
                    app_hw_accountstartdate_ApplyMessageNo_2Fragment.setMustEdit(true);

                }else{
                    app_ll_noWork_ApplyMessageNo_2Fragment.setVisibility(View.VISIBLE);
                    app_ll_haveWork_ApplyMessageNo_2Fragment.setVisibility(View.GONE);
                    app_hw_accountstartdate_ApplyMessageNo_2Fragment.setMustEdit(false);
                }
            }
        });
        // A saved answer sets the two panels and the required flag directly, in the same way as
        // the listener; this branch does not call setText on the picker itself.
        String isatwork=BaseSp.getInstance().getValueForKey(getResources().getString(R.string.isatwork));
        if (!TextUtils.isEmpty(isatwork)){
            if (isatwork.equals("是")){
                app_ll_haveWork_ApplyMessageNo_2Fragment.setVisibility(View.VISIBLE);
                app_ll_noWork_ApplyMessageNo_2Fragment.setVisibility(View.GONE);
                app_hw_accountstartdate_ApplyMessageNo_2Fragment.setMustEdit(true);
            }else{
                app_ll_noWork_ApplyMessageNo_2Fragment.setVisibility(View.VISIBLE);
                app_ll_haveWork_ApplyMessageNo_2Fragment.setVisibility(View.GONE);
                app_hw_accountstartdate_ApplyMessageNo_2Fragment.setMustEdit(false);
            }
        }else{
            // With no saved answer, the picker is preset to the label "是" with code "1", the first
            // item in the list above.
            app_hw_isatwork_ApplyMessageNo_2Fragment.setText("是","1");
        }

        //户籍地区数据
        app_hw_areaAddress_ApplyMessageNo_2Fragment.bindData((AppCompatActivity) getActivity(), null, (ArrayList) bean.getCitys());
        // The household-area picker is bound with a null item list and the city tree, so it
        // reports up to three positions instead of a single item.
        app_hw_areaAddress_ApplyMessageNo_2Fragment.setOnSelectAreaListener(new ApplyMessageHaveWheelView.OnSelectAreaListener() {
            @Override
            public void onSelectAreaListener(int position1, int position2, int position3) {
                app_hw_area_ApplyMessageNo_2Fragment.setVisibility(View.VISIBLE);
                app_view_area_ApplyMessageNo_2Fragment.setVisibility(View.VISIBLE);

                // position1 and position2 index into bean.getCitys() and then its county list.
                // This relies on the wheel being bound just above to that same list in the same order.
                // position3 is not used.
                List<ApplyMessageBean.Bean> data = bean.getCitys().get(position1).getCountrys().get(position2).getAdminList();
                // Rebinding the town picker to the admin list of the chosen county, then clearing
                // its text, drops any town kept from a previously chosen county.
                app_hw_area_ApplyMessageNo_2Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList) data, null);
                app_hw_area_ApplyMessageNo_2Fragment.setText("", "");
            }
        });

        // These keys are the saved household city and county codes; a county code is only searched
        // for within the city whose code matches.
        String areacityCode = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.areacityCode));
        String areacountyCode = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.areacountyCode));
        if (!TextUtils.isEmpty(areacityCode)) {
            // The loops do not break, so if two counties share a code the last match decides which
            // admin list is bound. Example: the saved city matches index 2 and the county matches
            // index 1, so getCitys().get(2).getCountrys().get(1).getAdminList() is bound. With no
            // match, nothing is shown or bound.
            for (int i = 0; i < bean.getCitys().size(); i++) {
                if (bean.getCitys().get(i).getCode().equals(areacityCode)) {
                    for (int j = 0; j < bean.getCitys().get(i).getCountrys().size(); j++) {
                        if (bean.getCitys().get(i).getCountrys().get(j).getCode().equals(areacountyCode)) {
                            List<ApplyMessageBean.Bean> data = bean.getCitys().get(i).getCountrys().get(j).getAdminList();
                            app_hw_area_ApplyMessageNo_2Fragment.setVisibility(View.VISIBLE);
                            app_view_area_ApplyMessageNo_2Fragment.setVisibility(View.VISIBLE);
                            app_hw_area_ApplyMessageNo_2Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList) data, null);
                        }
                    }
                }
            }
        }
        // The work-unit area picker uses the same city tree as the household picker, but it drives
        // its own town picker and separator.
        app_hw_CompanyAddress_ApplyMessageNo_2Fragment.bindData((AppCompatActivity) getActivity(), null, (ArrayList) bean.getCitys());
        app_hw_CompanyAddress_ApplyMessageNo_2Fragment.setOnSelectAreaListener(new ApplyMessageHaveWheelView.OnSelectAreaListener() {
            @Override
            public void onSelectAreaListener(int position1, int position2, int position3) {
                app_hw_area2_ApplyMessageNo_2Fragment.setVisibility(View.VISIBLE);
                app_view_area2_ApplyMessageNo_2Fragment.setVisibility(View.VISIBLE);

                // This mirrors the household-area listener above for the work-unit area.
                // Positions index into the same bean.getCitys() list bound just above.
                List<ApplyMessageBean.Bean> data = bean.getCitys().get(position1).getCountrys().get(position2).getAdminList();
                app_hw_area2_ApplyMessageNo_2Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList) data, null);
                app_hw_area2_ApplyMessageNo_2Fragment.setText("", "");
            }
        });
        String workAreacityCode = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.workAreacityCode));
        String workAreacountyCode = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.workAreacountyCode));
        // This repeats the household-area restore for the work-unit area. It uses its own saved keys
        // and fills the second town wheel.
        if (!TextUtils.isEmpty(workAreacityCode)) {
            for (int i = 0; i < bean.getCitys().size(); i++) {
                if (bean.getCitys().get(i).getCode().equals(workAreacityCode)) {
                    for (int j = 0; j < bean.getCitys().get(i).getCountrys().size(); j++) {
                        if (bean.getCitys().get(i).getCountrys().get(j).getCode().equals(workAreacountyCode)) {
                            // Only the list is bound here; the saved town text is applied later,
                            // from the "area2" and "areaCode2" keys.
                            List<ApplyMessageBean.Bean> data = bean.getCitys().get(i).getCountrys().get(j).getAdminList();
                            app_hw_area2_ApplyMessageNo_2Fragment.setVisibility(View.VISIBLE);
                            app_view_area2_ApplyMessageNo_2Fragment.setVisibility(View.VISIBLE);
                            app_hw_area2_ApplyMessageNo_2Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList) data, null);
                        }
                    }
                }
            }
        }


        //经济性质数据
        app_hw_workuniteconomytype_ApplyMessageNo_2Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList<ApplyMessageBean.Bean>) bean.getWorkuniteconomytypeList(), null);
        // These casts need the bean to hold ArrayList instances at runtime; a different List type
        // would throw ClassCastException here.
        app_hw_accountpost_ApplyMessageNo_2Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList<ApplyMessageBean.Bean>) bean.getAccountpostList(), null);
        app_hw_administrativeduty_ApplyMessageNo_2Fragment.bindData((AppCompatActivity) getActivity(), (ArrayList<ApplyMessageBean.Bean>) bean.getAdministrativedutyList(), null);
        // Like the accounting start date, this picker gets neither an item list nor an area tree.
        app_hw_hireDate_ApplyMessageNo_2Fragment.bindData((AppCompatActivity) getActivity(), null, null);


        // This runs after the restore loops, so the saved work-unit town label and code are
        // applied to a picker that has already been bound when its city and county matched; the
        // text is set even if no match was found.
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("area2"))) {
            app_hw_area2_ApplyMessageNo_2Fragment.setVisibility(View.VISIBLE);
            app_view_area2_ApplyMessageNo_2Fragment.setVisibility(View.VISIBLE);
            app_hw_area2_ApplyMessageNo_2Fragment.setText(BaseSp.getInstance().getValueForKey("area2"), BaseSp.getInstance().getValueForKey("areaCode2"));
        }
        // This does the same for the household town picker, using the "area" and "areaCode" keys.
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("area"))) {
            app_hw_area_ApplyMessageNo_2Fragment.setVisibility(View.VISIBLE);
            app_view_area_ApplyMessageNo_2Fragment.setVisibility(View.VISIBLE);
            app_hw_area_ApplyMessageNo_2Fragment.setText(BaseSp.getInstance().getValueForKey("area"), BaseSp.getInstance().getValueForKey("areaCode"));
        }

    }

    /**
     * Returns an empty string when this page passes and an error message otherwise. Callers can
     * treat any non-empty result as a failure.
     */
    @Override
    public String check() {
        // The at-work answer is checked first, since the branch below depends on its text.
        if (!app_hw_isatwork_ApplyMessageNo_2Fragment.check()) {
            return getResources().getString(R.string.must_edit_text);
        }
        // The branch is chosen by the shown label "是", not by the code "1". Renaming the label in
        // the list in initData would send at-work users to the not-at-work checks below.
        if (app_hw_isatwork_ApplyMessageNo_2Fragment.getText().equals("是")) {  //是在职人员
            // && stops at the first failed field, so later fields are not checked once one fails.
            // The accounting start date is checked only in this branch, matching setMustEdit(true)
            // in the select listener and the restore.
            boolean isCheck = app_he_workunitcode_ApplyMessageNo_2Fragment.check()
                    && app_he_workunitname_ApplyMessageNo_2Fragment.check()
                    && app_hw_hireDate_ApplyMessageNo_2Fragment.check()
                    && app_hw_CompanyAddress_ApplyMessageNo_2Fragment.check()
                    && app_he_workAddress_ApplyMessageNo_2Fragment.check()
                    && app_hw_workuniteconomytype_ApplyMessageNo_2Fragment.check()
                    && app_hw_area2_ApplyMessageNo_2Fragment.check()
                    && app_he_phone_ApplyMessageNo_2Fragment.check()
                    && app_hw_accountpost_ApplyMessageNo_2Fragment.check()
                    && app_hw_administrativeduty_ApplyMessageNo_2Fragment.check()
                    && app_hw_accountstartdate_ApplyMessageNo_2Fragment.check();
            // The phone format rule only runs after every required field has passed. A phone of 1
            // to 6 characters is rejected. For example, "12345" has length 5 and returns the
            // format message, while "1234567" passes. An empty phone skips this rule, so whether
            // it is accepted depends on the phone field's own check().
            if (!isCheck) {
                return getResources().getString(R.string.must_edit_text);
            } else if (app_he_phone_ApplyMessageNo_2Fragment.getText().length() > 0
                    && app_he_phone_ApplyMessageNo_2Fragment.getText().length() < 7) {
                return "请输入正确格式的单位电话";
            }
            return "";
        }
        // The not-at-work branch checks only the household area picker, the contact address and
        // the household town picker; the work-unit fields are ignored.
        boolean isCheck = app_hw_areaAddress_ApplyMessageNo_2Fragment.check() && app_he_address_ApplyMessageNo_2Fragment.check() && app_hw_area_ApplyMessageNo_2Fragment.check();
        if (!isCheck) {
            return getResources().getString(R.string.must_edit_text);
        }
        // Reaching this line means all three not-at-work fields passed their checks.
        return "";
    }

}
