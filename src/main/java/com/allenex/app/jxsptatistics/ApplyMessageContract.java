/*
 * Declares the MVP contract for the apply-message screen: the presenter loads data, uploads a file
 * tagged with a caller-chosen code, and submits a form, and the view receives each outcome.
 */
package com.allenex.app.jxsptatistics;

import com.allenex.app.jxsptatistics.bean.ApplyMessageBean;
import com.allenex.app.jxsptatistics.bean.UpLoadSuccessBean;
import com.allenex.lib.base_module.mvp.BaseContract;

import io.reactivex.disposables.Disposable;

import java.util.Map;

public interface ApplyMessageContract {

    interface ApplyMessagePresenter extends BaseContract.BasePresenter<ApplyMessageView> {
        void getData();
        /**
         * 文件上传
         */
        Disposable uploadFile(String fileUrl, int code );
        void submit(Map<String, String> map);
    }

    interface ApplyMessageView extends BaseContract.BaseView {
        void getDataSuccess(ApplyMessageBean bean);
        /**
         * The code given to uploadFile comes back here unchanged, so the view can tell which
         * upload finished.
         */
        void uploadFileSuccess(UpLoadSuccessBean bean, int code);
        void uploadFileFail( int code);
        void submitSuccess();
    }
}
