/*
 * Declares the MVP pair for the person-turn screen. The presenter loads a PersonTurnBean, submits
 * a string map and uploads a file, and the view gets each result back through its own callback.
 */
package com.allenex.app.jxsptatistics.messagechangeactivity;

import com.allenex.app.jxsptatistics.bean.PersonTurnBean;
import com.allenex.app.jxsptatistics.bean.SubmitBean;
import com.allenex.app.jxsptatistics.bean.UpLoadSuccessBean;
import com.allenex.lib.base_module.mvp.BaseContract;

import java.util.Map;

public interface PersonTurnContract {

    interface PersonTurnPresenter extends BaseContract.BasePresenter<PersonTurnView> {
        void getData();

        void submit(Map<String, String> map);

        /**
         * 文件上传
         */
        void uploadFile(String fileUrl, int code);
    }

    interface PersonTurnView extends BaseContract.BaseView {
        void getDataSuccess(PersonTurnBean bean);

        /**
         * type is the code the presenter was given in uploadFile. The presenter passes it back so
         * the view can tell which upload finished.
         */
        void uploadFileSuccess(UpLoadSuccessBean bean, int type);

        void uploadFileFail(int type);

        void submitSuccess(SubmitBean bean);
    }
}
