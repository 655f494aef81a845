/*
 * Runs the person-turn screen against PersonTurnApiService with RxJava. Each request is composed
 * with RxUtils.simpleTransformer, registered through addSubscribe from the base presenter, and its
 * result or error is sent to the view. getData and submit show loading when they subscribe and
 * show content on success. uploadFile sends one multipart file with the token and credential
 * number, and reports success or failure tagged with the caller's code.
 */
package com.allenex.app.jxsptatistics.messagechangeactivity;

import com.allenex.app.jxsptatistics.http.PersonTurnApiService;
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

public class PersonTurnPresenter extends BaseRxPresenter<PersonTurnContract.PersonTurnView> implements PersonTurnContract.PersonTurnPresenter {

    /**
     * The one service behind all three requests. It is supplied by whoever constructs the
     * presenter.
     */
    private PersonTurnApiService apiService;

    public PersonTurnPresenter(PersonTurnApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void getData() {
        // On success the bean reaches the view before showContent, so the fields are filled before
        // the content is shown. Errors go to SimpleDealThrowable.
        addSubscribe(apiService.getDivisions()
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(bean -> {
                    mView.getDataSuccess(bean);
                    mView.showContent();
                }, new RxUtils.SimpleDealThrowable(mView))
        );
    }

    @Override
    public void submit(Map<String, String> map) {
        addSubscribe(apiService.calloutPerson(map)
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(bean -> {
                    // Content is shown before submitSuccess. Submit errors go to
                    // SimpleToastThrowable, not to the handler that getData uses.
                    mView.showContent();
                    mView.submitSuccess(bean);
                }, new RxUtils.SimpleToastThrowable(mView)));
    }

    @Override
    public void uploadFile(String fileUrl, int code) {
        // The file is sent as a part named "file" under its own file name, with content type
        // multipart/form-data.
        File file = new File(fileUrl);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Map<String, RequestBody> map = new HashMap<>();
        // The token and credential number are read from BaseSp each time this is called. The
        // presenter keeps no copy.
        map.put("token", Utils.toRequestBody(BaseSp.getInstance().getToken()));
        map.put("credentialsno", Utils.toRequestBody(BaseSp.getInstance().getIDNumber()));
        // Uploads show no loading state. Network, data and other errors all end in uploadFileFail
        // with the same code, so the view hears of every failure with the code it passed in.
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
