/*
 * Runs the login request through LoginApiService, unwraps it with RxUtils.simpleTransformer, shows
 * loading when subscribed, and registers the subscription through addSubscribe.
 */
package com.allenex.app.jxsptatistics;

import com.allenex.app.jxsptatistics.bean.LoginBean;
import com.allenex.app.jxsptatistics.http.LoginApiService;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

public class LoginPresenter extends BaseRxPresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter {

    private LoginApiService apiService;

    public LoginPresenter(LoginApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public void login(String userName, String idCard) {
        // 拒绝时由 SimpleToastThrowable 提示服务器的 msg
        addSubscribe(apiService.login(userName, idCard)
                .compose(RxUtils.<LoginBean>simpleTransformer())
                .doOnSubscribe(disposable -> mView.showLoading())
                .subscribe(bean -> {
                    // showContent runs before loginSuccess so the loading state is cleared before
                    // the view acts on the result, which may finish the activity.
                    mView.showContent();
                    mView.loginSuccess(bean);
                }, new RxUtils.SimpleToastThrowable(mView)));
    }
}
