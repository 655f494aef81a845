/*
 * Shows and edits a person's education record in two sections, full-time and part-time, and
 * submits the section that is chosen. initData asks the presenter for the record. getDataSuccess
 * then fills each section's wheels, edit fields and certificate image view from the returned bean,
 * and wires the culture wheels so the chosen culture code decides which fields are required. Only
 * after that does it show and arm the save button. A picked image returns through
 * onActivityResult, which uploads it on a background thread tagged 11 (full-time) or 13
 * (part-time); the presenter answers through uploadFileSuccess or uploadFileFail, which store the
 * path and post the result on MyEventBus. On save, the section choice, validation and request body
 * all read values from BaseSp rather than from the views.
 */
package com.allenex.app.jxsptatistics.messagechangeactivity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.allenex.app.jxsptatistics.R;
import com.allenex.app.jxsptatistics.bean.ApplyMessageBean;
import com.allenex.app.jxsptatistics.bean.SchoolMessageBean;
import com.allenex.app.jxsptatistics.bean.SubmitBean;
import com.allenex.app.jxsptatistics.bean.UpLoadSuccessBean;
import com.allenex.app.jxsptatistics.http.SchoolMessageApiService;
import com.allenex.app.jxsptatistics.utils.MyEventBus;
import com.allenex.app.jxsptatistics.utils.Utils;
import com.allenex.app.jxsptatistics.view.AloneUploadImageView;
import com.allenex.app.jxsptatistics.view.ApplyMessageHaveEditTextView;
import com.allenex.app.jxsptatistics.view.ApplyMessageHaveWheelView;
import com.allenex.app.jxsptatistics.view.EventBus_UploadFailBean;
import com.allenex.app.jxsptatistics.view.EventBus_UploadSuccessBean;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.view.BaseTextView;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学历学位修改
 */

