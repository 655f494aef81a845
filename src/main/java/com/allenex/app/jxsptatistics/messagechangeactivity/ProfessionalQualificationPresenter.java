/*
 * Serves the qualification edit screen through two API services. The qualification service loads
 * the record, saves the map and uploads files, while the registration data service supplies the
 * option lists. Loading is chained: the record request runs first, and the list request is made
 * only after it succeeds, so the view receives both beans in a single getDataSuccess call. Every
 * request is composed with RxUtils.simpleTransformer and registered through addSubscribe.
 */
package com.allenex.app.jxsptatistics.messagechangeactivity;

import com.allenex.app.jxsptatistics.bean.ProfessionalQualificationBean;
import com.allenex.app.jxsptatistics.http.ApplyMessageApiService;
import com.allenex.app.jxsptatistics.http.ProfessionalQualificationApiService;
import com.allenex.app.jxsptatistics.utils.Utils;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ProfessionalQualificationPresenter extends BaseRxPresenter<ProfessionalQualificationContract.ProfessionalQualificationView> implements ProfessionalQualificationContract.ProfessionalQualificationPresenter {

    private ProfessionalQualificationApiService apiService;
    /**
     * Used only by getListData, to fetch the option lists for the wheels.
     */
    private ApplyMessageApiService dataApiService;

    public ProfessionalQualificationPresenter(ProfessionalQualificationApiService apiService, ApplyMessageApiService dataApiService) {
        this.apiService = apiService;
        this.dataApiService = dataApiService;
    }

    @Override
    public void getData() {
        // Loading is shown once, when the first request subscribes. showContent comes only after
        // the second request succeeds, so the loading state covers both requests.
        addSubscribe(apiService.zigeInformationChange()
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(this::getListData, new RxUtils.SimpleDealThrowable(mView))
        );
    }

    // 各下拉框的选项取自登记表的数据接口
    private void getListData(ProfessionalQualificationBean bean) {
        // Holds on to the record bean so it can be delivered together with the lists. A failure in
        // either request goes to SimpleDealThrowable, and getDataSuccess is then never called.
        addSubscribe(dataApiService.data()
                .compose(RxUtils.simpleTransformer())
                .subscribe(listBean -> {
                    mView.getDataSuccess(bean, listBean);
                    mView.showContent();
                }, new RxUtils.SimpleDealThrowable(mView))
        );
    }

    @Override
    public void submit(Map<String, String> map) {
        addSubscribe(apiService.saveMQualificationsdetailNet(map)
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(bean -> {
                    // Content is shown before submitSuccess, which on the qualification screen
                    // finishes the activity.
                    mView.showContent();
                    mView.submitSuccess(bean);
                }, new RxUtils.SimpleToastThrowable(mView)));
    }

    @Override
    public void uploadFile(String fileUrl, int code) {
        // The file is sent as a part named "file" under its own name, beside token and
        // credentialsno fields read from BaseSp at call time.
        File file = new File(fileUrl);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Map<String, RequestBody> map = new HashMap<>();
        map.put("token", Utils.toRequestBody(BaseSp.getInstance().getToken()));
        map.put("credentialsno", Utils.toRequestBody(BaseSp.getInstance().getIDNumber()));
        // Uploads show no loading state. Network, data and other errors each call uploadFileFail
        // with the same code the caller passed in.
        addSubscribe(apiService.updataFile(map, body, code)
                .compose(RxUtils.simpleTransformer())
                .subscribe(bean -> mView.uploadFileSuccess(bean, code), new RxUtils.DealThrowable(mView) {
                    @Override
                    protected void netError(Throwable e) {
                        mView.uploadFileFail(code);
                    }

                    @Override
                    protected void dataError(Throwable e) {
                        mView.uploadFileFail(code);
                    }

                    @Override
                    protected void otherError(Throwable e) {
                        mView.uploadFileFail(code);
                    }
                }));
    }
}
