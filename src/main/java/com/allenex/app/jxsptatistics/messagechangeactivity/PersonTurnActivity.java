/*
 * Staff transfer form: the user picks a city and county, then a town within that county, uploads
 * one proof image and submits. initData loads the area tree; getDataSuccess then shows the save
 * button and wires the wheels and the uploader, so nothing can be submitted before the data
 * arrives. The picked image comes back in onActivityResult and is uploaded on a background thread
 * through the presenter. The outcome is posted on MyEventBus tagged with UPLOAD_TYPE, and on
 * success the path is stored in imageUrl. Submission reads the chosen codes from BaseSp under the
 * turnCityCode, turnCountyCode and turnTownCode keys, not from the wheels.
 */
package com.allenex.app.jxsptatistics.messagechangeactivity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.allenex.app.jxsptatistics.R;
import com.allenex.app.jxsptatistics.bean.ApplyMessageBean;
import com.allenex.app.jxsptatistics.bean.PersonTurnBean;
import com.allenex.app.jxsptatistics.bean.SubmitBean;
import com.allenex.app.jxsptatistics.bean.UpLoadSuccessBean;
import com.allenex.app.jxsptatistics.http.PersonTurnApiService;
import com.allenex.app.jxsptatistics.utils.MyEventBus;
import com.allenex.app.jxsptatistics.utils.Utils;
import com.allenex.app.jxsptatistics.view.AloneUploadImageView;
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
 * 人员调转：选择调入的市、县和乡镇，上传证明材料（编码 15）
 */
public class PersonTurnActivity extends BaseMvpActivity<PersonTurnPresenter, PersonTurnContract.PersonTurnView>
        implements PersonTurnContract.PersonTurnView {
    /**
     * The tag shared by the upload request, the uploader view's binding and every MyEventBus
     * message from this screen, which is how those messages are matched to this upload.
     */
    private static final int UPLOAD_TYPE = 15;

    private ApplyMessageHaveWheelView app_hw_area_PersonTurnActivity;
    private ApplyMessageHaveWheelView app_hw_town_PersonTurnActivity;
    private View app_view_town_PersonTurnActivity;
    private AloneUploadImageView app_ai_uploadImage_PersonTurnActivity;
    private BaseTextView app_tv_save_PersonTurnActivity;
    /**
     * Set only on a successful upload; it is sent as filePath only when non-empty.
     */
    private String imageUrl;

    @Override
    @Nullable
    protected PersonTurnPresenter initPresenter() {
        return new PersonTurnPresenter(OkHttpUtils.getRetrofit().create(PersonTurnApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_personturn;
    }

    @Override
    public void initView() {
        setToolBarTitle("人员调转");
        initEmptyViewLayout(R.id.empty);
        app_hw_area_PersonTurnActivity = findViewById(R.id.app_hw_area_PersonTurnActivity);
        app_hw_town_PersonTurnActivity = findViewById(R.id.app_hw_town_PersonTurnActivity);
        app_view_town_PersonTurnActivity = findViewById(R.id.app_view_town_PersonTurnActivity);
        app_ai_uploadImage_PersonTurnActivity = findViewById(R.id.app_ai_uploadImage_PersonTurnActivity);
        app_tv_save_PersonTurnActivity = findViewById(R.id.app_tv_save_PersonTurnActivity);
    }

    @Override
    public void initData() {
        mPresenter.getData();
    }

    @Override
    public void getDataSuccess(final PersonTurnBean bean) {
        // The button becomes visible only here, after the area data has loaded.
        app_tv_save_PersonTurnActivity.setVisibility(View.VISIBLE);
        app_tv_save_PersonTurnActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload state is tested before the required fields, so a pending upload gets
                // its own message.
                if (!app_ai_uploadImage_PersonTurnActivity.isUploadSuccess()) {
                    Utils.commonToast("等待图片上传");
                    return;
                }
                if (!app_hw_area_PersonTurnActivity.check() || !app_hw_town_PersonTurnActivity.check()
                        || !app_ai_uploadImage_PersonTurnActivity.check()) {
                    Utils.commonToast(getResources().getString(R.string.must_edit_text));
                    return;
                }
                Map<String, String> map = new HashMap<>();
                // The codes come from BaseSp, not from the wheel views, so they must have been
                // stored under these keys when the user picked.
                map.put("areacityCode", BaseSp.getInstance().getValueForKey("turnCityCode"));//市
                map.put("areacountyCode", BaseSp.getInstance().getValueForKey("turnCountyCode"));//县
                map.put("areaCode", BaseSp.getInstance().getValueForKey("turnTownCode"));//乡镇
                if (!TextUtils.isEmpty(imageUrl)) {
                    map.put("filePath", imageUrl);//证明材料地址
                }
                mPresenter.submit(map);
            }
        });
        //市县；选定后列出该县的乡镇
        app_hw_area_PersonTurnActivity.bindData(this, null, (ArrayList) bean.getCitys());
        app_hw_area_PersonTurnActivity.setOnSelectAreaListener(new ApplyMessageHaveWheelView.OnSelectAreaListener() {
            @Override
            public void onSelectAreaListener(int position1, int position2, int position3) {
                app_hw_town_PersonTurnActivity.setVisibility(View.VISIBLE);
                app_view_town_PersonTurnActivity.setVisibility(View.VISIBLE);
                List<ApplyMessageBean.Bean> data = bean.getCitys().get(position1).getCountrys().get(position2).getAdminList();
                app_hw_town_PersonTurnActivity.bindData(PersonTurnActivity.this, (ArrayList) data, null);
                // Clears the town shown so a town from a previously chosen county does not stay
                // selected.
                app_hw_town_PersonTurnActivity.setText("", "");
            }
        });
        // The uploader is bound with the same UPLOAD_TYPE that the upload events carry.
        app_ai_uploadImage_PersonTurnActivity.bindData(this, UPLOAD_TYPE, null);
    }

    /**
     * Called from the background thread in onActivityResult. The presenter receives the result of
     * Utils.yaBitmap for the path, not the path itself.
     */
    public void uploadFile(String path, int type) {
        mPresenter.uploadFile(Utils.yaBitmap(path, this), type);
    }

    @Override
    public void uploadFileSuccess(UpLoadSuccessBean bean, int type) {
        // The success event is posted before imageUrl is stored.
        MyEventBus.sub.onNext(new EventBus_UploadSuccessBean(bean.getPath(), type));
        imageUrl = bean.getPath();
    }

    @Override
    public void uploadFileFail(int type) {
        MyEventBus.sub.onNext(new EventBus_UploadFailBean("上传调转证明材料失败，请重新上传", type));
    }

    @Override
    public void submitSuccess(SubmitBean bean) {
        Utils.commonToast("提交成功");
        // The screen closes only after the server accepts the request.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 with data is handled. Of the returned items only the first is
        // uploaded.
        if (resultCode == 1004 && data != null) {
            final ArrayList<ImageItem> imageItems = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (imageItems == null) {
                return;
            }
            // The image is processed and uploaded off the main thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    uploadFile(imageItems.get(0).path, UPLOAD_TYPE);
                }
            }.start();
            // Posted on the main thread right after the thread starts, so it can arrive before
            // that upload's success or failure event.
            MyEventBus.sub.onNext(UPLOAD_TYPE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the uploader view's resources when the screen is destroyed.
        app_ai_uploadImage_PersonTurnActivity.dispose();
    }
}
