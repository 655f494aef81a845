/*
 * Declares the MVP pair for the school message screen. The presenter loads a SchoolMessageBean,
 * submits a string map and uploads a file, and the view gets each result through a matching
 * callback.
 */
package com.allenex.app.jxsptatistics.messagechangeactivity;

import com.allenex.app.jxsptatistics.bean.SchoolMessageBean;
import com.allenex.app.jxsptatistics.bean.SubmitBean;
import com.allenex.app.jxsptatistics.bean.UpLoadSuccessBean;
import com.allenex.lib.base_module.mvp.BaseContract;

import java.util.Map;

public interface SchoolMessageContract {

    interface SchoolMessagePresenter extends BaseContract.BasePresenter<SchoolMessageView> {
        void getData();

        void submit(Map<String, String> map);

        /**
         * 文件上传
         */
        void uploadFile(String fileUrl, int code);
    }

    interface SchoolMessageView extends BaseContract.BaseView {
        void getDataSuccess(SchoolMessageBean bean);

        /**
         * type is the code given to uploadFile. The presenter hands it back so the view can match
         * the result to its upload.
         */
        void uploadFileSuccess(UpLoadSuccessBean bean, int type);

        void uploadFileFail(int type);

        void submitSuccess(SubmitBean bean);
    }
}
