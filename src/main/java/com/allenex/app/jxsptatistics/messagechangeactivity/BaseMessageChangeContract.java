/*
 * Contract for the edit screen: the presenter loads and submits the mobile and email, and reports
 * results through the view's getDataSuccess and submitSuccess callbacks.
 */
package com.allenex.app.jxsptatistics.messagechangeactivity;

import com.allenex.app.jxsptatistics.bean.BaseMessageChangeBean;
import com.allenex.app.jxsptatistics.bean.SubmitBean;
import com.allenex.lib.base_module.mvp.BaseContract;

public interface BaseMessageChangeContract {

    interface BaseMessageChangePresenter extends BaseContract.BasePresenter<BaseMessageChangeView> {
        void getData();

        void submit(String mobile, String email);
    }

    interface BaseMessageChangeView extends BaseContract.BaseView {
        void getDataSuccess(BaseMessageChangeBean bean);

        void submitSuccess(SubmitBean bean);
    }
}
