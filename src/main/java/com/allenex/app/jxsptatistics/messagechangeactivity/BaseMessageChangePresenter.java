/*
 * Presenter for the edit screen. Each call sends one request through RxUtils.simpleTransformer,
 * shows loading when the request is subscribed, and passes the result to the view. Each
 * subscription is registered through addSubscribe. Load errors and submit errors go to different
 * RxUtils handlers.
 */
package com.allenex.app.jxsptatistics.messagechangeactivity;

import com.allenex.app.jxsptatistics.http.BaseMessageChangeApiService;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

public class BaseMessageChangePresenter extends BaseRxPresenter<BaseMessageChangeContract.BaseMessageChangeView> implements BaseMessageChangeContract.BaseMessageChangePresenter {

    private BaseMessageChangeApiService apiService;

    public BaseMessageChangePresenter(BaseMessageChangeApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void getData() {
        // showContent follows getDataSuccess, so the loading state stays until the fields are
        // filled.
        addSubscribe(apiService.baseInformationChange()
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(bean -> {
                    mView.getDataSuccess(bean);
                    mView.showContent();
                }, new RxUtils.SimpleDealThrowable(mView))
        );
    }

    @Override
    public void submit(String mobile, String email) {
        // Here showContent comes before submitSuccess. A failure goes to SimpleToastThrowable, not
        // to the SimpleDealThrowable that getData uses.
        addSubscribe(apiService.saveBaseInformation(mobile, email)
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(bean -> {
                    mView.showContent();
                    mView.submitSuccess(bean);
                }, new RxUtils.SimpleToastThrowable(mView)));
    }
}
