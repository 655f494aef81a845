/*
 * Hosts a five-page application form in a ViewPager whose pages change only through setCurrentItem
 * calls from the left and right buttons and the back key. The presenter's getData result arrives
 * in getDataSuccess, which builds the five fragments and wires the buttons; each page validates
 * itself through check() before the next one opens. Images returned from the picker are uploaded
 * per slot on a worker thread, tracked in disposableMap, and their outcomes are published on
 * MyEventBus.sub. On the last page, submitParam gathers every answer stored in BaseSp into one map
 * for the presenter's submit, and submitSuccess clears those answers and opens
 * ApplyProgressActivity.
 */
package com.allenex.app.jxsptatistics;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allenex.app.jxsptatistics.bean.ApplyMessageBean;
import com.allenex.app.jxsptatistics.bean.UpLoadSuccessBean;
import com.allenex.app.jxsptatistics.fragment.ApplyMessageNo_1Fragment;
import com.allenex.app.jxsptatistics.fragment.ApplyMessageNo_2Fragment;
import com.allenex.app.jxsptatistics.fragment.ApplyMessageNo_3Fragment;
import com.allenex.app.jxsptatistics.fragment.ApplyMessageNo_4Fragment;
import com.allenex.app.jxsptatistics.fragment.ApplyMessageNo_5Fragment;
import com.allenex.app.jxsptatistics.fragment.BaseApplyMessageFragment;
import com.allenex.app.jxsptatistics.http.ApplyMessageApiService;
import com.allenex.app.jxsptatistics.progress.ApplyProgressActivity;
import com.allenex.app.jxsptatistics.utils.MyEventBus;
import com.allenex.app.jxsptatistics.utils.Utils;
import com.allenex.app.jxsptatistics.view.EventBus_UploadFailBean;
import com.allenex.app.jxsptatistics.view.EventBus_UploadSuccessBean;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.view.BaseTextView;
import com.allenex.lib.base_module.widget.CustomShadowView;
import com.allenex.lib.base_module.widget.ViewPagerSlide;
import com.lzy.imagepicker.bean.ImageItem;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered with ARouter under the annotated path and acts as the view for ApplyMessagePresenter.
 * Until getDataSuccess runs, fragmentList is empty, so the button listeners are not attached and
 * onKeyDown falls back to the default back handling.
 */
@Route(path = "/app/applyMessage_activity")
public class ApplyMessageActivity extends BaseMvpActivity<ApplyMessagePresenter, ApplyMessageContract.ApplyMessageView> implements ApplyMessageContract.ApplyMessageView {

    /**
     * Keyed by upload request code, the image slot 1 to 7. An entry exists while that slot's
     * upload is in flight. Submitting is refused while the map is non-empty, so every finished,
     * cancelled or replaced upload must remove its key. The upload thread writes it too, so it is
     * synchronized.
     */
    private Map<Integer, Disposable> disposableMap = Collections.synchronizedMap(new HashMap<>());
    private BaseTextView app_tv_right_ApplyMessageActivity, app_tv_left_ApplyMessageActivity, app_tv_title_AppMessageActivity;
    private CustomShadowView app_ll_control_ApplyMessageActivity;
    private ViewPagerSlide app_vp_ApplyMessageActivity;
    private List<BaseApplyMessageFragment> fragmentList = new ArrayList<>();
    /**
     * Set to true only in getDataSuccess. onKeyDown checks it before indexing fragmentList, which
     * is empty until the pages are built.
     */
    private boolean isGetdataSuccess;
    /**
     * The image slot, 1 to 7, that the next picker result belongs to. onActivityResult reads the
     * value current at that moment and uses it as the upload key in disposableMap and as the
     * request code.
     */
    private int selectImageType;
    private String selectImagePath;
    /**
     * The items from the last picker result; only the first item's path is uploaded.
     */
    private List<ImageItem> imageItems;

