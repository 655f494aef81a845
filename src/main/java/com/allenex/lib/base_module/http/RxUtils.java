/*
 * Transformers that unwrap the BaseBean envelope and move work between threads, plus error
 * handlers for the subscribe call. A code other than 200, or a missing result, becomes an
 * ApiException inside map and so arrives at onError. There a DealThrowable subclass sorts it into
 * network, server or other failure and reports it to a BaseView.
 */
package com.allenex.lib.base_module.http;

import com.allenex.app.jxsptatistics.utils.Utils;
import com.allenex.lib.base_module.mvp.BaseContract;

import java.io.IOException;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

public class RxUtils {

    public static final int CODE_SUCCESS = 200;
    public static final String NET_ERROR_MSG = "网络连接失败，请检查网络设置";
    public static final String OTHER_ERROR_MSG = "数据异常，请稍后重试";

    /**
     * 取出 body，code 不是 200 时以 ApiException(msg) 结束；io 线程请求，主线程回调。
     * body 为 null 时发出 ""（BaseBean&lt;String&gt; 也能走到 onNext；其他类型在回调转换时报错）。
     */
    @SuppressWarnings("unchecked")
    public static <T> ObservableTransformer<BaseBean<T>, T> simpleTransformer() {
        return upstream -> upstream
                .map(bean -> {
                    // Example: {"result":{"code":401,"msg":"x"}} throws ApiException(401, "x"),
                    // which ends the stream through onError.
                    checkResult(bean);
                    T body = bean.getBody();
                    // RxJava 2 does not let map return null, so a missing body is replaced by an
                    // empty string.
                    return body != null ? body : (T) "";
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 只检查 code，整个 BaseBean 往下传（body 可以为 null）。
     */
    public static <T> ObservableTransformer<BaseBean<T>, BaseBean<T>> checkResponseResult() {
        // Keeps the caller's threads; pair it with supportSchedulers when the request must leave
        // the main thread.
        return upstream -> upstream.map(bean -> {
            checkResult(bean);
            return bean;
        });
    }

    public static <T> ObservableTransformer<T, T> supportSchedulers() {
        return upstream -> upstream
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static void checkResult(BaseBean<?> bean) {
        BaseBean.Result result = bean.getResult();
        if (result == null) {
            // A response with no result part counts as a server error with code -1 and the generic
            // message.
            throw new ApiException(-1, OTHER_ERROR_MSG);
        }
        if (result.getCode() != CODE_SUCCESS) {
            throw new ApiException(result.getCode(), result.getMsg());
        }
    }

    /**
     * 服务端返回 code != 200
     */
    public static class ApiException extends RuntimeException {
        private final int code;

        public ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * 错误分类：网络 → netError，服务端拒绝 → dataError，其他 → otherError
     */
    public abstract static class DealThrowable implements Consumer<Throwable> {

        /**
         * The view is not used here; each subclass keeps its own reference.
         */
        public DealThrowable(BaseContract.BaseView view) {
        }

        @Override
        public void accept(Throwable throwable) {
            // Retrofit's HttpException means a non-2xx HTTP status, and it is grouped with IO
            // failures as a network error.
            if (throwable instanceof IOException || throwable instanceof HttpException) {
                // 换成中文提示，原异常作为 cause
                netError(new IOException(NET_ERROR_MSG, throwable));
            } else if (throwable instanceof ApiException) {
                dataError(throwable);
            } else {
                otherError(throwable);
            }
        }

        protected abstract void netError(Throwable throwable);

        protected abstract void dataError(Throwable throwable);

        protected abstract void otherError(Throwable throwable);
    }

    /**
     * 在页面的空布局里显示失败信息
     */
    public static class SimpleDealThrowable extends DealThrowable {

        private final BaseContract.BaseView view;

        public SimpleDealThrowable(BaseContract.BaseView view) {
            super(view);
            this.view = view;
        }

        @Override
        protected void netError(Throwable throwable) {
            // On a page without an empty layout, BaseActivity turns showError into a toast.
            view.showError(NET_ERROR_MSG);
        }

        @Override
        protected void dataError(Throwable throwable) {
            // Shows the server's own msg; if it is empty, BaseActivity substitutes its default
            // failure text.
            view.showError(throwable.getMessage());
        }

        @Override
        protected void otherError(Throwable throwable) {
            view.showError(OTHER_ERROR_MSG);
        }
    }

    /**
     * 弹出失败信息并结束加载
     */
    public static class SimpleToastThrowable extends DealThrowable {

        private final BaseContract.BaseView view;

        public SimpleToastThrowable(BaseContract.BaseView view) {
            super(view);
            this.view = view;
        }

        @Override
        protected void netError(Throwable throwable) {
            Utils.commonToast(NET_ERROR_MSG);
            // Hides any loading layer so that the page stays usable after the toast.
            view.showContent();
        }

        @Override
        protected void dataError(Throwable throwable) {
            Utils.commonToast(throwable.getMessage());
            view.showContent();
        }

        @Override
        protected void otherError(Throwable throwable) {
            Utils.commonToast(OTHER_ERROR_MSG);
            view.showContent();
        }
    }
}
