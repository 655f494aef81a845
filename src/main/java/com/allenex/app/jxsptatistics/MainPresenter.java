/*
 * Runs the home screen's network calls. Each method takes an Observable from MainApiService,
 * applies RxUtils.simpleTransformer, and registers the subscription with addSubscribe from
 * BaseRxPresenter. On success the bean goes to the matching view callback, and then showContent is
 * called. The login-state and red-point requests call showLoading when subscribed; the banner and
 * version requests do not. Errors go to RxUtils.SimpleToastThrowable with the view, except in the
 * version check, whose error hooks are all empty. apiService is set only in the constructor, and
 * mView comes from the base class.
 */
package com.allenex.app.jxsptatistics;

import com.allenex.app.jxsptatistics.bean.LoginStateBean;
import com.allenex.app.jxsptatistics.bean.MainBannerListBean;
import com.allenex.app.jxsptatistics.bean.MainRedPointBean;
import com.allenex.app.jxsptatistics.bean.UpdateBean;
import com.allenex.app.jxsptatistics.http.MainApiService;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseRxPresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MainPresenter extends BaseRxPresenter<MainContract.MainView> implements MainContract.MainPresenter {

    private MainApiService apiService;

    @Override
    public void findPBannerPhotos() {
         // There is no doOnSubscribe here, so the banner request never calls showLoading, yet it
         // still calls showContent on success.
         addSubscribe(apiService.findPBannerPhotos().compose(RxUtils.<MainBannerListBean>simpleTransformer())
                 .subscribe(new Consumer<MainBannerListBean>() {
                     @Override
                     public void accept(MainBannerListBean bean) throws Exception {
                         mView.findPBannerPhotosSuccess(bean);
                         mView.showContent();
                     }
                 },new RxUtils.SimpleToastThrowable(mView)));
    }

    @Override
    public void checkStatus(final int clickType) {
        // This calls the no-argument service method; the two-argument overload passes menuType to
        // the service instead.
        addSubscribe(apiService.checkStatus()
                .compose(RxUtils.<LoginStateBean>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs on subscription, so the loading state appears as the check starts;
                        // showContent in the success consumer ends it.
                        mView.showLoading();
                    }
                }).subscribe(new Consumer<LoginStateBean>() {
                    @Override
                    public void accept(LoginStateBean bean) throws Exception {
                        // clickType is captured from the final parameter and passed back
                        // unchanged, so the view can branch on where the user tapped.
                        mView.checkStatusSuccess(bean,clickType);
                        mView.showContent();
                    }
            },new RxUtils.SimpleToastThrowable(mView)));
    }

    @Override
    public void checkStatus(final int clickType, String menuType) {
        // Same flow as checkStatus(int), except menuType is passed to the service.
        addSubscribe(apiService.checkStatus(menuType)
                .compose(RxUtils.<LoginStateBean>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showLoading();
                    }
                }).subscribe(new Consumer<LoginStateBean>() {
                    @Override
                    public void accept(LoginStateBean bean) throws Exception {
                        mView.checkStatusSuccess(bean,clickType);
                        mView.showContent();
                    }
                },new RxUtils.SimpleToastThrowable(mView)));
    }

    @Override
    public void findReplyStatus() {
        // Unlike the banner request, the red-point request shows loading while it is fetched.
        addSubscribe(apiService.findReplyStatus()
                .compose(RxUtils.<MainRedPointBean>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        mView.showLoading();
                    }
                }).subscribe(new Consumer<MainRedPointBean>() {
                    @Override
                    public void accept(MainRedPointBean bean) throws Exception {
                        mView.findReplyStatusSuccess(bean);
                        mView.showContent();
                    }
                },new RxUtils.SimpleToastThrowable(mView)));
    }

    @Override
    public void pVersion(String versionName, String channel) {
        // The doOnSubscribe below has an empty body, so the version check shows no loading state.
        addSubscribe(apiService.pVersion(versionName, channel)
                .compose(RxUtils.<UpdateBean>simpleTransformer())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new Consumer<UpdateBean>() {
                    @Override
                    public void accept(UpdateBean bean) throws Exception {
                        mView.pVersionSuccess(bean);
                        mView.showContent();
                    }
                },new RxUtils.DealThrowable(mView) {
                    @Override
                    protected void netError(Throwable e) {
                    }

                    @Override
                    protected void dataError(Throwable e) {
                    }

                    @Override
                    protected void otherError(Throwable e) {

                    }
                }));
    }

    /**
     * Every request method calls through this service, so it must be non-null before any of them
     * is used.
     */
    public MainPresenter(MainApiService apiService){
        this.apiService = apiService;
    }
}
