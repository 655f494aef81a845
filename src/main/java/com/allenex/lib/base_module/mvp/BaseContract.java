/*
 * A presenter attaches to and detaches from a view, and the view switches between loading, content
 * and error states.
 */
package com.allenex.lib.base_module.mvp;

public interface BaseContract {

    interface BasePresenter<V extends BaseView> {
        void attachView(V view);

        void detachView();
    }

    interface BaseView {
        void showLoading();

        void showContent();

        void showError(String msg);
    }
}