    /**
     * Must be called before the picker result arrives, or the upload is filed under the previous
     * slot number.
     */
    public void setSelectImageType(int selectImageType) {
        this.selectImageType = selectImageType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_applymessage;
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    /**
     * Only looks up the views; initData and getDataSuccess use the pager, title and buttons found
     * here, so these fields must be set before either of them runs.
     */
    @Override
    public void initView() {
        initEmptyViewLayout(R.id.empty);
        app_vp_ApplyMessageActivity = findViewById(R.id.app_vp_ApplyMessageActivity);
        app_tv_right_ApplyMessageActivity = findViewById(R.id.app_tv_right_ApplyMessageActivity);
        app_tv_left_ApplyMessageActivity = findViewById(R.id.app_tv_left_ApplyMessageActivity);
        app_tv_title_AppMessageActivity = findViewById(R.id.app_tv_title_AppMessageActivity);
        app_ll_control_ApplyMessageActivity = findViewById(R.id.app_ll_control_ApplyMessageActivity);
    }

    /**
     * The page data come back through getDataSuccess. An offscreen limit of 5 with five pages
     * keeps every other page attached, so the fragments are not destroyed and their entered values
     * stay in place while the user moves between steps.
     */
    @Override
    public void initData() {
        mPresenter.getData();
        app_vp_ApplyMessageActivity.setSlide(false);
        app_vp_ApplyMessageActivity.setOffscreenPageLimit(5);
        app_tv_title_AppMessageActivity.setText("申报信息-个人信息");
    }

    /**
     * Builds the presenter on a Retrofit implementation of ApplyMessageApiService taken from the
     * shared OkHttpUtils client.
     */
    @Override
    @Nullable
    protected ApplyMessagePresenter initPresenter() {
        return new ApplyMessagePresenter(OkHttpUtils.getRetrofit().create(ApplyMessageApiService.class));
    }

    /**
     * The control bar stays hidden until this call. Fragment order fixes the page indexes used
     * throughout: 0 to 4 match the titles in onPageSelected, page 3 gets the cross-page check,
     * page 4 submits, and onDestroy casts index 4 to ApplyMessageNo_5Fragment. The first four
     * pages receive the loaded bean; the last page is built without it.
     */
    @Override
    public void getDataSuccess(ApplyMessageBean applyMessageBean) {
        isGetdataSuccess = true;
        app_ll_control_ApplyMessageActivity.setVisibility(View.VISIBLE);
        fragmentList.add(ApplyMessageNo_1Fragment.getInstance(applyMessageBean));
        fragmentList.add(ApplyMessageNo_2Fragment.getInstance(applyMessageBean));
        fragmentList.add(ApplyMessageNo_3Fragment.getInstance(applyMessageBean));
        fragmentList.add(ApplyMessageNo_4Fragment.getInstance(applyMessageBean));
        fragmentList.add(ApplyMessageNo_5Fragment.getInstance());
        ApplyMessageAdapter applyMessageAdapter = new ApplyMessageAdapter(getSupportFragmentManager(), fragmentList);
        app_vp_ApplyMessageActivity.setAdapter(applyMessageAdapter);

        // clickLeft runs on the current page before the move, so each page can react to being
        // left. On page 0 the activity closes instead of moving back.
        app_tv_left_ApplyMessageActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentList.get(app_vp_ApplyMessageActivity.getCurrentItem()).clickLeft();
                if (app_vp_ApplyMessageActivity.getCurrentItem() == 0) {
                    finish();
                } else {
                    app_vp_ApplyMessageActivity.setCurrentItem(app_vp_ApplyMessageActivity.getCurrentItem() - 1);
                }
            }
        });

        // check() returns a message when the current page is invalid. A non-empty message is shown
        // and the pager stays put; an empty one lets the flow go on.
        app_tv_right_ApplyMessageActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String msg = fragmentList.get(app_vp_ApplyMessageActivity.getCurrentItem()).check();
                if (!TextUtils.isEmpty(msg)) {
                    Utils.commonToast(msg);
                } else {
                    // Page 3 adds a rule that uses answers stored by earlier pages. Example: a
                    // stored isatwork value of "0" with level "99" shows the toast and blocks;
                    // isatwork "1" passes whatever the level. The level must be a numeric string
                    // here, since Integer.parseInt throws NumberFormatException otherwise.
                    if (app_vp_ApplyMessageActivity.getCurrentItem() == 3) {
                        String isatwork_num = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.isatworkCode));
                        String qualificationslevelCode = BaseSp.getInstance().getValueForKey(getResources().getString(R.string.qualificationslevelCode));
                        if (!TextUtils.isEmpty(isatwork_num) && !isatwork_num.equals("1") && !TextUtils.isEmpty(qualificationslevelCode) && Integer.parseInt(qualificationslevelCode) == 99) {
                            Utils.commonToast("根据信息采集要求，请您补充专业技术资格信息或工作单位信息");
                            return;
                        }
                    }
                    // Submitting waits until no upload is in flight, which is signalled by an
                    // empty disposableMap. Pages 0 to 3 just advance by one instead.
                    if (app_vp_ApplyMessageActivity.getCurrentItem() == 4) {
                        if (disposableMap.size() != 0) {
                            Utils.commonToast("等待图片上传成功");
                        } else {
                            // A fresh map is filled for each submit, so no fields carry over from
                            // an earlier attempt.
                            HashMap<String, String> applyMessageMap = new HashMap<>();
                            mPresenter.submit(submitParam(applyMessageMap));
                        }
                    } else {
                        app_vp_ApplyMessageActivity.setCurrentItem(app_vp_ApplyMessageActivity.getCurrentItem() + 1);
                    }
                }
            }
        });

        // Only onPageSelected does work; the scroll callbacks are left empty.
        app_vp_ApplyMessageActivity.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Sets the title for the new page; the five cases follow the fragment order built
                // in getDataSuccess.
                switch (position) {
                    case 0:
                        app_tv_title_AppMessageActivity.setText("申报信息-个人信息");
                        break;
                    case 1:
                        app_tv_title_AppMessageActivity.setText("申报信息-工作单位");
                        break;
                    case 2:
                        app_tv_title_AppMessageActivity.setText("申报信息-学历信息");
                        break;
                    case 3:
                        app_tv_title_AppMessageActivity.setText("申报信息-会计专业技术资格");
                        break;
                    case 4:
                        app_tv_title_AppMessageActivity.setText("申报信息-附件上传");
                        break;
                }
                // The right button reads as submit on the last page and as next on all others,
                // matching the branch in its click listener.
                if (position == 4) {
                    app_tv_right_ApplyMessageActivity.setText("提交");
                } else {
                    app_tv_right_ApplyMessageActivity.setText("下一步");
                }
                // Tells the newly shown fragment that it is now the current page.
                fragmentList.get(position).selected();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004: result code of the image picker carrying the selected items
        if (resultCode == 1004) {
            // A null intent or a missing item list is ignored, and no upload starts.
            if (data != null) {
                imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (imageItems != null) {
                    selectImagePath = imageItems.get(0).path;
                    // The upload call runs on a separate thread, off the main thread. The slot's
                    // key is taken here, so submit waits from now on; the thread stores the
                    // disposable under it.
                    disposableMap.put(selectImageType, null);
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            uploadFile(selectImagePath, selectImageType);
                        }
                    }.start();
                    // Published as soon as the thread starts, not when the upload ends; the result
                    // comes later through uploadFileSuccess or uploadFileFail.
                    MyEventBus.sub.onNext(selectImageType);
                }
            }
        }
    }

    /**
     * Runs on the worker thread started in onActivityResult. The image at the path goes through
     * Utils.yaBitmap, and the output is passed to the presenter's upload, which returns the
     * Disposable for that request.
     */
    public void uploadFile(String selectImagePath, int requestCode) {
        Disposable disposable = mPresenter.uploadFile(Utils.yaBitmap(selectImagePath, this), requestCode);
        // A second upload for the same code overwrites the stored disposable. A reply that came
        // first has already removed the key, which must stay removed.
        synchronized (disposableMap) {
            if (disposableMap.containsKey(requestCode)) {
                disposableMap.put(requestCode, disposable);
            }
        }
    }

    /**
     * Cancels the slot's upload through the presenter and removes the key, so submit is no longer
     * blocked by this slot. With the key gone, a disposable that uploadFile obtains later for this
     * slot is not stored.
     */
    public void removeUploadFile(int requestCode) {
        mPresenter.removeSubscribe(disposableMap.get(requestCode));
        disposableMap.remove(requestCode);
    }

    /**
     * The key is removed first so submit is unblocked for this slot. The returned path is stored
     * in BaseSp under "uploadImageUrl" plus the code; for code 3 the key is "uploadImageUrl3". It
     * is then published with the code so that slot's view can show it.
     */
    @Override
    public void uploadFileSuccess(UpLoadSuccessBean uploadSuccessBean, int requestCode) {
        disposableMap.remove(requestCode);
        BaseSp.getInstance().setValueForKey("uploadImageUrl" + requestCode, uploadSuccessBean.getPath());
        MyEventBus.sub.onNext(new EventBus_UploadSuccessBean(uploadSuccessBean.getPath(), requestCode));
    }

    /**
     * Chooses a retry message for slots 1 to 7; any other code keeps the empty message. The
     * message and code are published on MyEventBus.sub.
     */
    @Override
    public void uploadFileFail(int requestCode) {
        String msg = "";
        switch (requestCode) {
            case 1:
                msg = "上传个人1寸照片失败，请重新上传";
                break;
            case 2:
                msg = "上传证件照照片正面失败，请重新上传";
                break;
            case 3:
                msg = "上传证件照照片反面失败，请重新上传";
                break;
            case 4:
                msg = "上传全日制最高学历（学位）证书失败，请重新上传";
                break;
            case 5:
                msg = "上传非全日制最高学历（学位）证书失败，请重新上传";
                break;
            case 6:
                msg = "上传单位工作证明失败，请重新上传";
                break;
            case 7:
                msg = "上传会计专业技术资格证书失败，请重新上传";
                break;
        }
        MyEventBus.sub.onNext(new EventBus_UploadFailBean(msg, requestCode));
    }

    /**
     * Clears the stored form answers in BaseSp, then opens ApplyProgressActivity with type 1 and a
     * confirmation message. finish() closes this form so back does not return to it.
     */
    @Override
    public void submitSuccess() {
        BaseSp.getInstance().clearOfApplyMessage();
        Intent intent = new Intent(this, ApplyProgressActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("msg", "您已经提交审核资料，我们将在3-5个工作日内审核，请耐心等待");
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The list holds five entries only after getDataSuccess, and index 4 is always the
        // ApplyMessageNo_5Fragment added there, so the cast holds. That fragment's dispose() is
        // called here.
        if (fragmentList.size() == 5) {
            ((ApplyMessageNo_5Fragment) fragmentList.get(4)).dispose();
        }
    }

    /**
     * Reads every answer from BaseSp and puts it into the given map, which is also returned. In
     * most cases the string resource value serves both as the BaseSp key and as the request field
     * name; credentialsno, mobile, isatwork, iscpa, iscta and iscpv use literal names. Stored
     * dates are numeric strings that Long.parseLong reads and Utils.formatDateOfSubmit formats. A
     * date read without an empty check, such as the birthday, throws NumberFormatException when
     * nothing is stored.
     */
    private Map<String, String> submitParam(Map<String, String> submitParamField) {
        String keyName = getResources().getString(R.string.name);
        submitParamField.put(keyName, BaseSp.getInstance().getValueForKey(keyName));

        String keyCredentialstypeCode = getResources().getString(R.string.credentialstypeCode);
        submitParamField.put(keyCredentialstypeCode, BaseSp.getInstance().getValueForKey(keyCredentialstypeCode));

        // The ID number and phone number come from dedicated BaseSp getters rather than from the
        // key lookup.
        submitParamField.put("credentialsno", BaseSp.getInstance().getIDNumber());

        submitParamField.put("mobile", BaseSp.getInstance().getPhoneNumber());

        String keyEmail = getResources().getString(R.string.email);
        submitParamField.put(keyEmail, BaseSp.getInstance().getValueForKey(keyEmail));

        String keyNationCode = getResources().getString(R.string.nationCode);
        submitParamField.put(keyNationCode, BaseSp.getInstance().getValueForKey(keyNationCode));

        String keySexCode = getResources().getString(R.string.sexCode);
        submitParamField.put(keySexCode, BaseSp.getInstance().getValueForKey(keySexCode));

        String keyBirthdaydate = getResources().getString(R.string.birthdaydate);
        submitParamField.put(keyBirthdaydate, Utils.formatDateOfSubmit(Long.parseLong(BaseSp.getInstance().getValueForKey(keyBirthdaydate))));

        String keyCountryCode = getResources().getString(R.string.countryCode);
        submitParamField.put(keyCountryCode, BaseSp.getInstance().getValueForKey(keyCountryCode));

        String keyPoliticalfaceCode = getResources().getString(R.string.politicalfaceCode);
        submitParamField.put(keyPoliticalfaceCode, BaseSp.getInstance().getValueForKey(keyPoliticalfaceCode));

        // The account start date is optional and is left out of the request when nothing is
        // stored.
        String keyAccountstartdate = getResources().getString(R.string.accountstartdate);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(keyAccountstartdate))) {
            submitParamField.put(keyAccountstartdate, Utils.formatDateOfSubmit(Long.parseLong(BaseSp.getInstance().getValueForKey(keyAccountstartdate))));
        }

        String isatworkCode = getResources().getString(R.string.isatworkCode);
        submitParamField.put("isatwork", BaseSp.getInstance().getValueForKey(isatworkCode));

        // A stored isatwork of "1" sends the eleven work unit fields, including the hire date; any
        // other value sends the four home area and address fields instead. Only one of the two
        // groups is ever sent.
        if (BaseSp.getInstance().getValueForKey(isatworkCode).equals("1")) {
            String keyWorkunitcode = getResources().getString(R.string.workunitcode);
            submitParamField.put(keyWorkunitcode, BaseSp.getInstance().getValueForKey(keyWorkunitcode));

            String keyWorkunitname = getResources().getString(R.string.workunitname);
            submitParamField.put(keyWorkunitname, BaseSp.getInstance().getValueForKey(keyWorkunitname));

            String keyHireDate = getResources().getString(R.string.hireDate);
            submitParamField.put(keyHireDate, Utils.formatDateOfSubmit(Long.parseLong(BaseSp.getInstance().getValueForKey(keyHireDate))));

            String keyWorkAreacityCode = getResources().getString(R.string.workAreacityCode);
            submitParamField.put(keyWorkAreacityCode, BaseSp.getInstance().getValueForKey(keyWorkAreacityCode));

            String keyWorkAreacountyCode = getResources().getString(R.string.workAreacountyCode);
            submitParamField.put(keyWorkAreacountyCode, BaseSp.getInstance().getValueForKey(keyWorkAreacountyCode));

            String keyWorkAddress = getResources().getString(R.string.workAddress);
            submitParamField.put(keyWorkAddress, BaseSp.getInstance().getValueForKey(keyWorkAddress));

            String keyWorkuniteconomytypeCode = getResources().getString(R.string.workuniteconomytypeCode);
            submitParamField.put(keyWorkuniteconomytypeCode, BaseSp.getInstance().getValueForKey(keyWorkuniteconomytypeCode));

            String keyWorkAreaCode2 = getResources().getString(R.string.areaCode2);
            submitParamField.put(keyWorkAreaCode2, BaseSp.getInstance().getValueForKey(keyWorkAreaCode2));

            String keyPhone = getResources().getString(R.string.phone);
            submitParamField.put(keyPhone, BaseSp.getInstance().getValueForKey(keyPhone));

            String keyAccountpostCode = getResources().getString(R.string.accountpostCode);
            submitParamField.put(keyAccountpostCode, BaseSp.getInstance().getValueForKey(keyAccountpostCode));

            String keyAdministrativedutyCode = getResources().getString(R.string.administrativedutyCode);
            submitParamField.put(keyAdministrativedutyCode, BaseSp.getInstance().getValueForKey(keyAdministrativedutyCode));
        } else {
            String keyAreacityCode = getResources().getString(R.string.areacityCode);
            submitParamField.put(keyAreacityCode, BaseSp.getInstance().getValueForKey(keyAreacityCode));

            String keyAreacountyCode = getResources().getString(R.string.areacountyCode);
            submitParamField.put(keyAreacountyCode, BaseSp.getInstance().getValueForKey(keyAreacountyCode));

            String keyAddress = getResources().getString(R.string.address);
            submitParamField.put(keyAddress, BaseSp.getInstance().getValueForKey(keyAddress));

            String keyAreaCode = getResources().getString(R.string.areaCode);
            submitParamField.put(keyAreaCode, BaseSp.getInstance().getValueForKey(keyAreaCode));
        }

        // The culture code is always sent. The education and job education fields that follow are
        // added only when non-empty, so blank answers are left out of the request rather than sent
        // empty.
        String keyCultureCode = getResources().getString(R.string.cultureCode);
        submitParamField.put(keyCultureCode, BaseSp.getInstance().getValueForKey(keyCultureCode));

        String keyDegreeCode = getResources().getString(R.string.degreeCode);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(keyDegreeCode))) {
            submitParamField.put(keyDegreeCode, BaseSp.getInstance().getValueForKey(keyDegreeCode));
        }

        String keyGraduatedate = getResources().getString(R.string.graduatedate);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(keyGraduatedate))) {
            submitParamField.put(keyGraduatedate, Utils.formatDateOfSubmit(Long.parseLong(BaseSp.getInstance().getValueForKey(keyGraduatedate))));
        }

        String keyEducertno = getResources().getString(R.string.educertno);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(keyEducertno))) {
            submitParamField.put(keyEducertno, BaseSp.getInstance().getValueForKey(keyEducertno));
        }

        String keyProfessionCode = getResources().getString(R.string.professionCode);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(keyProfessionCode))) {
            submitParamField.put(keyProfessionCode, BaseSp.getInstance().getValueForKey(keyProfessionCode));
        }

        String keySchool = getResources().getString(R.string.school);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(keySchool))) {
            submitParamField.put(keySchool, BaseSp.getInstance().getValueForKey(keySchool));
        }

        String keyJobCultureCode = getResources().getString(R.string.jobcultureCode);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(keyJobCultureCode))) {
            submitParamField.put(keyJobCultureCode, BaseSp.getInstance().getValueForKey(keyJobCultureCode));
        }

        String keyJobDegreeCode = getResources().getString(R.string.jobdegreeCode);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(keyJobDegreeCode))) {
            submitParamField.put(keyJobDegreeCode, BaseSp.getInstance().getValueForKey(keyJobDegreeCode));
        }

        String keyJobGraduatedate = getResources().getString(R.string.jobgraduatedate);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(keyJobGraduatedate))) {
            submitParamField.put(keyJobGraduatedate, Utils.formatDateOfSubmit(Long.parseLong(BaseSp.getInstance().getValueForKey(keyJobGraduatedate))));
        }

        String keyJobEducertno = getResources().getString(R.string.jobeducertno);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(keyJobEducertno))) {
            submitParamField.put(keyJobEducertno, BaseSp.getInstance().getValueForKey(keyJobEducertno));
        }

        String keyJobProfessionCode = getResources().getString(R.string.jobprofessionCode);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(keyJobProfessionCode))) {
            submitParamField.put(keyJobProfessionCode, BaseSp.getInstance().getValueForKey(keyJobProfessionCode));
        }

        String keyJobSchool = getResources().getString(R.string.jobschool);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(keyJobSchool))) {
            submitParamField.put(keyJobSchool, BaseSp.getInstance().getValueForKey(keyJobSchool));
        }

        // The level is always sent; the type, obtain mode, obtain date and file number follow only
        // when the level is not 99. Example: "99" sends the level alone, while "2" sends all five
        // fields. The level must parse as an int, or Integer.parseInt throws.
        String keyQualificationslevelCode = getResources().getString(R.string.qualificationslevelCode);
        submitParamField.put(keyQualificationslevelCode, BaseSp.getInstance().getValueForKey(keyQualificationslevelCode));
        if (99 != Integer.parseInt(BaseSp.getInstance().getValueForKey(keyQualificationslevelCode))) {
            String keyQualificationstypeCode = getResources().getString(R.string.qualificationstypeCode);
            submitParamField.put(keyQualificationstypeCode, BaseSp.getInstance().getValueForKey(keyQualificationstypeCode));

            String keyQualificationsgetmodeCode = getResources().getString(R.string.qualificationsgetmodeCode);
            submitParamField.put(keyQualificationsgetmodeCode, BaseSp.getInstance().getValueForKey(keyQualificationsgetmodeCode));

            String keyQualificationsgetdate = getResources().getString(R.string.qualificationsgetdate);
            submitParamField.put(keyQualificationsgetdate, Utils.formatDateOfSubmit(Long.parseLong(BaseSp.getInstance().getValueForKey(keyQualificationsgetdate))));

            String keyQualificationsfileno = getResources().getString(R.string.qualificationsfileno);
            submitParamField.put(keyQualificationsfileno, BaseSp.getInstance().getValueForKey(keyQualificationsfileno));
        }

        // The technical duty code is always sent; its hire date is added only when the code is not
        // 7, and then that date must be stored.
        String keyTechnicaldutyCode = getResources().getString(R.string.technicaldutyCode);
        submitParamField.put(keyTechnicaldutyCode, BaseSp.getInstance().getValueForKey(keyTechnicaldutyCode));
        if (7 != Integer.parseInt(BaseSp.getInstance().getValueForKey(keyTechnicaldutyCode))) {
            String keyTechnicaldutyhiredate = getResources().getString(R.string.technicaldutyhiredate);
            submitParamField.put(keyTechnicaldutyhiredate, Utils.formatDateOfSubmit(Long.parseLong(BaseSp.getInstance().getValueForKey(keyTechnicaldutyhiredate))));
        }

        // The level code is always sent; the abacusno field is added only when the level is not 9.
        String keyPAbacuslevelCode = getResources().getString(R.string.pAbacuslevelCode);
        submitParamField.put(keyPAbacuslevelCode, BaseSp.getInstance().getValueForKey(keyPAbacuslevelCode));
        if (9 != Integer.parseInt(BaseSp.getInstance().getValueForKey(keyPAbacuslevelCode))) {
            String keyAbacusno = getResources().getString(R.string.abacusno);
            submitParamField.put(keyAbacusno, BaseSp.getInstance().getValueForKey(keyAbacusno));
        }

        // These three flags fall back to "0" when nothing is stored. Example: an empty iscta
        // answer sends iscta=0, while a stored "1" sends iscta=1.
        String keyIscpaCode = getResources().getString(R.string.iscpaCode);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(keyIscpaCode))) {
            submitParamField.put("iscpa", BaseSp.getInstance().getValueForKey(keyIscpaCode));
        } else {
            submitParamField.put("iscpa", "0");
        }

        String keyIsctaCode = getResources().getString(R.string.isctaCode);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(keyIsctaCode))) {
            submitParamField.put("iscta", BaseSp.getInstance().getValueForKey(keyIsctaCode));
        } else {
            submitParamField.put("iscta", "0");
        }

        String keyIscpvCode = getResources().getString(R.string.iscpvCode);
        if (!TextUtils.isEmpty(BaseSp.getInstance().getValueForKey(keyIscpvCode))) {
            submitParamField.put("iscpv", BaseSp.getInstance().getValueForKey(keyIscpvCode));
        } else {
            submitParamField.put("iscpv", "0");
        }
        return submitParamField;
    }

    /**
     * Static, so it holds no reference to the activity. It uses the very list instance from
     * getDataSuccess rather than a copy, so getItem(i) returns the same fragment as
     * fragmentList.get(i) in the listeners.
     */
    public static class ApplyMessageAdapter extends FragmentPagerAdapter {

        private List<BaseApplyMessageFragment> list = new ArrayList<>();

        public ApplyMessageAdapter(FragmentManager fm, List<BaseApplyMessageFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

    /**
     * Once the pages exist, back behaves like the left button: clickLeft, then back one page or
     * finish on page 0. Returning true consumes the key, so the default back handling does not run
     * as well. Before the data load, the default behaviour applies.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isGetdataSuccess) {
            fragmentList.get(app_vp_ApplyMessageActivity.getCurrentItem()).clickLeft();
            if (app_vp_ApplyMessageActivity.getCurrentItem() == 0) {
                finish();
            } else {
                app_vp_ApplyMessageActivity.setCurrentItem(app_vp_ApplyMessageActivity.getCurrentItem() - 1);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
