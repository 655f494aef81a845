package com.allenex.app.jxsptatistics;

import com.allenex.lib.base_module.mvp.BaseContract;

public interface ApplyRecordContract {

    interface ApplyRecordPresenter extends BaseContract.BasePresenter<ApplyRecordView> {
        /**
         * Tells the server the records have been read; the view gets no callback for it.
         */
        void haveRead();
    }

    interface ApplyRecordView extends BaseContract.BaseView {

    }
}
