/*
 * Fetches the information-change status for MessageChangeActivity. getData subscribes to the
 * service's informationChangeStatus Observable through RxUtils.simpleTransformer and shows loading
 * on subscribe. On success it passes the bean to getDataSuccess and then calls showContent. Errors
 * go to RxUtils.SimpleDealThrowable with the view. The subscription is registered through
 * addSubscribe from BaseRxPresenter.
 */
package com.allenex.app.jxsptatistics;

import com.allenex.app.jxsptatistics.bean.MessageChangeBean;
import com.allenex.app.jxsptatistics.http.MessageChangeApiService;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 说明：信息变更界面
 */

public class MessageChangePresenter extends BaseRxPresenter<MessageChangeContract.MessageChangeView> implements MessageChangeContract.MessageChangePresenter {

    private MessageChangeApiService apiService;

    public MessageChangePresenter(MessageChangeApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void getData() {
        // The activity calls this on every onResume, so each return to the screen starts a new
        // request and shows loading again.
        addSubscribe(apiService.informationChangeStatus()
                .compose(RxUtils.<MessageChangeBean>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showLoading();
                    }
                }).subscribe(new Consumer<MessageChangeBean>() {
                    @Override
                    public void accept(MessageChangeBean bean) throws Exception {
                        mView.getDataSuccess(bean);
                        mView.showContent();
                    }
                },new RxUtils.SimpleDealThrowable(mView)));
    }
}
