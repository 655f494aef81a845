/*
 * Declares the MVP contract for the application details screen: the presenter fetches one
 * application by string id and the view receives the resulting bean.
 */
package com.allenex.app.jxsptatistics;

import com.allenex.app.jxsptatistics.bean.ApplyRecorderDetailsBean;
import com.allenex.lib.base_module.mvp.BaseContract;

public interface ApplyRecorderDetailsContract {

    interface ApplyRecorderDetailsPresenter extends BaseContract.BasePresenter<ApplyRecorderDetailsView> {
        void getData(String id);
    }

    interface ApplyRecorderDetailsView extends BaseContract.BaseView {
        void getDataSuccess(ApplyRecorderDetailsBean bean);
    }
}
