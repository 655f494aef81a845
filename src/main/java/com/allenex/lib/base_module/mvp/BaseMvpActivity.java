/*
 * Activity base that creates and attaches its presenter, forwards the three view states to
 * BaseActivity's overlays, and detaches the presenter on destroy.
 */
package com.allenex.lib.base_module.mvp;

import android.os.Bundle;

import com.allenex.lib.base_module.core.BaseActivity;

public abstract class BaseMvpActivity<P extends BaseContract.BasePresenter<V>, V extends BaseContract.BaseView>
        extends BaseActivity implements BaseContract.BaseView {

    protected P mPresenter;

    protected abstract P initPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // presenter 要在 initView/initData 之前就绪
        mPresenter = initPresenter();
        if (mPresenter != null) {
            // The cast assumes the subclass implements V; nothing checks this at run time, so a
            // mismatch fails only when the presenter uses the view.
            mPresenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        showLoadingState();
    }

    @Override
    public void showContent() {
        showContentState();
    }

    @Override
    public void showError(String msg) {
        showErrorState(msg);
    }
}
