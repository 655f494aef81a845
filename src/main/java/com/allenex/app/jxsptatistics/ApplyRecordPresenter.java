package com.allenex.app.jxsptatistics;

import com.allenex.app.jxsptatistics.http.ApplyRecordApiService;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

public class ApplyRecordPresenter extends BaseRxPresenter<ApplyRecordContract.ApplyRecordView> implements ApplyRecordContract.ApplyRecordPresenter {

    private ApplyRecordApiService apiService;


    public ApplyRecordPresenter(ApplyRecordApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void haveRead() {
        // Loading shows while the request runs; success only restores the content and errors are
        // shown as a toast.
        addSubscribe(apiService.haveRead()
                .compose(RxUtils.simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(s -> mView.showContent(), new RxUtils.SimpleToastThrowable(mView)));
    }
}
