/*
 * Screen for viewing and editing a person's work-unit record. initData asks the presenter to load
 * it, and getDataSuccess fills the pickers and text fields from the returned WorkChangeBean and
 * wires the save button. It also wires the employment-status picker, which switches between a
 * have-work section and a no-work section. Saving clears focus, waits for the proof image to
 * finish uploading, validates with check, builds the request with param and calls the presenter's
 * submit. check and param branch on which section is currently visible and read their values from
 * BaseSp under keys such as "isatwork", "enddate" and "phone", not from the widgets. Picking an
 * image arrives in onActivityResult, which uploads it on a worker thread and reports the outcome
 * through MyEventBus.
 */
package com.allenex.app.jxsptatistics.messagechangeactivity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.allenex.app.jxsptatistics.R;
import com.allenex.app.jxsptatistics.bean.ApplyMessageBean;
import com.allenex.app.jxsptatistics.bean.SubmitBean;
import com.allenex.app.jxsptatistics.bean.UpLoadSuccessBean;
import com.allenex.app.jxsptatistics.bean.WorkChangeBean;
import com.allenex.app.jxsptatistics.http.WorkChangeApiService;
import com.allenex.app.jxsptatistics.utils.MyEventBus;
import com.allenex.app.jxsptatistics.utils.Utils;
import com.allenex.app.jxsptatistics.view.AloneUploadImageView;
import com.allenex.app.jxsptatistics.view.ApplyMessageHaveEditTextView;
import com.allenex.app.jxsptatistics.view.ApplyMessageHaveWheelView;
import com.allenex.app.jxsptatistics.view.EventBus_UploadFailBean;
import com.allenex.app.jxsptatistics.view.EventBus_UploadSuccessBean;
import com.allenex.app.jxsptatistics.widgets.CenterImageDialog;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.view.BaseTextView;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements WorkChangeView, so the presenter's load, upload and submit results come back through
 * getDataSuccess, uploadFileSuccess, uploadFileFail and submitSuccess.
 */
public class WorkChangeActivity extends BaseMvpActivity<WorkChangePresenter, WorkChangeContract.WorkChangeView> implements WorkChangeContract.WorkChangeView {
    private ApplyMessageHaveWheelView app_hw_isatwork_WorkChangeActivity;
    /**
     * The two sections are exclusive: every branch that shows one hides the other, and their
     * visibility is what check and param branch on.
     */
    private LinearLayout app_ll_haveWork_WorkChangeActivity;
    private LinearLayout app_ll_noWork_WorkChangeActivity;
    private ApplyMessageHaveWheelView app_hw_workuniteconomytype_WorkChangeActivity;
    private ApplyMessageHaveWheelView app_hw_accountpost_WorkChangeActivity;
    private ApplyMessageHaveWheelView app_hw_administrativeduty_WorkChangeActivity;
    private ApplyMessageHaveWheelView app_hw_hireDate_WorkChangeActivity;
    private ApplyMessageHaveEditTextView app_he_phone_WorkChangeActivity;
    private ApplyMessageHaveEditTextView app_he_workunitcode_WorkChangeActivity;
    private ApplyMessageHaveEditTextView app_he_workunitname_WorkChangeActivity;
    private ApplyMessageHaveEditTextView app_he_address_WorkChangeActivity;
    private ApplyMessageHaveEditTextView app_he_areaAddress_WorkChangeActivity;
    private AloneUploadImageView app_ai_uploadImage_WorkChangeActivity;
    private BaseTextView app_tv_moban_WorkChangeActivity;
    private BaseTextView app_tv_save_WorkChangeActivity;
    /**
     * Shown only when the person is not at work but has a work unit; its visibility tells param
     * whether to send just the end date.
     */
    private ApplyMessageHaveWheelView app_hw_endDate_WorkChangeActivity;
    private View app_view_endDate_WorkChangeActivity;
    /**
     * Shows the template image when the template text is tapped.
     */
    private CenterImageDialog centerImageDialog;
    /**
     * Starts as the file path from the loaded data and is replaced by the path of each successful
     * upload; sent as "filePath" when the person is at work.
     */
    private String imageUrl;

