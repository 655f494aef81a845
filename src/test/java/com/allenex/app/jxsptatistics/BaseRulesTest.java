/*
 * Checks of the shared base layer that need no stub server. Replies are parsed with Gson into
 * BaseBean and pushed through RxUtils.simpleTransformer, and the error handlers report to a
 * RecordingView that logs each screen call as a string, so both order and messages can be compared
 * as one list. BaseSp is checked directly through its keys.
 */
package com.allenex.app.jxsptatistics;

import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.http.RxUtils;
import com.allenex.lib.base_module.mvp.BaseContract;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on: the reply envelope, the error classes, BaseSp. */
@RunWith(RobolectricTestRunner.class)
public class BaseRulesTest {

    /** Records what the error classes do to a screen. */
    static class RecordingView implements BaseContract.BaseView {
        /**
         * Calls in arrival order; an error carries its message after "error:".
         */
        final List<String> calls = new ArrayList<>();

        @Override
        public void showLoading() {
            calls.add("loading");
        }

        @Override
        public void showContent() {
            calls.add("content");
        }

        @Override
        public void showError(String msg) {
            calls.add("error:" + msg);
        }
    }

    private static BaseBean<String> reply(String json) {
        // The anonymous TypeToken subclass keeps the generic String type, so Gson fills the body
        // as a String.
        return new Gson().fromJson(json, new com.google.gson.reflect.TypeToken<BaseBean<String>>() { }.getType());
    }

    @Test
    public void aRefusalReachesTheScreenWithTheServersMessage() {
        RecordingView view = new RecordingView();
        // A code-500 reply makes the transformer fail; SimpleToastThrowable toasts the server's
        // message and only restores the content, so no error layer shows.
        Observable.just(reply("{\"result\":{\"code\":500,\"msg\":\"身份证号已注册\"},\"body\":null}"))
                .compose(RxUtils.<String>simpleTransformer())
                .subscribe(s -> view.calls.add("next"), new RxUtils.SimpleToastThrowable(view));
        Host.idleFor(200);
        assertEquals("身份证号已注册", ShadowToast.getTextOfLatestToast());
        assertEquals("[content]", view.calls.toString());

        // The same kind of refusal, here without any body field, goes to SimpleDealThrowable,
        // which puts the message on the error layer instead.
        Observable.just(reply("{\"result\":{\"code\":500,\"msg\":\"记录不存在\"}}"))
                .compose(RxUtils.<String>simpleTransformer())
                .subscribe(s -> view.calls.add("next"), new RxUtils.SimpleDealThrowable(view));
        Host.idleFor(200);
        assertEquals("[content, error:记录不存在]", view.calls.toString());
    }

    @Test
    public void anEmptyStringBodyStillSucceeds() {
        List<String> got = new ArrayList<>();
        // A success reply with no body still emits exactly one item, an empty string, so String
        // subscribers are still called.
        Observable.just(reply("{\"result\":{\"code\":200,\"msg\":\"ok\"}}"))
                .compose(RxUtils.<String>simpleTransformer())
                .subscribe(got::add);
        Host.idleFor(200);
        assertEquals(1, got.size());
        assertEquals("", got.get(0));
    }

    @Test
    public void networkAndOtherFailuresAreTold() {
        RecordingView view = new RecordingView();
        // An IOException maps to the network message, and any other throwable maps to the generic
        // one.
        new RxUtils.SimpleDealThrowable(view).accept(new IOException("connect refused"));
        new RxUtils.SimpleDealThrowable(view).accept(new ClassCastException());
        assertEquals("[error:" + RxUtils.NET_ERROR_MSG + ", error:" + RxUtils.OTHER_ERROR_MSG + "]", view.calls.toString());
    }

    @Test
    public void baseSpGivesEmptyForMissingKeysAndClearsOnlyTheForm() {
        BaseSp sp = BaseSp.getInstance();
        // A key that was never stored reads as empty, not null.
        assertEquals("", sp.getValueForKey("cultureCode"));
        sp.setToken("t1");
        sp.setPhoneNumber("13800000009");
        sp.setValueForKey("cultureCode", "3");
        // Clearing the form drops its values but keeps the token and the phone number, which is
        // read back under the mobile key, so the user stays logged in.
        sp.clearOfApplyMessage();
        assertEquals("", sp.getValueForKey("cultureCode"));
        assertEquals("t1", sp.getToken());
        assertEquals("13800000009", sp.getValueForKey("mobile"));
        assertTrue(sp.isLogin());
    }

}
