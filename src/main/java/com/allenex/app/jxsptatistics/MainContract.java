/*
 * Declares the home screen's view and presenter pair for banners, the version check, the
 * login-state check and reply red-point status. Each presenter method starts one request, and the
 * presenter answers through the matching ...Success callback on the view.
 */
package com.allenex.app.jxsptatistics;

import com.allenex.app.jxsptatistics.bean.LoginStateBean;
import com.allenex.app.jxsptatistics.bean.MainBannerListBean;
import com.allenex.app.jxsptatistics.bean.MainRedPointBean;
import com.allenex.app.jxsptatistics.bean.UpdateBean;
import com.allenex.lib.base_module.mvp.BaseContract;

/**
 * 说明：首页部分功能(轮播图，检查升级，小红点)
 */

public interface MainContract {
    interface MainView extends BaseContract.BaseView {

        /**
         * 获取banner列表成功
         * @param bean
         */
        void findPBannerPhotosSuccess(MainBannerListBean bean);
        /**
         * 获取版本信息成功
         * @param bean
         */
        void pVersionSuccess(UpdateBean bean);

        /**
         * 检查用户状态成功
         * @param bean
         * @param clickType 用户当前点击哪里
         */
        void checkStatusSuccess(LoginStateBean bean,int clickType);

        /**
         * 查询红点信息成功
         * @param bean
         */
        void findReplyStatusSuccess(MainRedPointBean bean);
    }

    interface MainPresenter extends BaseContract.BasePresenter<MainContract.MainView> {
        void findPBannerPhotos();
        /**
         * clickType is never sent with the request; it is handed back unchanged in
         * checkStatusSuccess so the view can tell which tap started the check.
         */
        void checkStatus(int clickType);
        /**
         * Same as checkStatus(int), but the request also sends menuType.
         */
        void checkStatus(int clickType,String menuType);
        void findReplyStatus();

        void pVersion(String versionName, String channel);
    }
}