    /**
     * Display texts captured while filling the form, later passed to setNoEdit so locked fields
     * keep showing the loaded value; each stays null when its stored value was empty or matched no
     * option.
     */
    private String app_hw_hireDate_WorkChangeActivity_text;
    private String app_hw_workuniteconomytype_WorkChangeActivity_text;
    private String app_hw_accountpost_WorkChangeActivity_text;
    private String app_hw_administrativeduty_WorkChangeActivity_text;
    private String app_he_phone_WorkChangeActivity_text;
    private String app_he_workunitcode_WorkChangeActivity_text;
    private String app_he_workunitname_WorkChangeActivity_text;
    private String app_he_address_WorkChangeActivity_text;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_workchange;
    }

    @Override
    public void initView() {
        setToolBarTitle("工作单位修改");
        initEmptyViewLayout(R.id.empty);
        centerImageDialog = new CenterImageDialog();
        app_tv_save_WorkChangeActivity = findViewById(R.id.app_tv_save_WorkChangeActivity);
        app_view_endDate_WorkChangeActivity = findViewById(R.id.app_view_endDate_WorkChangeActivity);
        app_ll_haveWork_WorkChangeActivity = findViewById(R.id.app_ll_haveWork_WorkChangeActivity);
        app_ll_noWork_WorkChangeActivity = findViewById(R.id.app_ll_noWork_WorkChangeActivity);
        app_hw_isatwork_WorkChangeActivity = findViewById(R.id.app_hw_isatwork_WorkChangeActivity);
        app_he_areaAddress_WorkChangeActivity = findViewById(R.id.app_he_areaAddress_WorkChangeActivity);
        app_hw_workuniteconomytype_WorkChangeActivity = findViewById(R.id.app_hw_workuniteconomytype_WorkChangeActivity);
        app_he_phone_WorkChangeActivity = findViewById(R.id.app_he_phone_WorkChangeActivity);
        app_hw_accountpost_WorkChangeActivity = findViewById(R.id.app_hw_accountpost_WorkChangeActivity);
        app_hw_administrativeduty_WorkChangeActivity = findViewById(R.id.app_hw_administrativeduty_WorkChangeActivity);
        app_hw_hireDate_WorkChangeActivity = findViewById(R.id.app_hw_hireDate_WorkChangeActivity);
        app_he_workunitcode_WorkChangeActivity = findViewById(R.id.app_he_workunitcode_WorkChangeActivity);
        app_he_workunitname_WorkChangeActivity = findViewById(R.id.app_he_workunitname_WorkChangeActivity);
        app_he_address_WorkChangeActivity = findViewById(R.id.app_he_address_WorkChangeActivity);
        app_hw_endDate_WorkChangeActivity = findViewById(R.id.app_hw_endDate_WorkChangeActivity);
        app_tv_moban_WorkChangeActivity = findViewById(R.id.app_tv_moban_WorkChangeActivity);
        app_ai_uploadImage_WorkChangeActivity = findViewById(R.id.app_ai_uploadImage_WorkChangeActivity);
        // The dialog gets its image resource id just before each show, under the fragment tag
        // "CenterDialog".
        app_tv_moban_WorkChangeActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                centerImageDialog.setId(R.mipmap.gongzuozhengming);
                centerImageDialog.show(getSupportFragmentManager(), "CenterDialog");
            }
        });
    }

    @Override
    public void initData() {
        // Defaults the end date to now, as a millisecond string with an empty code; the same
        // format is used for the stored dates, and a stored end date overwrites this in
        // getDataSuccess.
        app_hw_endDate_WorkChangeActivity.setText(new Date().getTime() + "", "");
        mPresenter.getData();

    }

    @Override
    public void getDataSuccess(WorkChangeBean bean) {
        // The save listener is attached only here, so submission cannot start before the option
        // lists are bound and the stored values are filled in.
        app_tv_save_WorkChangeActivity.setVisibility(View.VISIBLE);
        app_tv_save_WorkChangeActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFocus();
                // Blocks submission with a toast while the image upload has not yet reported
                // success.
                if (!app_ai_uploadImage_WorkChangeActivity.isUploadSuccess()) {
                    Utils.commonToast("等待图片上传");
                    return;
                }
                // check returns an empty string when everything is valid, otherwise the message to
                // show.
                String s = check();
                if (!TextUtils.isEmpty(s)) {
                    Utils.commonToast(s);
                    return;
                }
                Map<String, String> map = new HashMap<>();
                mPresenter.submit(param(map));
            }
        });
        // Seeding from the loaded file lets an unchanged record resubmit its existing proof path
        // without a new upload.
        imageUrl = bean.getFile();
        // Initial layout depends only on whether a work unit exists (1 means yes); the stored
        // status below may refine it.
        if (bean.getIsHaveWorkunit() == 1) {//有工作单位
            app_ll_haveWork_WorkChangeActivity.setVisibility(View.VISIBLE);
            app_ll_noWork_WorkChangeActivity.setVisibility(View.GONE);
        } else {
            app_ll_noWork_WorkChangeActivity.setVisibility(View.VISIBLE);
            app_ll_haveWork_WorkChangeActivity.setVisibility(View.GONE);
        }
        //是否在职
        app_hw_isatwork_WorkChangeActivity.bindData(this, (ArrayList<ApplyMessageBean.Bean>) bean.getPIsatworks(), null);
        // Each choice's index looks up its code in getPIsatworks. Code "1" shows the have-work
        // section without the end date and unlocks its fields if a work unit exists. Any other
        // code with a work unit shows the end date and locks the fields to their snapshot texts.
        // Without a work unit, only the no-work section is shown. Choosing "1" shows the have-work
        // section even when no work unit exists.
        app_hw_isatwork_WorkChangeActivity.setOnSelectListener(new ApplyMessageHaveWheelView.OnSelectListener() {
            @Override
            public void onSelectListener(String s, int index) {
                clearFocus();
                if (bean.getPIsatworks().get(index).getCode().equals("1")) {//1表示在职
                    app_ll_haveWork_WorkChangeActivity.setVisibility(View.VISIBLE);
                    app_hw_endDate_WorkChangeActivity.setVisibility(View.GONE);
                    app_view_endDate_WorkChangeActivity.setVisibility(View.GONE);
                    app_ll_noWork_WorkChangeActivity.setVisibility(View.GONE);
                    if (bean.getIsHaveWorkunit() == 1) {
                        setHaveWork();
                    }
                } else {//不在职
                    if (bean.getIsHaveWorkunit() == 1) {
                        app_ll_haveWork_WorkChangeActivity.setVisibility(View.VISIBLE);
                        app_hw_endDate_WorkChangeActivity.setVisibility(View.VISIBLE);
                        app_view_endDate_WorkChangeActivity.setVisibility(View.VISIBLE);
                        app_ll_noWork_WorkChangeActivity.setVisibility(View.GONE);
                        setNoHaveWork();
                    } else {//如果没有工作单位则不显示
                        app_ll_noWork_WorkChangeActivity.setVisibility(View.VISIBLE);
                        app_ll_haveWork_WorkChangeActivity.setVisibility(View.GONE);
                    }
                }
            }
        });
        // -1 means no stored status, so nothing is preselected and the section chosen from
        // getIsHaveWorkunit stays as it is.
        int isatwork = bean.getMPersoninfoWorkunitdetails().getIsatwork();
        if (isatwork != -1) {
            List<ApplyMessageBean.Bean> pIsatworks = bean.getPIsatworks();
            for (int i = 0; i < pIsatworks.size(); i++) {
                // Codes are strings, so the stored int is converted before comparing; for example,
                // 1 matches the option whose code is "1".
                if (pIsatworks.get(i).getCode().equals(isatwork + "")) {
                    app_hw_isatwork_WorkChangeActivity.setText(pIsatworks.get(i).getName(), pIsatworks.get(i).getCode());
                    break;
                }
            }
            // Mirrors the picker listener's visibility rules for the stored status, without
            // changing editability; locking happens at the end of this method.
            if (isatwork == 1) {//1表示在职
                app_ll_haveWork_WorkChangeActivity.setVisibility(View.VISIBLE);
                app_hw_endDate_WorkChangeActivity.setVisibility(View.GONE);
                app_view_endDate_WorkChangeActivity.setVisibility(View.GONE);
                app_ll_noWork_WorkChangeActivity.setVisibility(View.GONE);
            } else {//不在职
                if (bean.getIsHaveWorkunit() == 1) {
                    app_ll_haveWork_WorkChangeActivity.setVisibility(View.VISIBLE);
                    app_hw_endDate_WorkChangeActivity.setVisibility(View.VISIBLE);
                    app_view_endDate_WorkChangeActivity.setVisibility(View.VISIBLE);
                    app_ll_noWork_WorkChangeActivity.setVisibility(View.GONE);
                } else {//如果没有工作单位则不显示
                    app_ll_noWork_WorkChangeActivity.setVisibility(View.VISIBLE);
                    app_ll_haveWork_WorkChangeActivity.setVisibility(View.GONE);
                }
            }
        }

        // Each code picker follows one pattern. Bind its option list, then scan for the option
        // whose code equals the stored code, show its name and keep that name as the snapshot. If
        // no code matches, the picker stays blank.
        app_hw_workuniteconomytype_WorkChangeActivity.bindData(this, (ArrayList<ApplyMessageBean.Bean>) bean.getPWorkuniteconomytypes(), null);
        String workuniteconomytypeCode = bean.getMPersoninfoWorkunitdetails().getWorkuniteconomytypeCode();
        if (!TextUtils.isEmpty(workuniteconomytypeCode)) {
            List<ApplyMessageBean.Bean> list = bean.getPWorkuniteconomytypes();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCode().equals(workuniteconomytypeCode)) {
                    app_hw_workuniteconomytype_WorkChangeActivity.setText(list.get(i).getName(), list.get(i).getCode());
                    app_hw_workuniteconomytype_WorkChangeActivity_text = list.get(i).getName();
                    break;
                }
            }
        }
        // Same lookup as the economy type, for the account post code.
        app_hw_accountpost_WorkChangeActivity.bindData(this, (ArrayList<ApplyMessageBean.Bean>) bean.getPAccountposts(), null);
        String accountpostCode = bean.getMPersoninfoWorkunitdetails().getAccountpostCode();
        if (!TextUtils.isEmpty(accountpostCode)) {
            List<ApplyMessageBean.Bean> list = bean.getPAccountposts();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCode().equals(accountpostCode)) {
                    app_hw_accountpost_WorkChangeActivity.setText(list.get(i).getName(), list.get(i).getCode());
                    app_hw_accountpost_WorkChangeActivity_text = list.get(i).getName();
                    break;
                }
            }
        }
        // Same lookup again, for the administrative duty code.
        app_hw_administrativeduty_WorkChangeActivity.bindData(this, (ArrayList<ApplyMessageBean.Bean>) bean.getPAdministrativedutys(), null);
        String administrativedutyCode = bean.getMPersoninfoWorkunitdetails().getAdministrativedutyCode();
        if (!TextUtils.isEmpty(administrativedutyCode)) {
            List<ApplyMessageBean.Bean> list = bean.getPAdministrativedutys();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getCode().equals(administrativedutyCode)) {
                    app_hw_administrativeduty_WorkChangeActivity.setText(list.get(i).getName(), list.get(i).getCode());
                    app_hw_administrativeduty_WorkChangeActivity_text = list.get(i).getName();
                    break;
                }
            }
        }
        // Date pickers are bound without an option list and take the millisecond value as their
        // text.
        app_hw_hireDate_WorkChangeActivity.bindData(this, null, null);

        long workunitstartdate = bean.getMPersoninfoWorkunitdetails().getWorkunitstartdate();
        // 0 or less counts as no stored date; the snapshot is the formatted date, since the locked
        // field shows readable text, not milliseconds.
        if (workunitstartdate > 0) {
            app_hw_hireDate_WorkChangeActivity.setText(workunitstartdate + "", "");
            app_hw_hireDate_WorkChangeActivity_text = Utils.formatDate(new Date(workunitstartdate));
        }

        app_hw_endDate_WorkChangeActivity.bindData(this, null, null);
        long enddate = bean.getMPersoninfoWorkunitdetails().getEnddate();
        // Only a positive stored end date replaces the current-time default set in initData.
        if (enddate > 0) {
            app_hw_endDate_WorkChangeActivity.setText(enddate + "", "");
        }
        // Text fields and their snapshots are filled only for non-empty stored values.
        String phone = bean.getMPersoninfoWorkunitdetails().getPhone();
        if (!TextUtils.isEmpty(phone)) {
            app_he_phone_WorkChangeActivity.setText(phone);
            app_he_phone_WorkChangeActivity_text = phone;
        }
        String workunitcode = bean.getMPersoninfoWorkunitdetails().getWorkunitcode();
        if (!TextUtils.isEmpty(workunitcode)) {
            app_he_workunitcode_WorkChangeActivity.setText(workunitcode);
            app_he_workunitcode_WorkChangeActivity_text = workunitcode;
        }
        String workunitname = bean.getMPersoninfoWorkunitdetails().getWorkunitname();
        if (!TextUtils.isEmpty(workunitname)) {
            app_he_workunitname_WorkChangeActivity.setText(workunitname);
            app_he_workunitname_WorkChangeActivity_text = workunitname;
        }
        String address = bean.getMPersoninfoWorkunitdetails().getAddress();
        if (!TextUtils.isEmpty(address)) {
            // The stored address goes to the have-work address field when a work unit exists,
            // otherwise to the area address field; the latter gets no snapshot because it is never
            // locked.
            if (bean.getIsHaveWorkunit() == 1) {//有工作单位
                app_he_address_WorkChangeActivity.setText(address);
                app_he_address_WorkChangeActivity_text = address;
            } else {
                app_he_areaAddress_WorkChangeActivity.setText(address);
            }
        }

        String file = bean.getFile();
        // 12 is the upload type tag; the same value is passed to uploadFile from onActivityResult
        // and carried back in the upload event beans.
        app_ai_uploadImage_WorkChangeActivity.bindData(this, 12, file);

        // Locking runs last because setNoHaveWork reads the snapshot texts, which are only
        // complete after every field above has been filled. It applies only when a status is
        // stored, it is not 1, and a work unit exists.
        if (isatwork != 1 && isatwork != -1//不在职
                && bean.getIsHaveWorkunit() == 1) {//有工作单位
            setNoHaveWork();
        }
    }

    /**
     * Called from the worker thread in onActivityResult; hands the presenter the result of
     * Utils.yaBitmap for the picked path, together with the type tag.
     */
    public void uploadFile(String path, int type) {
        mPresenter.uploadFile(Utils.yaBitmap(path, this), type);
    }

    /**
     * Publishes the server path and type on MyEventBus, and keeps the path so param sends it as
     * filePath.
     */
    @Override
    public void uploadFileSuccess(UpLoadSuccessBean bean, int type) {
        MyEventBus.sub.onNext(new EventBus_UploadSuccessBean(bean.getPath(), type));
        imageUrl = bean.getPath();
    }

    /**
     * Publishes a failure event carrying the message to show; imageUrl keeps its previous value.
     */
    @Override
    public void uploadFileFail(int type) {
        MyEventBus.sub.onNext(new EventBus_UploadFailBean("上传单位工作证明失败，请重新上传", type));
    }

    @Override
    public void submitSuccess(SubmitBean bean) {
        Utils.commonToast("提交成功");
        // Closes the screen after a successful submit; there is nothing left to edit.
        finish();
    }

    @Nullable
    @Override
    protected WorkChangePresenter initPresenter() {
        // The presenter gets a Retrofit WorkChangeApiService built from the shared OkHttpUtils
        // instance.
        return new WorkChangePresenter(OkHttpUtils.getRetrofit().create(WorkChangeApiService.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 with data is handled, and only the first item of
        // "extra_result_items" is uploaded.
        if (resultCode == 1004) {
            if (data != null) {
                final ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (imageItems == null) {
                    return;
                }
                // The upload call, including the Utils.yaBitmap step, runs on a new thread rather
                // than the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        uploadFile(imageItems.get(0).path, 12);
                    }
                }.start();
                // Publishes the tag 12 right after starting the thread, so it goes out before the
                // upload finishes.
                MyEventBus.sub.onNext(12);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the image view's resources once the screen is gone.
        app_ai_uploadImage_WorkChangeActivity.dispose();
    }

    /**
     * Validates whichever section is visible. With a work unit, a non-empty phone shorter than 7
     * characters fails first, so "12345" returns the phone message while an empty phone passes to
     * the field checks. The "isatwork" value in BaseSp picks the field set, and not being at work
     * adds the end date. The && chain stops at the first widget whose check fails. Without a work
     * unit, only the area address is required. A missing image in the have-work section is
     * reported before the field result.
     */
    public String check() {
        boolean b;
        if (app_ll_haveWork_WorkChangeActivity.getVisibility() == View.VISIBLE) {//有工作单位
            if (app_he_phone_WorkChangeActivity.getText().length() > 0) {
                if (app_he_phone_WorkChangeActivity.getText().length() < 7) {
                    return "电话仅限输入7-12位数字";
                }
            }
            // The status comes from BaseSp rather than from the picker; "1" means at work, as
            // elsewhere.
            boolean isatWork = BaseSp.getInstance().getValueForKey("isatwork").equals("1");
            if (isatWork) {//在职
                b = app_hw_workuniteconomytype_WorkChangeActivity.check() &&
                        app_hw_accountpost_WorkChangeActivity.check() &&
                        app_hw_administrativeduty_WorkChangeActivity.check() &&
                        app_hw_hireDate_WorkChangeActivity.check() &&
                        app_he_phone_WorkChangeActivity.check() &&
                        app_he_workunitcode_WorkChangeActivity.check() &&
                        app_he_workunitname_WorkChangeActivity.check() &&
                        app_he_address_WorkChangeActivity.check();
            } else {
                b = app_hw_endDate_WorkChangeActivity.check() &&
                        app_hw_workuniteconomytype_WorkChangeActivity.check() &&
                        app_hw_accountpost_WorkChangeActivity.check() &&
                        app_hw_administrativeduty_WorkChangeActivity.check() &&
                        app_hw_hireDate_WorkChangeActivity.check() &&
                        app_he_phone_WorkChangeActivity.check() &&
                        app_he_workunitcode_WorkChangeActivity.check() &&
                        app_he_workunitname_WorkChangeActivity.check() &&
                        app_he_address_WorkChangeActivity.check();

            }
        } else {//没有工作单位
            b = app_he_areaAddress_WorkChangeActivity.check();
        }
        if (app_ll_haveWork_WorkChangeActivity.getVisibility() == View.VISIBLE) {//有工作单位
            if (!app_ai_uploadImage_WorkChangeActivity.check()) {
                return getResources().getString(R.string.must_edit_text);
            }
        }
        if (!b) {
            return getResources().getString(R.string.must_edit_text);
        }
        return "";
    }


    /**
     * Only the five edit-text views are cleared; the wheel pickers are left as they are.
     */
    private void clearFocus() {
        app_he_phone_WorkChangeActivity.clearFocus();
        app_he_workunitcode_WorkChangeActivity.clearFocus();
        app_he_workunitname_WorkChangeActivity.clearFocus();
        app_he_address_WorkChangeActivity.clearFocus();
        app_he_areaAddress_WorkChangeActivity.clearFocus();
    }

    /**
     * Builds the request from BaseSp values, and each key is put only when its stored value is
     * non-empty. With the end date visible, meaning not at work, only the status and end date are
     * sent. At work, the full set is sent, with the hire date under "begindate" and the image
     * under "filePath". Without a work unit, the area address is sent under "address".
     */
    private Map<String, String> param(Map<String, String> map) {
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("isatwork"))) {
            map.put("isatwork", BaseSp.getInstance().getValueForKey("isatwork"));//在职状态
        }
        if (app_ll_haveWork_WorkChangeActivity.getVisibility() == View.VISIBLE) {//有工作单位
            if (app_hw_endDate_WorkChangeActivity.getVisibility() == View.VISIBLE) {//不在职
                if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("enddate"))) {
                    // Dates are stored as millisecond strings, so they are parsed with
                    // Long.parseLong and reformatted by formatDateOfSubmit before sending.
                    map.put("enddate", Utils.formatDateOfSubmit(Long.parseLong(BaseSp.getInstance().getValueForKey("enddate"))));//结束日期
                }
                //不提交其他条目
                return map;
            } else {//在职
                if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("workunitcode"))) {
                    map.put("workunitcode", BaseSp.getInstance().getValueForKey("workunitcode"));//工作单位编号
                }
                if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("workunitname"))) {
                    map.put("workunitname", BaseSp.getInstance().getValueForKey("workunitname"));//工作单位名称
                }
                if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("begindate"))) {
                    map.put("begindate", Utils.formatDateOfSubmit(Long.parseLong(BaseSp.getInstance().getValueForKey("begindate"))));//参加工作日期
                }
                if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("address"))) {
                    map.put("address", BaseSp.getInstance().getValueForKey("address"));//通讯地址
                }
                if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("phone"))) {
                    map.put("phone", BaseSp.getInstance().getValueForKey("phone"));//电话号码
                }
                if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("administrativedutyCode"))) {
                    map.put("administrativedutyCode", BaseSp.getInstance().getValueForKey("administrativedutyCode"));//行政职务编号
                }
                if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("accountpostCode"))) {
                    map.put("accountpostCode", BaseSp.getInstance().getValueForKey("accountpostCode"));//会计岗位编号
                }
                if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("workuniteconomytypeCode"))) {
                    map.put("workuniteconomytypeCode", BaseSp.getInstance().getValueForKey("workuniteconomytypeCode"));//工作单位经济类型编号
                }
                if (!TextUtils.isEmpty(imageUrl)) {
                    map.put("filePath", imageUrl);//单位工作证明地址
                }
            }
        } else {//没有工作单位
            // Puts the same status key and value again; the map keeps a single entry.
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("isatwork"))) {
                map.put("isatwork", BaseSp.getInstance().getValueForKey("isatwork"));//在职状态
            }
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("areaAddress"))) {
                map.put("address", BaseSp.getInstance().getValueForKey("areaAddress"));//通讯地址
            }
        }
        return map;
    }

    //不在职时输入框不可编辑
    private void setNoHaveWork() {
        // Each locked field shows its snapshot text, which is null when the loaded value was
        // missing or unmatched. The end date stays editable, and the image view is disabled with
        // setNoCanUse.
        app_hw_workuniteconomytype_WorkChangeActivity.setNoEdit(app_hw_workuniteconomytype_WorkChangeActivity_text);
        app_hw_accountpost_WorkChangeActivity.setNoEdit(app_hw_accountpost_WorkChangeActivity_text);
        app_hw_administrativeduty_WorkChangeActivity.setNoEdit(app_hw_administrativeduty_WorkChangeActivity_text);
        app_hw_hireDate_WorkChangeActivity.setNoEdit(app_hw_hireDate_WorkChangeActivity_text);
        app_he_phone_WorkChangeActivity.setNoEdit(app_he_phone_WorkChangeActivity_text);
        app_he_workunitcode_WorkChangeActivity.setNoEdit(app_he_workunitcode_WorkChangeActivity_text);
        app_he_workunitname_WorkChangeActivity.setNoEdit(app_he_workunitname_WorkChangeActivity_text);
        app_he_address_WorkChangeActivity.setNoEdit(app_he_address_WorkChangeActivity_text);
        app_ai_uploadImage_WorkChangeActivity.setNoCanUse();
    }

    /**
     * Reverses setNoHaveWork for the same eight fields and the image view; it is called only when
     * "at work" is chosen for a person with a work unit.
     */
    private void setHaveWork() {
        app_hw_workuniteconomytype_WorkChangeActivity.setCanEdit();
        app_hw_accountpost_WorkChangeActivity.setCanEdit();
        app_hw_administrativeduty_WorkChangeActivity.setCanEdit();
        app_hw_hireDate_WorkChangeActivity.setCanEdit();
        app_he_phone_WorkChangeActivity.setCanEdit();
        app_he_workunitcode_WorkChangeActivity.setCanEdit();
        app_he_workunitname_WorkChangeActivity.setCanEdit();
        app_he_address_WorkChangeActivity.setCanEdit();
        app_ai_uploadImage_WorkChangeActivity.setCanUse();
    }

}
