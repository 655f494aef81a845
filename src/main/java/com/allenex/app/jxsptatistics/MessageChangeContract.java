/*
 * Pairs the information-change screen with its presenter: getData starts the status request, and
 * getDataSuccess receives the result that builds the menu.
 */
package com.allenex.app.jxsptatistics;

import com.allenex.app.jxsptatistics.bean.MessageChangeBean;
import com.allenex.lib.base_module.mvp.BaseContract;

/**
 * 说明：信息变更界面
 */

public interface MessageChangeContract {
    interface MessageChangeView extends BaseContract.BaseView {
        void getDataSuccess(MessageChangeBean bean);
    }

    interface MessageChangePresenter extends BaseContract.BasePresenter<MessageChangeView> {
        void getData();
    }
}