public class SchoolMessageActivity extends BaseMvpActivity<SchoolMessagePresenter, SchoolMessageContract.SchoolMessageView>
        implements SchoolMessageContract.SchoolMessageView {
    /**
     * Wheel for choosing between the two sections; its select listener swaps the visibility of
     * app_ll_yes and app_ll_no.
     */
    private ApplyMessageHaveWheelView app_hw_type_SchoolMessageActivity;
    private ApplyMessageHaveWheelView app_hw_culture_SchoolMessageActivity;
    private ApplyMessageHaveWheelView app_hw_degree_SchoolMessageActivity;
    /**
     * Graduation date wheel, bound with a null option list; it is filled from a numeric value in
     * the record rather than from a list.
     */
    private ApplyMessageHaveWheelView app_hw_graduatedate_SchoolMessageActivity;
    private ApplyMessageHaveEditTextView app_he_educertno_SchoolMessageActivity;
    private ApplyMessageHaveWheelView app_hw_profession_SchoolMessageActivity;
    private ApplyMessageHaveEditTextView app_he_school_SchoolMessageActivity;
    /**
     * Full-time certificate image view, bound with type tag 11, which also marks its uploads in
     * the upload callbacks.
     */
    private AloneUploadImageView app_ai_uploadImage_SchoolMessageActivity;
    private BaseTextView app_tv_uploadImage_SchoolMessageActivity;
    private BaseTextView app_tv_save_SchoolMessageActivity;
    /**
     * Container of the full-time section, shown when the type wheel is at position 0.
     */
    private LinearLayout app_ll_yes_SchoolMessageActivity;
    private LinearLayout app_ll_no_SchoolMessageActivity;
    /**
     * Part-time fields from here on mirror the full-time ones and are bound to the same option
     * lists from the bean.
     */
    private ApplyMessageHaveWheelView app_hw_jobculture_SchoolMessageActivity;
    private ApplyMessageHaveWheelView app_hw_jobdegree_SchoolMessageActivity;
    private ApplyMessageHaveWheelView app_hw_jobgraduatedate_SchoolMessageActivity;
    private ApplyMessageHaveEditTextView app_he_jobeducertno_SchoolMessageActivity;
    private ApplyMessageHaveWheelView app_hw_jobprofession_SchoolMessageActivity;
    private ApplyMessageHaveEditTextView app_he_jobschool_SchoolMessageActivity;
    /**
     * Part-time certificate image view, bound with type tag 13.
     */
    private AloneUploadImageView app_ai_jobuploadImage_SchoolMessageActivity;
    private BaseTextView app_tv_jobuploadImage_SchoolMessageActivity;
    /**
     * Server path of the full-time certificate, seeded from the loaded record and replaced by each
     * successful type 11 upload; param() sends it as filePath.
     */
    private String full_imageUrl;
    /**
     * Same role as full_imageUrl for the part-time certificate and type 13 uploads.
     */
    private String noFull_imageUrl;

    @Override
    @Nullable
    protected SchoolMessagePresenter initPresenter() {
        // The presenter receives the SchoolMessageApiService created from the shared Retrofit
        // instance of OkHttpUtils.
        return new SchoolMessagePresenter(OkHttpUtils.getRetrofit().create(SchoolMessageApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_schoolmessage;
    }

    @Override
    public void initView() {
        setToolBarTitle("学历学位修改");
        initEmptyViewLayout(R.id.empty);

        // Later methods use these references without null checks, so each id must exist in
        // app_activity_schoolmessage.
        app_hw_type_SchoolMessageActivity = findViewById(R.id.app_hw_type_SchoolMessageActivity);
        app_hw_culture_SchoolMessageActivity = findViewById(R.id.app_hw_culture_SchoolMessageActivity);
        app_hw_degree_SchoolMessageActivity = findViewById(R.id.app_hw_degree_SchoolMessageActivity);
        app_hw_graduatedate_SchoolMessageActivity = findViewById(R.id.app_hw_graduatedate_SchoolMessageActivity);
        app_he_educertno_SchoolMessageActivity = findViewById(R.id.app_he_educertno_SchoolMessageActivity);
        app_hw_profession_SchoolMessageActivity = findViewById(R.id.app_hw_profession_SchoolMessageActivity);
        app_he_school_SchoolMessageActivity = findViewById(R.id.app_he_school_SchoolMessageActivity);
        app_ai_uploadImage_SchoolMessageActivity = findViewById(R.id.app_ai_uploadImage_SchoolMessageActivity);
        app_tv_uploadImage_SchoolMessageActivity = findViewById(R.id.app_tv_uploadImage_SchoolMessageActivity);
        app_tv_save_SchoolMessageActivity = findViewById(R.id.app_tv_save_SchoolMessageActivity);
        app_ll_yes_SchoolMessageActivity = findViewById(R.id.app_ll_yes_SchoolMessageActivity);
        app_ll_no_SchoolMessageActivity = findViewById(R.id.app_ll_no_SchoolMessageActivity);
        app_hw_jobculture_SchoolMessageActivity = findViewById(R.id.app_hw_jobculture_SchoolMessageActivity);
        app_hw_jobdegree_SchoolMessageActivity = findViewById(R.id.app_hw_jobdegree_SchoolMessageActivity);
        app_hw_jobgraduatedate_SchoolMessageActivity = findViewById(R.id.app_hw_jobgraduatedate_SchoolMessageActivity);
        app_he_jobeducertno_SchoolMessageActivity = findViewById(R.id.app_he_jobeducertno_SchoolMessageActivity);
        app_hw_jobprofession_SchoolMessageActivity = findViewById(R.id.app_hw_jobprofession_SchoolMessageActivity);
        app_he_jobschool_SchoolMessageActivity = findViewById(R.id.app_he_jobschool_SchoolMessageActivity);
        app_ai_jobuploadImage_SchoolMessageActivity = findViewById(R.id.app_ai_jobuploadImage_SchoolMessageActivity);
        app_tv_jobuploadImage_SchoolMessageActivity = findViewById(R.id.app_tv_jobuploadImage_SchoolMessageActivity);
    }

    @Override
    public void initData() {
        // Starts the load. The save button is only made visible and given its listener inside
        // getDataSuccess, so nothing can be submitted before the data arrives.
        mPresenter.getData();
    }

    @Override
    public void getDataSuccess(final SchoolMessageBean bean) {
        // Seeding the paths from the stored files means a save without a new upload still sends
        // the existing certificate path as filePath.
        full_imageUrl = bean.getSchoolFile();
        noFull_imageUrl = bean.getJobFile();
        //提交
        app_tv_save_SchoolMessageActivity.setVisibility(View.VISIBLE);
        app_tv_save_SchoolMessageActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFocus();
                // The chosen section's image view (full-time for stored culturetype "1", part-time
                // otherwise) must report a finished upload; otherwise only the waiting toast shows
                // and nothing is submitted.
                if (BaseSp.getInstance().getValueForKey("culturetype").equals("1") ? app_ai_uploadImage_SchoolMessageActivity.isUploadSuccess() : app_ai_jobuploadImage_SchoolMessageActivity.isUploadSuccess()) {
                    // check() returns an empty string when every required value is present,
                    // otherwise the message to show.
                    String check = check();
                    if (TextUtils.isEmpty(check)) {
                        // param fills a fresh map from BaseSp values for the chosen section and
                        // hands it to the presenter.
                        mPresenter.submit(param(new HashMap<String, String>()));
                    } else {
                        Utils.commonToast(check);
                    }
                } else {
                    Utils.commonToast("等待图片上传");
                }
            }
        });
        // Two fixed choices. Code "1" is the same string that the save, check and upload paths
        // compare the stored culturetype against.
        ArrayList<ApplyMessageBean.Bean> type = new ArrayList<>();
        type.add(new ApplyMessageBean.Bean("1", "全日制学历"));
        type.add(new ApplyMessageBean.Bean("2", "非全日制学历"));
        app_hw_type_SchoolMessageActivity.bindData(this, type, null);
        // The form starts on the full-time entry regardless of which section the saved record
        // uses.
        app_hw_type_SchoolMessageActivity.setText(type.get(0).getName(), type.get(0).getCode());
        app_hw_type_SchoolMessageActivity.setOnSelectListener(new ApplyMessageHaveWheelView.OnSelectListener() {
            @Override
            public void onSelectListener(String data, int position) {
                // Position 0 is the full-time entry, so its section is shown and the part-time one
                // hidden; any other position does the reverse.
                if (position == 0) {
                    app_ll_yes_SchoolMessageActivity.setVisibility(View.VISIBLE);
                    app_ll_no_SchoolMessageActivity.setVisibility(View.GONE);
                } else {
                    app_ll_yes_SchoolMessageActivity.setVisibility(View.GONE);
                    app_ll_no_SchoolMessageActivity.setVisibility(View.VISIBLE);
                }
            }
        });

        //全日制
        //学历
        app_hw_culture_SchoolMessageActivity.bindData(this, (ArrayList<ApplyMessageBean.Bean>) bean.getPCultures(), null);
        // Reapplies the required-field rules for the culture code at the picked position. Example:
        // code "3" falls in 3 to 4, so profession, graduation date and school become required and
        // degree optional; code "1" leaves only graduation date and school required.
        app_hw_culture_SchoolMessageActivity.setOnSelectListener(new ApplyMessageHaveWheelView.OnSelectListener() {
            @Override
            public void onSelectListener(String data, int position) {
                // position indexes the same getPCultures() list that was bound to this wheel, so
                // the two stay aligned. Codes must be integer strings, because Integer.parseInt
                // throws on anything else.
                if (Integer.parseInt(bean.getPCultures().get(position).getCode()) <= 2) {
                    app_hw_degree_SchoolMessageActivity.setMustEdit(false);
                    app_hw_profession_SchoolMessageActivity.setMustEdit(false);
                    app_hw_graduatedate_SchoolMessageActivity.setMustEdit(true);
                    app_he_school_SchoolMessageActivity.setMustEdit(true);
                    app_tv_uploadImage_SchoolMessageActivity.setText("学历(学位)证书*");
                } else if (Integer.parseInt(bean.getPCultures().get(position).getCode()) > 2 && Integer.parseInt(bean.getPCultures().get(position).getCode()) <= 4) {
                    app_hw_degree_SchoolMessageActivity.setMustEdit(false);
                    app_hw_profession_SchoolMessageActivity.setMustEdit(true);
                    app_hw_graduatedate_SchoolMessageActivity.setMustEdit(true);
                    app_he_school_SchoolMessageActivity.setMustEdit(true);
                    app_tv_uploadImage_SchoolMessageActivity.setText("学历(学位)证书*");
                } else {
                    // Codes above 4 make degree, profession, graduation date and school all
                    // required.
                    app_hw_degree_SchoolMessageActivity.setMustEdit(true);
                    app_hw_profession_SchoolMessageActivity.setMustEdit(true);
                    app_hw_graduatedate_SchoolMessageActivity.setMustEdit(true);
                    app_he_school_SchoolMessageActivity.setMustEdit(true);
                    app_tv_uploadImage_SchoolMessageActivity.setText("学历(学位)证书*");
                }
                // Runs after the range checks, so code 99, which first lands in the all-required
                // branch, ends with every field optional and the label without its asterisk.
                if (Integer.parseInt(bean.getPCultures().get(position).getCode())==99){
                    app_hw_degree_SchoolMessageActivity.setMustEdit(false);
                    app_hw_profession_SchoolMessageActivity.setMustEdit(false);
                    app_hw_graduatedate_SchoolMessageActivity.setMustEdit(false);
                    app_he_school_SchoolMessageActivity.setMustEdit(false);
                    app_tv_uploadImage_SchoolMessageActivity.setText("学历(学位)证书");
                }
            }
        });
        // Restores the saved full-time culture: it selects the matching name on the wheel, then
        // repeats the listener's rules directly so the required marks fit the saved code before
        // any pick.
        String cultureCode = bean.getMCulturedetail().getCultureCode();
        if (!TextUtils.isEmpty(cultureCode)) {
            List<ApplyMessageBean.Bean> pCultures = bean.getPCultures();
            // Linear search by code string; the loop stops at the first equal code.
            for (int i = 0; i < pCultures.size(); i++) {
                if (pCultures.get(i).getCode().equals(cultureCode)) {
                    app_hw_culture_SchoolMessageActivity.setText(pCultures.get(i).getName(), pCultures.get(i).getCode());
                    break;
                }
            }
            // Same ranges as the listener: at most 2, 3 to 4, above 4, then the 99 override.
            if (Integer.parseInt(cultureCode) <= 2) {
                app_hw_degree_SchoolMessageActivity.setMustEdit(false);
                app_hw_profession_SchoolMessageActivity.setMustEdit(false);
                app_hw_graduatedate_SchoolMessageActivity.setMustEdit(true);
                app_he_school_SchoolMessageActivity.setMustEdit(true);
                app_tv_uploadImage_SchoolMessageActivity.setText("学历(学位)证书*");
            } else if (Integer.parseInt(cultureCode) > 2 && Integer.parseInt(cultureCode) <= 4) {
                app_hw_degree_SchoolMessageActivity.setMustEdit(false);
                app_hw_profession_SchoolMessageActivity.setMustEdit(true);
                app_hw_graduatedate_SchoolMessageActivity.setMustEdit(true);
                app_he_school_SchoolMessageActivity.setMustEdit(true);
                app_tv_uploadImage_SchoolMessageActivity.setText("学历(学位)证书*");
            } else {
                app_hw_degree_SchoolMessageActivity.setMustEdit(true);
                app_hw_profession_SchoolMessageActivity.setMustEdit(true);
                app_hw_graduatedate_SchoolMessageActivity.setMustEdit(true);
                app_he_school_SchoolMessageActivity.setMustEdit(true);
                app_tv_uploadImage_SchoolMessageActivity.setText("学历(学位)证书*");
            }
            if (Integer.parseInt(cultureCode)==99){
                app_hw_degree_SchoolMessageActivity.setMustEdit(false);
                app_hw_profession_SchoolMessageActivity.setMustEdit(false);
                app_hw_graduatedate_SchoolMessageActivity.setMustEdit(false);
                app_he_school_SchoolMessageActivity.setMustEdit(false);
                app_tv_uploadImage_SchoolMessageActivity.setText("学历(学位)证书");
            }

        }

        //学位
        app_hw_degree_SchoolMessageActivity.bindData(this, (ArrayList<ApplyMessageBean.Bean>) bean.getPDegrees(), null);
        // Restores the saved degree by code; an empty code leaves the wheel unset.
        String degreeCode = bean.getMCulturedetail().getDegreeCode();
        if (!TextUtils.isEmpty(degreeCode)) {
            List<ApplyMessageBean.Bean> pDegrees = bean.getPDegrees();
            for (int i = 0; i < pDegrees.size(); i++) {
                if (pDegrees.get(i).getCode().equals(degreeCode)) {
                    app_hw_degree_SchoolMessageActivity.setText(pDegrees.get(i).getName(), pDegrees.get(i).getCode());
                    break;
                }
            }
        }

        //专业
        app_hw_profession_SchoolMessageActivity.bindData(this, (ArrayList<ApplyMessageBean.Bean>) bean.getPProfessions(), null);
        // Restores the saved profession the same way, against getPProfessions().
        String professionCode = bean.getMCulturedetail().getProfessionCode();
        if (!TextUtils.isEmpty(professionCode)) {
            List<ApplyMessageBean.Bean> pProfessions = bean.getPProfessions();
            for (int i = 0; i < pProfessions.size(); i++) {
                if (pProfessions.get(i).getCode().equals(professionCode)) {
                    app_hw_profession_SchoolMessageActivity.setText(pProfessions.get(i).getName(), pProfessions.get(i).getCode());
                    break;
                }
            }
        }
        //毕业日期
        app_hw_graduatedate_SchoolMessageActivity.bindData(this, null, null);
        // A stored date of 0 or less counts as absent. Otherwise the raw number is shown as text
        // with an empty code, so a value such as 12345 appears as "12345".
        long graduatedate = bean.getMCulturedetail().getGraduatedate();
        if (graduatedate > 0) {
            app_hw_graduatedate_SchoolMessageActivity.setText(graduatedate + "", "");
        }
        //学历证号
        String educertno = bean.getMCulturedetail().getEducertno();
        // Empty certificate numbers leave the edit field as the layout defines it.
        if (!TextUtils.isEmpty(educertno)) {
            app_he_educertno_SchoolMessageActivity.setText(educertno);
        }

        //毕业院校
        String school = bean.getMCulturedetail().getSchool();
        if (!TextUtils.isEmpty(school)) {
            app_he_school_SchoolMessageActivity.setText(school);
        }
        // Type 11 is passed with the stored full-time file path, which the view receives as its
        // starting image.
        app_ai_uploadImage_SchoolMessageActivity.bindData(this, 11, bean.getSchoolFile());


        //非全日制
        app_hw_jobculture_SchoolMessageActivity.bindData(this, (ArrayList<ApplyMessageBean.Bean>) bean.getPCultures(), null);
        app_hw_jobculture_SchoolMessageActivity.setOnSelectListener(new ApplyMessageHaveWheelView.OnSelectListener() {
            @Override
            public void onSelectListener(String data, int position) {


                // Same ranges and 99 override as the full-time listener, applied to the part-time
                // fields and label.
                if (Integer.parseInt(bean.getPCultures().get(position).getCode()) <= 2) {
                    app_hw_jobdegree_SchoolMessageActivity.setMustEdit(false);
                    app_hw_jobprofession_SchoolMessageActivity.setMustEdit(false);
                    app_hw_jobgraduatedate_SchoolMessageActivity.setMustEdit(true);
                    app_he_jobschool_SchoolMessageActivity.setMustEdit(true);
                    app_tv_jobuploadImage_SchoolMessageActivity.setText("学历(学位)证书*");
                } else if (Integer.parseInt(bean.getPCultures().get(position).getCode()) > 2 && Integer.parseInt(bean.getPCultures().get(position).getCode()) <= 4) {
                    app_hw_jobdegree_SchoolMessageActivity.setMustEdit(false);
                    app_hw_jobprofession_SchoolMessageActivity.setMustEdit(true);
                    app_hw_jobgraduatedate_SchoolMessageActivity.setMustEdit(true);
                    app_he_jobschool_SchoolMessageActivity.setMustEdit(true);
                    app_tv_jobuploadImage_SchoolMessageActivity.setText("学历(学位)证书*");
                } else {
                    app_hw_jobdegree_SchoolMessageActivity.setMustEdit(true);
                    app_hw_jobprofession_SchoolMessageActivity.setMustEdit(true);
                    app_hw_jobgraduatedate_SchoolMessageActivity.setMustEdit(true);
                    app_he_jobschool_SchoolMessageActivity.setMustEdit(true);
                    app_tv_jobuploadImage_SchoolMessageActivity.setText("学历(学位)证书*");
                }
                if (Integer.parseInt(bean.getPCultures().get(position).getCode())==99){
                    app_hw_jobdegree_SchoolMessageActivity.setMustEdit(false);
                    app_hw_jobprofession_SchoolMessageActivity.setMustEdit(false);
                    app_hw_jobgraduatedate_SchoolMessageActivity.setMustEdit(false);
                    app_he_jobschool_SchoolMessageActivity.setMustEdit(false);
                    app_tv_jobuploadImage_SchoolMessageActivity.setText("学历(学位)证书");
                }
            }
        });
        // Restores the saved part-time culture and applies the same rules directly, like the
        // full-time block above.
        String jobcultureCode = bean.getMCulturedetail().getJobcultureCode();
        if (!TextUtils.isEmpty(jobcultureCode)) {
            List<ApplyMessageBean.Bean> pCultures = bean.getPCultures();
            for (int i = 0; i < pCultures.size(); i++) {
                if (pCultures.get(i).getCode().equals(jobcultureCode)) {
                    app_hw_jobculture_SchoolMessageActivity.setText(pCultures.get(i).getName(), pCultures.get(i).getCode());
                    break;
                }
            }
            // Example: a saved jobcultureCode of "5" takes the last branch and marks all four
            // part-time fields required.
            if (Integer.parseInt(jobcultureCode) <= 2) {
                app_hw_jobdegree_SchoolMessageActivity.setMustEdit(false);
                app_hw_jobprofession_SchoolMessageActivity.setMustEdit(false);
                app_hw_jobgraduatedate_SchoolMessageActivity.setMustEdit(true);
                app_he_jobschool_SchoolMessageActivity.setMustEdit(true);
                app_tv_jobuploadImage_SchoolMessageActivity.setText("学历(学位)证书*");
            } else if (Integer.parseInt(jobcultureCode) > 2 && Integer.parseInt(jobcultureCode) <= 4) {
                app_hw_jobdegree_SchoolMessageActivity.setMustEdit(false);
                app_hw_jobprofession_SchoolMessageActivity.setMustEdit(true);
                app_hw_jobgraduatedate_SchoolMessageActivity.setMustEdit(true);
                app_he_jobschool_SchoolMessageActivity.setMustEdit(true);
                app_tv_jobuploadImage_SchoolMessageActivity.setText("学历(学位)证书*");
            } else {
                app_hw_jobdegree_SchoolMessageActivity.setMustEdit(true);
                app_hw_jobprofession_SchoolMessageActivity.setMustEdit(true);
                app_hw_jobgraduatedate_SchoolMessageActivity.setMustEdit(true);
                app_he_jobschool_SchoolMessageActivity.setMustEdit(true);
                app_tv_jobuploadImage_SchoolMessageActivity.setText("学历(学位)证书*");
            }

            if (Integer.parseInt(jobcultureCode)==99){
                app_hw_jobdegree_SchoolMessageActivity.setMustEdit(false);
                app_hw_jobprofession_SchoolMessageActivity.setMustEdit(false);
                app_hw_jobgraduatedate_SchoolMessageActivity.setMustEdit(false);
                app_he_jobschool_SchoolMessageActivity.setMustEdit(false);
                app_tv_jobuploadImage_SchoolMessageActivity.setText("学历(学位)证书");
            }

        }
        app_hw_jobdegree_SchoolMessageActivity.bindData(this, (ArrayList<ApplyMessageBean.Bean>) bean.getPDegrees(), null);
        // Restores the saved part-time degree against the shared degree list.
        String jobdegreeCode = bean.getMCulturedetail().getJobdegreeCode();
        if (!TextUtils.isEmpty(jobdegreeCode)) {
            List<ApplyMessageBean.Bean> pDegrees = bean.getPDegrees();
            for (int i = 0; i < pDegrees.size(); i++) {
                if (pDegrees.get(i).getCode().equals(jobdegreeCode)) {
                    app_hw_jobdegree_SchoolMessageActivity.setText(pDegrees.get(i).getName(), pDegrees.get(i).getCode());
                    break;
                }
            }
        }
        app_hw_jobprofession_SchoolMessageActivity.bindData(this, (ArrayList<ApplyMessageBean.Bean>) bean.getPProfessions(), null);
        // Restores the saved part-time profession against the shared profession list.
        String jobprofessionCode = bean.getMCulturedetail().getJobprofessionCode();
        if (!TextUtils.isEmpty(jobprofessionCode)) {
            List<ApplyMessageBean.Bean> pProfessions = bean.getPProfessions();
            for (int i = 0; i < pProfessions.size(); i++) {
                if (pProfessions.get(i).getCode().equals(jobprofessionCode)) {
                    app_hw_jobprofession_SchoolMessageActivity.setText(pProfessions.get(i).getName(), pProfessions.get(i).getCode());
                    break;
                }
            }
        }
        app_hw_jobgraduatedate_SchoolMessageActivity.bindData(this, null, null);
        // Same rule as the full-time date: only a value above 0 is shown, as its raw number.
        long jobgraduatedate = bean.getMCulturedetail().getJobgraduatedate();
        if (jobgraduatedate > 0) {
            app_hw_jobgraduatedate_SchoolMessageActivity.setText(jobgraduatedate + "", "");
        }
        String jobeducertno = bean.getMCulturedetail().getJobeducertno();
        // Part-time certificate number, set only when non-empty.
        if (!TextUtils.isEmpty(jobeducertno)) {
            app_he_jobeducertno_SchoolMessageActivity.setText(jobeducertno);
        }
        String jobschool = bean.getMCulturedetail().getJobschool();
        // Part-time school name, set only when non-empty.
        if (!TextUtils.isEmpty(jobschool)) {
            app_he_jobschool_SchoolMessageActivity.setText(jobschool);
        }
        // The part-time image view uses type 13, with the path from getJobFile().
        app_ai_jobuploadImage_SchoolMessageActivity.bindData(this, 13, bean.getJobFile());


    }


    @Override
    public void uploadFileSuccess(UpLoadSuccessBean bean, int type) {
        // Each success is posted on MyEventBus with its type tag before the path is stored. Types
        // other than 11 and 13 are posted but not stored.
        MyEventBus.sub.onNext(new EventBus_UploadSuccessBean(bean.getPath(), type));
        if (type == 11) {
            // Replaces the seeded path, so the next param() sends the new upload as filePath.
            full_imageUrl = bean.getPath();
        } else if (type == 13) {
            noFull_imageUrl = bean.getPath();
        }
    }

    @Override
    public void uploadFileFail(int type) {
        // Only types 13 and 11 produce a failure event, each with a message naming its section;
        // any other type is ignored.
        if (type == 13) {
            MyEventBus.sub.onNext(new EventBus_UploadFailBean("非全日制证书失败，请重新上传", type));
        } else if (type == 11) {
            MyEventBus.sub.onNext(new EventBus_UploadFailBean("全日制证书失败，请重新上传", type));
        }

    }

    @Override
    public void submitSuccess(SubmitBean bean) {
        // On success the activity shows a toast and closes; failures are not handled in this
        // class.
        Utils.commonToast("提交成功");
        finish();
    }

    /**
     * Called from a background thread in onActivityResult. The image path goes through
     * Utils.yaBitmap before the presenter uploads it, and type comes back in uploadFileSuccess or
     * uploadFileFail.
     */
    public void uploadFile(String SelectPictureImagePath, int type) {
        mPresenter.uploadFile(Utils.yaBitmap(SelectPictureImagePath, this), type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 with a non-null "extra_result_items" list is handled; every other
        // result is ignored.
        if (resultCode == 1004) {
            if (data != null) {
                final ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (imageItems != null) {
                    // The target section follows the stored culturetype, not which image view
                    // started the pick. Only the first picked image is uploaded.
                    if (BaseSp.getInstance().getValueForKey("culturetype").equals("1")) {
                        // The work in uploadFile runs on a new thread so it stays off the UI
                        // thread.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                uploadFile(imageItems.get(0).path, 11);
                            }
                        }.start();
                        // Posts the bare type tag on MyEventBus right after starting the thread,
                        // without waiting for the upload to finish.
                        MyEventBus.sub.onNext(11);
                    } else {
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                uploadFile(imageItems.get(0).path, 13);
                            }
                        }.start();
                        // Part-time counterpart: type 13 is uploaded and posted.
                        MyEventBus.sub.onNext(13);
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both image views are disposed, whichever section was in use.
        app_ai_uploadImage_SchoolMessageActivity.dispose();
        app_ai_jobuploadImage_SchoolMessageActivity.dispose();
    }

    /**
     * Validates the section chosen by the stored culturetype. The six field checks are joined with
     * &&, so once one fails the rest are not called. The certificate image is checked separately
     * and skipped when that section's stored culture code is "99", matching the optional label set
     * for 99 above. Example: culturetype "2" with jobcultureCode "99" checks only the part-time
     * fields.
     */
    public String check() {
        boolean must = false;
        if (BaseSp.getInstance().getValueForKey("culturetype").equals("1")) {
            must = app_hw_culture_SchoolMessageActivity.check() && app_hw_degree_SchoolMessageActivity.check() && app_hw_graduatedate_SchoolMessageActivity.check()
                    && app_he_educertno_SchoolMessageActivity.check() && app_hw_profession_SchoolMessageActivity.check() && app_he_school_SchoolMessageActivity.check();
        } else {
            must = app_hw_jobculture_SchoolMessageActivity.check() && app_hw_jobdegree_SchoolMessageActivity.check() && app_hw_jobgraduatedate_SchoolMessageActivity.check()
                    && app_he_jobeducertno_SchoolMessageActivity.check() && app_hw_jobprofession_SchoolMessageActivity.check() && app_he_jobschool_SchoolMessageActivity.check();
        }
        // A missing image returns the message before the field result is looked at; both cases use
        // the same must_edit_text string.
        if (!BaseSp.getInstance().getValueForKey("culturetype").equals("1")) {
            if (!BaseSp.getInstance().getValueForKey("jobcultureCode").equals("99")) {
                if (!app_ai_jobuploadImage_SchoolMessageActivity.check()) {

                    return this.getResources().getString(R.string.must_edit_text);
                }
            }
        } else {
            if (!BaseSp.getInstance().getValueForKey("cultureCode").equals("99")) {
                if (!app_ai_uploadImage_SchoolMessageActivity.check()) {

                    return this.getResources().getString(R.string.must_edit_text);
                }
            }
        }
        // The empty string signals success to the save listener, which tests it with
        // TextUtils.isEmpty.
        return must ? "" : this.getResources().getString(R.string.must_edit_text);

    }

    /**
     * Builds the submit body from BaseSp for the chosen section. Both branches write the same
     * server keys, so the part-time values stored under job names are sent as cultureCode, school,
     * graduatedate, professionCode, degreeCode and certificatenum. Any empty value is left out of
     * the map, and the map passed in is filled and returned.
     */
    private Map<String, String> param(Map<String, String> param) {
        if (BaseSp.getInstance().getValueForKey("culturetype").equals("1")) {//全日制
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("culturetype"))) {
                param.put("culturetype", BaseSp.getInstance().getValueForKey("culturetype"));//学历类型
            }
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("cultureCode"))) {
                param.put("cultureCode", BaseSp.getInstance().getValueForKey("cultureCode"));//最高学历
            }
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("school"))) {
                param.put("school", BaseSp.getInstance().getValueForKey("school"));//毕业院校
            }
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("graduatedate"))) {
                // The stored graduation date must be a long in string form; Long.parseLong throws
                // otherwise. It is formatted through Utils.formatDateOfSubmit before sending.
                String graduatedate = Utils.formatDateOfSubmit(Long.parseLong(BaseSp.getInstance().getValueForKey("graduatedate")));
                param.put("graduatedate", graduatedate);//毕业日期
            }
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("professionCode"))) {
                param.put("professionCode", BaseSp.getInstance().getValueForKey("professionCode"));//最高学历专业
            }
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("degreeCode"))) {
                param.put("degreeCode", BaseSp.getInstance().getValueForKey("degreeCode"));//最高学位
            }
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("certificatenum"))) {
                param.put("certificatenum", BaseSp.getInstance().getValueForKey("certificatenum"));//学历（学位）证号
            }
            //上传图片
            if (!TextUtils.isEmpty(full_imageUrl)) {
                param.put("filePath", full_imageUrl);
            }
        } else {//非全日制
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("culturetype"))) {
                param.put("culturetype", BaseSp.getInstance().getValueForKey("culturetype"));//学历类型
            }
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("jobcultureCode"))) {
                // jobcultureCode is renamed to cultureCode, so the server receives one set of keys
                // for either section.
                param.put("cultureCode", BaseSp.getInstance().getValueForKey("jobcultureCode"));//最高学历
            }
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("jobschool"))) {
                param.put("school", BaseSp.getInstance().getValueForKey("jobschool"));//毕业院校
            }
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("jobgraduatedate"))) {
                // Same parsing and formatting as the full-time date, applied to jobgraduatedate.
                String graduatedate = Utils.formatDateOfSubmit(Long.parseLong(BaseSp.getInstance().getValueForKey("jobgraduatedate")));
                param.put("graduatedate", graduatedate);//毕业日期
            }
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("jobprofessionCode"))) {
                param.put("professionCode", BaseSp.getInstance().getValueForKey("jobprofessionCode"));//最高学历专业
            }
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("jobdegreeCode"))) {
                param.put("degreeCode", BaseSp.getInstance().getValueForKey("jobdegreeCode"));//最高学位
            }
            if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey("jobcertificatenum"))) {
                param.put("certificatenum", BaseSp.getInstance().getValueForKey("jobcertificatenum"));//学历（学位）证号
            }
            //上传图片
            if (!TextUtils.isEmpty(noFull_imageUrl)) {
                param.put("filePath", noFull_imageUrl);

            }
        }
        return param;
    }

    /**
     * Called by the save listener before the upload and field checks. It clears focus on the four
     * text fields only; the wheel fields are not touched.
     */
    private void clearFocus() {
        app_he_educertno_SchoolMessageActivity.clearFocus();
        app_he_jobeducertno_SchoolMessageActivity.clearFocus();
        app_he_jobschool_SchoolMessageActivity.clearFocus();
        app_he_school_SchoolMessageActivity.clearFocus();
    }
}
