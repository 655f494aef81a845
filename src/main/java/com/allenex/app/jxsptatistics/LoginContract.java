/*
 * Pairs the login view, which is handed the LoginBean result, with a presenter that takes a user
 * name and an ID number.
 */
package com.allenex.app.jxsptatistics;

import com.allenex.app.jxsptatistics.bean.LoginBean;
import com.allenex.lib.base_module.mvp.BaseContract;

public interface LoginContract {

    interface LoginView extends BaseContract.BaseView {
        void loginSuccess(LoginBean bean);
    }

    interface LoginPresenter extends BaseContract.BasePresenter<LoginView> {
        void login(String userName, String idCard);
    }

}
