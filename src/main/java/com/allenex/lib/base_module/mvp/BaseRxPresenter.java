/*
 * Presenter base that holds its view and collects RxJava subscriptions, disposing all of them when
 * the view detaches.
 */
package com.allenex.lib.base_module.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseRxPresenter<V extends BaseContract.BaseView> implements BaseContract.BasePresenter<V> {

    protected V mView;
    // 线程安全，上传时会在子线程里添加
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // A disposed CompositeDisposable stays disposed, so anything added afterwards is disposed
        // immediately.
        mDisposables.dispose();
    }

    protected void addSubscribe(Disposable disposable) {
        mDisposables.add(disposable);
    }

    public void removeSubscribe(Disposable disposable) {
        if (disposable != null) {
            // remove also disposes the subscription it takes out.
            mDisposables.remove(disposable);
        }
    }
}
