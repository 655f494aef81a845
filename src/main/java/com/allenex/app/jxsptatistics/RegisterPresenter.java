/*
 * Runs the registration request for RegisterActivity: it calls the register API, composes RxUtils
 * to check the response and set schedulers, and drives the view's loading state around the call.
 * The success path and each of the three failure hooks end with showContent, so the loading shown
 * on subscribe is cleared in every outcome handled here.
 */
package com.allenex.app.jxsptatistics;

import com.allenex.app.jxsptatistics.http.RegisterApiService;
import com.allenex.app.jxsptatistics.utils.Utils;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

public class RegisterPresenter extends BaseRxPresenter<RegisterContract.RegisterView> implements RegisterContract.RegisterPresenter {

    private RegisterApiService apiService;

    public RegisterPresenter(RegisterApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void register(String IDNumber, String phoneNumber, String name) {
        // checkResponseResult is composed before supportSchedulers; DealThrowable sends any
        // failure from the chain to one of the three hooks below.
        addSubscribe(apiService.register(IDNumber, phoneNumber, name)
                .compose(RxUtils.checkResponseResult())
                .compose(RxUtils.supportSchedulers())
                .doOnSubscribe(disposable -> {
                    mView.showLoading();
                })
                .subscribe(bean -> {
                    // registerSuccess may finish the activity before showContent is called on it.
                    mView.registerSuccess(bean);
                    mView.showContent();
                }, new RxUtils.DealThrowable(mView) {
                    @Override
                    protected void netError(Throwable throwable) {
                        // A null throwable is replaced with a default network message, so the
                        // toast below still has text to show.
                        if (throwable == null) {
                            throwable = new Exception("亲，网络不给力，请检查网络设置");
                        }
                        Utils.commonToast(throwable.getMessage());
                        RegisterPresenter.this.mView.showContent();
                    }

                    @Override
                    protected void dataError(Throwable throwable) {
                        Utils.commonToast(throwable.getMessage());
                        RegisterPresenter.this.mView.showContent();
                    }

                    @Override
                    protected void otherError(Throwable throwable) {
                        Utils.commonToast(throwable.getMessage());
                        RegisterPresenter.this.mView.showContent();
                    }
                }));
    }
}
