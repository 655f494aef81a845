/*
 * Runs the apply-message screen's requests through the injected API service. Each request goes
 * through RxUtils.simpleTransformer, is registered with addSubscribe so the base presenter holds
 * it, and reports results to mView. getData and submit show loading on subscribe and switch to
 * content on success, and their errors go to shared RxUtils handlers. uploadFile sends the file as
 * multipart form data together with the stored token and ID number. It reports success or failure
 * with the caller's code and also returns its disposable.
 */
package com.allenex.app.jxsptatistics;

import com.allenex.app.jxsptatistics.http.ApplyMessageApiService;
import com.allenex.app.jxsptatistics.utils.Utils;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ApplyMessagePresenter extends BaseRxPresenter<ApplyMessageContract.ApplyMessageView> implements ApplyMessageContract.ApplyMessagePresenter {

    /**
     * Retrofit-created service supplied by the activity; every request in this class goes through
     * it.
     */
    private ApplyMessageApiService apiService;


    public ApplyMessagePresenter(ApplyMessageApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void getData() {
        addSubscribe(apiService.data()
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(bean -> {
                    mView.getDataSuccess(bean);
                    mView.showContent();
                }, new RxUtils.SimpleDealThrowable(mView))
        );
    }

    @Override
    public Disposable uploadFile(String fileUrl, int code) {
        File file = new File(fileUrl);
        // The whole file becomes the body of a form part named "file", carrying the file's own
        // name as the upload filename.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Map<String, RequestBody> map = new HashMap<>();
        // Token and ID number are read from BaseSp at call time, so an upload started after they
        // change carries the new values.
        map.put("token", Utils.toRequestBody(BaseSp.getInstance().getToken()));
        map.put("credentialsno", Utils.toRequestBody(BaseSp.getInstance().getIDNumber()));
        // The same code is sent to the service and captured by both callbacks, so two uploads
        // running at once stay distinguishable.
        Disposable disposable = apiService.updataFile(map, body, code)
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(disposable1 -> {
                })
                .subscribe(bean -> {
                    mView.uploadFileSuccess(bean, code);
                    mView.showContent();
                }, new RxUtils.DealThrowable(mView) {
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
                });
        // The disposable is registered with the base presenter and also returned, so a caller can
        // keep a handle on one particular upload.
        addSubscribe(disposable);
        return disposable;
    }

    @Override
    public void submit(Map<String, String> map) {
        addSubscribe(apiService.submit(map)
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(s -> {
                    mView.submitSuccess();
                    mView.showContent();
                }, new RxUtils.SimpleToastThrowable(mView)));
    }

    @Override
    public void removeSubscribe(Disposable disposable) {
        super.removeSubscribe(disposable);
    }
}
