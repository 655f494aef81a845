/*
 * Declares the MVP pair for the qualification edit screen. The presenter loads the record, submits
 * a string map and uploads a file. The view receives the record and the option lists together in
 * one callback, plus upload and submit results.
 */
package com.allenex.app.jxsptatistics.messagechangeactivity;

import com.allenex.app.jxsptatistics.bean.ApplyMessageBean;
import com.allenex.app.jxsptatistics.bean.ProfessionalQualificationBean;
import com.allenex.app.jxsptatistics.bean.SubmitBean;
import com.allenex.app.jxsptatistics.bean.UpLoadSuccessBean;
import com.allenex.lib.base_module.mvp.BaseContract;

import java.util.Map;

public interface ProfessionalQualificationContract {

    interface ProfessionalQualificationPresenter extends BaseContract.BasePresenter<ProfessionalQualificationView> {
        void getData();

        void submit(Map<String, String> map);

        /**
         * 文件上传
         */
        void uploadFile(String fileUrl, int code);
    }

    interface ProfessionalQualificationView extends BaseContract.BaseView {
        /**
         * @param listBean 各下拉框的选项（登记表的数据接口）
         */
        void getDataSuccess(ProfessionalQualificationBean bean, ApplyMessageBean listBean);

        /**
         * type is the code the presenter was given in uploadFile. It is passed back unchanged on
         * success and on failure.
         */
        void uploadFileSuccess(UpLoadSuccessBean bean, int type);

        void uploadFileFail(int type);

        void submitSuccess(SubmitBean bean);
    }
}
