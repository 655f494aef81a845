/*
 * Fetches one application's details through the injected API service. It shows loading on
 * subscribe, then hands the bean to the view and switches to content, and errors go to
 * RxUtils.SimpleDealThrowable. The request is registered with addSubscribe so the base presenter
 * holds it.
 */
package com.allenex.app.jxsptatistics;

import com.allenex.app.jxsptatistics.http.ApplyRecorderDetailsApiService;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

public class ApplyRecorderDetailsPresenter extends BaseRxPresenter<ApplyRecorderDetailsContract.ApplyRecorderDetailsView> implements ApplyRecorderDetailsContract.ApplyRecorderDetailsPresenter {

    private ApplyRecorderDetailsApiService apiService;


    public ApplyRecorderDetailsPresenter(ApplyRecorderDetailsApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void getData(String id) {
        // The id arrives already converted to a String by the activity and is passed to
        // mApplyDetail unchanged.
        addSubscribe(apiService.mApplyDetail(id)
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(bean -> {
                    mView.getDataSuccess(bean);
                    mView.showContent();
                }, new RxUtils.SimpleDealThrowable(mView))
        );
    }
}
