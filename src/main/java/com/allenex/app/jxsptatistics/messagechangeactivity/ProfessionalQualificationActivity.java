/*
 * Lets the user edit professional qualification details. It asks the presenter for the current
 * record plus the option lists, fills the wheel and text fields from them, and on save submits a
 * map built from values stored in BaseSp. Three codes control visibility and required flags: level
 * "99", duty "7" and abacus "9". The same codes decide what check() demands and what param()
 * sends. The certificate image is picked through an activity result, uploaded on a worker thread,
 * and its returned path replaces imageUrl. Upload outcomes are published on MyEventBus.sub, tagged
 * with type 14.
 */
package com.allenex.app.jxsptatistics.messagechangeactivity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.allenex.app.jxsptatistics.R;
import com.allenex.app.jxsptatistics.bean.ApplyMessageBean;
import com.allenex.app.jxsptatistics.bean.ProfessionalQualificationBean;
import com.allenex.app.jxsptatistics.bean.SubmitBean;
import com.allenex.app.jxsptatistics.bean.UpLoadSuccessBean;
import com.allenex.app.jxsptatistics.http.ApplyMessageApiService;
import com.allenex.app.jxsptatistics.http.ProfessionalQualificationApiService;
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
 * 专业资格修改：同登记表第 4 步的资格信息，另有资格证书上传（编码 14）
 */
public class ProfessionalQualificationActivity extends BaseMvpActivity<ProfessionalQualificationPresenter, ProfessionalQualificationContract.ProfessionalQualificationView>
        implements ProfessionalQualificationContract.ProfessionalQualificationView {
    /**
     * One upload code serves the picker result, the presenter upload and every bus event, so all
     * three refer to the same certificate.
     */
    private static final int UPLOAD_TYPE = 14;

    /**
     * Container that is hidden as a whole when the level code is "99".
     */
    private LinearLayout app_ll_qualificationslevel_ProfessionalQualificationActivity;
    /**
     * Companion view that is shown or hidden together with the hire-date wheel, according to the
     * duty code.
     */
    private View app_view_technicaldutyhiredate_ProfessionalQualificationActivity;
    /**
     * Companion view that is shown or hidden together with the abacus-number field, according to
     * the abacus code.
     */
    private View app_view_abacusno_ProfessionalQualificationActivity;
    private ApplyMessageHaveWheelView app_hw_qualificationslevel_ProfessionalQualificationActivity;
    private ApplyMessageHaveWheelView app_hw_qualificationstype_ProfessionalQualificationActivity;
    private ApplyMessageHaveWheelView app_hw_qualificationsgetmode_ProfessionalQualificationActivity;
    private ApplyMessageHaveWheelView app_hw_qualificationsgetdate_ProfessionalQualificationActivity;
    private ApplyMessageHaveEditTextView app_he_qualificationsfileno_ProfessionalQualificationActivity;
    private ApplyMessageHaveWheelView app_hw_technicalduty_ProfessionalQualificationActivity;
    private ApplyMessageHaveWheelView app_hw_technicaldutyhiredate_ProfessionalQualificationActivity;
    private ApplyMessageHaveWheelView app_hw_pAbacuslevel_ProfessionalQualificationActivity;
    private ApplyMessageHaveEditTextView app_he_abacusno_ProfessionalQualificationActivity;
    private ApplyMessageHaveWheelView app_hw_iscpa_ProfessionalQualificationActivity;
    private ApplyMessageHaveWheelView app_hw_iscta_ProfessionalQualificationActivity;
    private ApplyMessageHaveWheelView app_hw_iscpv_ProfessionalQualificationActivity;
    /**
     * Certificate image field. Its isUploadSuccess and check results gate saving, and it is
     * disposed in onDestroy.
     */
    private AloneUploadImageView app_ai_uploadImage_ProfessionalQualificationActivity;
    /**
     * Save button. It stays without a click listener until getDataSuccess runs.
     */
    private BaseTextView app_tv_save_ProfessionalQualificationActivity;
    // 证书地址：先是服务器返回的，上传成功后替换
    private String imageUrl;

    @Override
    @Nullable
    protected ProfessionalQualificationPresenter initPresenter() {
        // Both Retrofit services come from the shared OkHttpUtils instance. The first handles the
        // qualification record, upload and save; the second supplies the registration option
        // lists.
        return new ProfessionalQualificationPresenter(OkHttpUtils.getRetrofit().create(ProfessionalQualificationApiService.class),
                OkHttpUtils.getRetrofit().create(ApplyMessageApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_professionalqualification;
    }

    @Override
    public void initView() {
        setToolBarTitle("专业资格修改");
        initEmptyViewLayout(R.id.empty);
        // Views are only looked up here. Their options, values and listeners are set in
        // getDataSuccess once both beans have arrived.
        app_ll_qualificationslevel_ProfessionalQualificationActivity = findViewById(R.id.app_ll_qualificationslevel_ProfessionalQualificationActivity);
        app_view_technicaldutyhiredate_ProfessionalQualificationActivity = findViewById(R.id.app_view_technicaldutyhiredate_ProfessionalQualificationActivity);
        app_view_abacusno_ProfessionalQualificationActivity = findViewById(R.id.app_view_abacusno_ProfessionalQualificationActivity);
        app_hw_qualificationslevel_ProfessionalQualificationActivity = findViewById(R.id.app_hw_qualificationslevel_ProfessionalQualificationActivity);
        app_hw_qualificationstype_ProfessionalQualificationActivity = findViewById(R.id.app_hw_qualificationstype_ProfessionalQualificationActivity);
        app_hw_qualificationsgetmode_ProfessionalQualificationActivity = findViewById(R.id.app_hw_qualificationsgetmode_ProfessionalQualificationActivity);
        app_hw_qualificationsgetdate_ProfessionalQualificationActivity = findViewById(R.id.app_hw_qualificationsgetdate_ProfessionalQualificationActivity);
        app_he_qualificationsfileno_ProfessionalQualificationActivity = findViewById(R.id.app_he_qualificationsfileno_ProfessionalQualificationActivity);
        app_hw_technicalduty_ProfessionalQualificationActivity = findViewById(R.id.app_hw_technicalduty_ProfessionalQualificationActivity);
        app_hw_technicaldutyhiredate_ProfessionalQualificationActivity = findViewById(R.id.app_hw_technicaldutyhiredate_ProfessionalQualificationActivity);
        app_hw_pAbacuslevel_ProfessionalQualificationActivity = findViewById(R.id.app_hw_pAbacuslevel_ProfessionalQualificationActivity);
        app_he_abacusno_ProfessionalQualificationActivity = findViewById(R.id.app_he_abacusno_ProfessionalQualificationActivity);
        app_hw_iscpa_ProfessionalQualificationActivity = findViewById(R.id.app_hw_iscpa_ProfessionalQualificationActivity);
        app_hw_iscta_ProfessionalQualificationActivity = findViewById(R.id.app_hw_iscta_ProfessionalQualificationActivity);
        app_hw_iscpv_ProfessionalQualificationActivity = findViewById(R.id.app_hw_iscpv_ProfessionalQualificationActivity);
        app_ai_uploadImage_ProfessionalQualificationActivity = findViewById(R.id.app_ai_uploadImage_ProfessionalQualificationActivity);
        app_tv_save_ProfessionalQualificationActivity = findViewById(R.id.app_tv_save_ProfessionalQualificationActivity);
    }

    @Override
    public void initData() {
        // Starts the chained load. Nothing is bound until getDataSuccess is called with the record
        // and the option lists.
        mPresenter.getData();
    }

    @Override
    public void getDataSuccess(ProfessionalQualificationBean bean, ApplyMessageBean listBean) {
        // Seeds imageUrl with the stored certificate path. If the user never re-uploads, the save
        // still carries the existing certificate.
        imageUrl = bean.getQualiFile();
        // The button is shown and wired only now, so a save can't start before the option lists
        // are bound.
        app_tv_save_ProfessionalQualificationActivity.setVisibility(View.VISIBLE);
        app_tv_save_ProfessionalQualificationActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save runs its gates in order. A pending image upload blocks first, then any
                // field that check() rejects. Only after both pass is the map built and submitted.
                if (!app_ai_uploadImage_ProfessionalQualificationActivity.isUploadSuccess()) {
                    Utils.commonToast("等待图片上传");
                    return;
                }
                if (!check()) {
                    Utils.commonToast(getResources().getString(R.string.must_edit_text));
                    return;
                }
                // param fills a fresh HashMap on every click, so a field skipped on this save is
                // never carried over from an earlier one.
                mPresenter.submit(param(new HashMap<String, String>()));
            }
        });

        //资格等级：99 隐藏资格类型、取得方式、取得日期、证书编号和证书
        final List<ApplyMessageBean.Bean> levelList = listBean.getQualificationslevelList();
        app_hw_qualificationslevel_ProfessionalQualificationActivity.bindData(this, (ArrayList<ApplyMessageBean.Bean>) levelList, null);
        // A new pick re-applies the "99" rule, using the code of the row at the picked position.
        app_hw_qualificationslevel_ProfessionalQualificationActivity.setOnSelectListener(new ApplyMessageHaveWheelView.OnSelectListener() {
            @Override
            public void onSelectListener(String name, int position) {
                setLevel(levelList.get(position).getCode());
            }
        });
        // The stored level is selected first and setLevel is then called with the same code, so
        // the rule applies even if the wheel never reports a pick. A null or unmatched code leaves
        // the wheel empty and makes the group required.
        selectCode(app_hw_qualificationslevel_ProfessionalQualificationActivity, levelList, bean.getQualificationslevelCode());
        setLevel(bean.getQualificationslevelCode());

        app_hw_qualificationstype_ProfessionalQualificationActivity.bindData(this, (ArrayList<ApplyMessageBean.Bean>) listBean.getQualificationstypeList(), null);
        selectCode(app_hw_qualificationstype_ProfessionalQualificationActivity, listBean.getQualificationstypeList(), bean.getQualificationstypeCode());
        app_hw_qualificationsgetmode_ProfessionalQualificationActivity.bindData(this, (ArrayList<ApplyMessageBean.Bean>) listBean.getQualificationsgetmodeList(), null);
        selectCode(app_hw_qualificationsgetmode_ProfessionalQualificationActivity, listBean.getQualificationsgetmodeList(), bean.getQualificationsgetmodeCode());
        // The date wheel is bound with no option list. It holds a numeric date value, set below.
        app_hw_qualificationsgetdate_ProfessionalQualificationActivity.bindData(this, null, null);
        // A stored date of 0 or less counts as absent and leaves the field empty. A positive value
        // is shown as its digits with an empty code.
        if (bean.getQualificationsgetdate() > 0) {
            app_hw_qualificationsgetdate_ProfessionalQualificationActivity.setText(bean.getQualificationsgetdate() + "", "");
        }
        app_he_qualificationsfileno_ProfessionalQualificationActivity.setText(bean.getQualificationsno());

        //专业技术职务：7 隐藏聘任日期
        final List<ApplyMessageBean.Bean> dutyList = listBean.getTechnicaldutyList();
        app_hw_technicalduty_ProfessionalQualificationActivity.bindData(this, (ArrayList<ApplyMessageBean.Bean>) dutyList, null);
        app_hw_technicalduty_ProfessionalQualificationActivity.setOnSelectListener(new ApplyMessageHaveWheelView.OnSelectListener() {
            @Override
            public void onSelectListener(String name, int position) {
                setDuty(dutyList.get(position).getCode());
            }
        });
        // Same pattern as the level: the stored duty is selected, then the "7" rule is applied for
        // that code.
        selectCode(app_hw_technicalduty_ProfessionalQualificationActivity, dutyList, bean.getDutyCode());
        setDuty(bean.getDutyCode());
        app_hw_technicaldutyhiredate_ProfessionalQualificationActivity.bindData(this, null, null);
        // A hire date of 0 or less is left blank, as with the qualification date.
        if (bean.getDutygetdate() > 0) {
            app_hw_technicaldutyhiredate_ProfessionalQualificationActivity.setText(bean.getDutygetdate() + "", "");
        }

        //珠算等级：9 隐藏珠算证书编号
        final List<ApplyMessageBean.Bean> abacusList = listBean.getPAbacuslevelList();
        app_hw_pAbacuslevel_ProfessionalQualificationActivity.bindData(this, (ArrayList<ApplyMessageBean.Bean>) abacusList, null);
        app_hw_pAbacuslevel_ProfessionalQualificationActivity.setOnSelectListener(new ApplyMessageHaveWheelView.OnSelectListener() {
            @Override
            public void onSelectListener(String name, int position) {
                setAbacus(abacusList.get(position).getCode());
            }
        });
        // The stored abacus level is selected, then the "9" rule is applied for it, before the
        // number field is filled.
        selectCode(app_hw_pAbacuslevel_ProfessionalQualificationActivity, abacusList, bean.getAbacuslevelCode());
        setAbacus(bean.getAbacuslevelCode());
        app_he_abacusno_ProfessionalQualificationActivity.setText(bean.getAbacusno());

        // One yes/no list (codes "1" and "0") is shared by the three flag wheels. A stored flag
        // with any other value matches no row and leaves its wheel unselected.
        ArrayList<ApplyMessageBean.Bean> list = new ArrayList<>();
        list.add(new ApplyMessageBean.Bean("1", "是"));
        list.add(new ApplyMessageBean.Bean("0", "否"));
        app_hw_iscpa_ProfessionalQualificationActivity.bindData(this, list, null);
        selectCode(app_hw_iscpa_ProfessionalQualificationActivity, list, bean.getIscpa());
        app_hw_iscta_ProfessionalQualificationActivity.bindData(this, list, null);
        selectCode(app_hw_iscta_ProfessionalQualificationActivity, list, bean.getIscta());
        app_hw_iscpv_ProfessionalQualificationActivity.bindData(this, list, null);
        selectCode(app_hw_iscpv_ProfessionalQualificationActivity, list, bean.getIscpv());

        // The image view receives the upload type and the stored certificate path.
        app_ai_uploadImage_ProfessionalQualificationActivity.bindData(this, UPLOAD_TYPE, bean.getQualiFile());
    }

    // 按编码选中列表中的一项
    private void selectCode(ApplyMessageHaveWheelView view, List<ApplyMessageBean.Bean> list, String code) {
        // Returns without changing the view when the code is empty or the list is null. Otherwise
        // the first row whose code equals it is shown, and if no row matches the view is also left
        // as it was.
        if (TextUtils.isEmpty(code) || list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getCode().equals(code)) {
                view.setText(list.get(i).getName(), list.get(i).getCode());
                break;
            }
        }
    }

    /**
     * Any code other than "99", null included, shows the level group and marks its four fields
     * required. "99" hides the group and clears those required flags.
     */
    private void setLevel(String code) {
        boolean must = !"99".equals(code);
        app_ll_qualificationslevel_ProfessionalQualificationActivity.setVisibility(must ? View.VISIBLE : View.GONE);
        app_hw_qualificationstype_ProfessionalQualificationActivity.setMustEdit(must);
        app_hw_qualificationsgetmode_ProfessionalQualificationActivity.setMustEdit(must);
        app_hw_qualificationsgetdate_ProfessionalQualificationActivity.setMustEdit(must);
        app_he_qualificationsfileno_ProfessionalQualificationActivity.setMustEdit(must);
    }

    /**
     * "7" hides the hire-date wheel and its companion view and clears the required flag. Any other
     * code, null included, shows the wheel and requires it.
     */
    private void setDuty(String code) {
        boolean must = !"7".equals(code);
        app_hw_technicaldutyhiredate_ProfessionalQualificationActivity.setMustEdit(must);
        app_hw_technicaldutyhiredate_ProfessionalQualificationActivity.setVisibility(must ? View.VISIBLE : View.GONE);
        app_view_technicaldutyhiredate_ProfessionalQualificationActivity.setVisibility(must ? View.VISIBLE : View.GONE);
    }

    /**
     * "9" hides the abacus-number field and its companion view and clears the required flag. Any
     * other code, null included, shows and requires them.
     */
    private void setAbacus(String code) {
        boolean must = !"9".equals(code);
        app_he_abacusno_ProfessionalQualificationActivity.setMustEdit(must);
        app_he_abacusno_ProfessionalQualificationActivity.setVisibility(must ? View.VISIBLE : View.GONE);
        app_view_abacusno_ProfessionalQualificationActivity.setVisibility(must ? View.VISIBLE : View.GONE);
    }

    /**
     * The field checks are joined with &&, so evaluation stops at the first field that fails. The
     * certificate is checked separately and only when the level read from BaseSp (not from the
     * wheel) is not "99". With any other level, a failing image check returns false even when
     * every field passed.
     */
    private boolean check() {
        boolean b = app_hw_qualificationslevel_ProfessionalQualificationActivity.check()
                && app_hw_qualificationstype_ProfessionalQualificationActivity.check()
                && app_hw_qualificationsgetmode_ProfessionalQualificationActivity.check()
                && app_hw_qualificationsgetdate_ProfessionalQualificationActivity.check()
                && app_he_qualificationsfileno_ProfessionalQualificationActivity.check()
                && app_hw_technicalduty_ProfessionalQualificationActivity.check()
                && app_hw_technicaldutyhiredate_ProfessionalQualificationActivity.check()
                && app_hw_pAbacuslevel_ProfessionalQualificationActivity.check()
                && app_he_abacusno_ProfessionalQualificationActivity.check()
                && app_hw_iscpa_ProfessionalQualificationActivity.check()
                && app_hw_iscta_ProfessionalQualificationActivity.check()
                && app_hw_iscpv_ProfessionalQualificationActivity.check();
        // 等级为 99 时不需要证书
        if (!"99".equals(value("qualificationslevelCode")) && !app_ai_uploadImage_ProfessionalQualificationActivity.check()) {
            return false;
        }
        return b;
    }

    /**
     * 提交的字段名同 MQualificationsdetailNetBean（证书地址用 filePath，取自 imageUrl），其余值取自 BaseSp，空值不提交
     */
    private Map<String, String> param(Map<String, String> map) {
        // The keys read from BaseSp differ from the field names sent. qualificationsfileno goes
        // out as qualificationsno, technicaldutyCode as dutyCode and pAbacuslevelCode as
        // abacuslevelCode, and iscpaCode, isctaCode and iscpvCode lose their Code suffix.
        put(map, "qualificationslevelCode", value("qualificationslevelCode"));//资格等级
        // Example: with level "99", duty "7" and abacus "9", only qualificationslevelCode,
        // dutyCode, abacuslevelCode and the three flags can be sent. Type, mode, date, number,
        // filePath, dutygetdate and abacusno are all left out.
        if (!"99".equals(value("qualificationslevelCode"))) {
            put(map, "qualificationstypeCode", value("qualificationstypeCode"));//资格类型
            put(map, "qualificationsgetmodeCode", value("qualificationsgetmodeCode"));//取得方式
            // Dates are stored as numeric strings and converted with Utils.formatDateOfSubmit. The
            // explicit empty test is needed because map.put here skips the empty check that put
            // performs.
            if (!TextUtils.isEmpty(value("qualificationsgetdate"))) {
                map.put("qualificationsgetdate", Utils.formatDateOfSubmit(Long.parseLong(value("qualificationsgetdate"))));//取得日期
            }
            put(map, "qualificationsno", value("qualificationsfileno"));//证书编号
            // Both a stored path and a newly uploaded path reach this field. Neither is sent when
            // the level is "99".
            put(map, "filePath", imageUrl);//证书地址
        }
        put(map, "dutyCode", value("technicaldutyCode"));//专业技术职务
        // The hire date is sent only when the duty isn't "7" and a date value is stored.
        if (!"7".equals(value("technicaldutyCode")) && !TextUtils.isEmpty(value("technicaldutyhiredate"))) {
            map.put("dutygetdate", Utils.formatDateOfSubmit(Long.parseLong(value("technicaldutyhiredate"))));//聘任日期
        }
        put(map, "abacuslevelCode", value("pAbacuslevelCode"));//珠算等级
        if (!"9".equals(value("pAbacuslevelCode"))) {
            put(map, "abacusno", value("abacusno"));//珠算证书编号
        }
        put(map, "iscpa", value("iscpaCode"));
        put(map, "iscta", value("isctaCode"));
        put(map, "iscpv", value("iscpvCode"));
        return map;
    }

    /**
     * Every submitted value is read from the BaseSp singleton under these keys at the moment of
     * saving, not from the views directly.
     */
    private String value(String key) {
        return BaseSp.getInstance().getValueForKey(key);
    }

    /**
     * TextUtils.isEmpty treats null like "", so a key that is missing from BaseSp also leaves its
     * field out of the map.
     */
    private void put(Map<String, String> map, String field, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(field, value);
        }
    }

    /**
     * Called on the worker thread started in onActivityResult. The path is passed through
     * Utils.yaBitmap with this activity, and the result is handed to the presenter with the type.
     */
    public void uploadFile(String path, int type) {
        mPresenter.uploadFile(Utils.yaBitmap(path, this), type);
    }

    @Override
    public void uploadFileSuccess(UpLoadSuccessBean bean, int type) {
        // Publishes the returned path tagged with the type, then keeps it in imageUrl so the next
        // save sends it as filePath.
        MyEventBus.sub.onNext(new EventBus_UploadSuccessBean(bean.getPath(), type));
        imageUrl = bean.getPath();
    }

    @Override
    public void uploadFileFail(int type) {
        // The failure event carries the type and a message asking for a new upload. imageUrl keeps
        // its previous value, so a later save still sends the older path.
        MyEventBus.sub.onNext(new EventBus_UploadFailBean("上传会计专业技术资格证书失败，请重新上传", type));
    }

    @Override
    public void submitSuccess(SubmitBean bean) {
        // A toast confirms the save and the screen closes.
        Utils.commonToast("提交成功");
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 with non-null data is treated as a picker result. Any other result
        // is ignored after the base class has handled it.
        if (resultCode == 1004 && data != null) {
            // A null list ends handling here. Otherwise only the first picked item is uploaded.
            final ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (imageItems == null) {
                return;
            }
            // Compressing and uploading run off the main thread. The presenter callbacks report
            // the outcome later.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    uploadFile(imageItems.get(0).path, UPLOAD_TYPE);
                }
            }.start();
            // Publishes the bare type on MyEventBus at once, before the worker thread has reported
            // anything back.
            MyEventBus.sub.onNext(UPLOAD_TYPE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The image view is disposed after the base class teardown.
        app_ai_uploadImage_ProfessionalQualificationActivity.dispose();
    }
}
