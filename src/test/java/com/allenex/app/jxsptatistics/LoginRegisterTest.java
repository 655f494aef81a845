/*
 * Registers and logs people in through the home screen's drawer and checks what the drawer and the
 * BaseSp preferences hold afterwards. Each test starts the stub server first. The flows click a
 * button and then wait for an exact toast text, and the rule tests check the field input limits
 * and Utils.isPhone directly.
 */
package com.allenex.app.jxsptatistics;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allenex.app.jxsptatistics.http.RegisterApiService;
import com.allenex.app.jxsptatistics.utils.Utils;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.http.RxUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicLong;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Registering and logging in, from the home screen on, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginRegisterTest {

    /**
     * Seeded from the clock, reduced modulo 10^10, so runs started at different times hand out
     * different ID numbers.
     */
    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis() % 10000000000L);

    @Before
    public void setUp() {
        Host.startServer();
    }

    /** An ID number nobody has registered yet (18 characters, the stub's format). */
    private static String freshId() {
        // Eight fixed digits followed by the counter padded to ten digits give 18 characters; for
        // example, a counter value of 42 yields "360102190000000042".
        return String.format("36010219%010d", NEXT.incrementAndGet() % 10000000000L);
    }

    private static void type(View view, String text) {
        ((EditText) view).setText(text);
    }

    /** Types key by key at the end, as the soft keyboard does. */
    private static void typeKeys(View view, String keys) {
        // Appending one character at a time runs the field's filters on each key, which is how the
        // spaces in "360102 19900101 1111" get dropped.
        for (char c : keys.toCharArray()) {
            ((EditText) view).append(String.valueOf(c));
        }
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Clicks and waits for the toast with the given text. */
    private static void clickUntilToast(View button, String toast) {
        // Clears earlier toasts so that a toast from a previous click cannot end the wait.
        ShadowToast.reset();
        button.performClick();
        Host.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Home (drawer opened) → the 信息登记 entry while logged out → the login screen. */
    private static LoginActivity loginScreenFromTheDrawer(MainActivity main) {
        // The drawer has to be opened and laid out before its 信息登记 (information registration)
        // entry can be clicked. While logged out, that entry starts the login screen.
        main.findViewById(R.id.app_iv_menu_MainActivity).performClick();
        Host.settle(main);
        main.findViewById(R.id.app_rl_messageRegister_MainActivity).performClick();
        return Robolectric.buildActivity(LoginActivity.class, Host.started(LoginActivity.class)).setup().get();
    }

    private static <T> BaseBean<T> call(io.reactivex.Observable<BaseBean<T>> request) {
        // Blocks until the request emits its first value, so the test can read the server's answer
        // directly.
        return request.blockingFirst();
    }

    @Test
    public void registerFromTheDrawerLogsInAndShowsTheName() throws Exception {
        MainActivity main = Host.launch();
        LoginActivity login = loginScreenFromTheDrawer(main);
        login.findViewById(R.id.app_tv_register_LoginActivity).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, Host.started(RegisterActivity.class)).setup().get();
        View name = register.findViewById(R.id.app_et_name_RegisterActivity);
        View id = register.findViewById(R.id.app_et_cardID_RegisterActivity);
        View phone = register.findViewById(R.id.app_et_phoneNumber_RegisterActivity);
        View button = register.findViewById(R.id.app_tv_register_RegisterActivity);

        // The validation order is checked in sequence: a missing name, then a phone number not
        // starting with 1, then an ID the stub already knows, which keeps the screen open. A fresh
        // ID finally succeeds.
        clickUntilToast(button, "请输入姓名");
        type(name, "郑一");
        type(id, "360102199001011111");
        type(phone, "2380013800");
        clickUntilToast(button, "请输入正确的手机号码");
        type(phone, "13800138000");
        clickUntilToast(button, "该证件号码已注册");
        assertFalse(register.isFinishing());
        String fresh = freshId();
        type(id, fresh);
        Host.screenshot(register, "login_register_filled");
        clickUntilToast(button, "注册成功");
        assertTrue(register.isFinishing());

        // After registration the person is logged in: the drawer hides its login link and shows
        // the name, and BaseSp holds the ID and phone.
        MainActivity home = Host.follow(register);
        home.findViewById(R.id.app_iv_menu_MainActivity).performClick();
        Host.settle(home);
        assertEquals(View.GONE, home.findViewById(R.id.app_tv_login_MainMenuView).getVisibility());
        assertEquals("郑一", text(home.findViewById(R.id.app_tv_name_MainMenuView)));
        assertEquals(fresh, BaseSp.getInstance().getIDNumber());
        assertEquals("13800138000", BaseSp.getInstance().getPhoneNumber());
        Host.screenshot(home, "login_register_home");
    }

    @Test
    public void logInWithASeededAndAJustRegisteredPerson() throws Exception {
        String fresh = freshId();
        // Registers the second person straight through the API so that the loop can log in both a
        // seeded and a newly created account.
        assertEquals(RxUtils.CODE_SUCCESS, call(OkHttpUtils.getRetrofit().create(RegisterApiService.class)
                .register(fresh, "13900139000", "冯二")).getResult().getCode());
        String[][] people = {{"张三", "360102199001011111", "13800000001"}, {"冯二", fresh, "13900139000"}};
        for (String[] person : people) {
            // Clearing the token makes the home screen act as logged out, so the drawer entry
            // leads to the login screen again.
            BaseSp.getInstance().setToken("");
            MainActivity main = Host.launch();
            LoginActivity login = loginScreenFromTheDrawer(main);
            View button = login.findViewById(R.id.app_tv_login_LoginActivity);
            type(login.findViewById(R.id.app_et_name_LoginActivity), "李 四");
            type(login.findViewById(R.id.app_et_cardID_LoginActivity), person[1]);
            // The name field drops the space, so "李 四" reads back as "李四", a name that matches
            // neither ID and is refused.
            assertEquals("李四", text(login.findViewById(R.id.app_et_name_LoginActivity)));
            clickUntilToast(button, "姓名与证件号码不一致");
            assertFalse(login.isFinishing());
            type(login.findViewById(R.id.app_et_name_LoginActivity), person[0]);
            if (person[0].equals("张三")) {
                Host.screenshot(login, "login_filled");
            }
            button.performClick();
            Host.idleUntil(login::isFinishing);
            // Pausing and resuming the home screen is what makes its drawer pick up the new login.
            getInstrumentation().callActivityOnPause(main);
            getInstrumentation().callActivityOnResume(main);
            main.findViewById(R.id.app_iv_menu_MainActivity).performClick();
            Host.settle(main);
            assertEquals(View.GONE, main.findViewById(R.id.app_tv_login_MainMenuView).getVisibility());
            assertEquals(person[0], text(main.findViewById(R.id.app_tv_name_MainMenuView)));
            assertEquals(person[1], BaseSp.getInstance().getIDNumber());
            assertEquals(person[2], BaseSp.getInstance().getPhoneNumber());
            // The comparison is by identity, so the first array gets the seeded screenshot name.
            Host.screenshot(main, person == people[0] ? "login_home_seeded" : "login_home_registered");
        }
    }

    // ---------- the rules the jobs rest on ----------

    @Test
    public void loginRefusesEmptyFieldsBeforeAnyRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View button = login.findViewById(R.id.app_tv_login_LoginActivity);
        clickUntilToast(button, "请输入姓名");
        // A name made only of spaces counts as empty.
        type(login.findViewById(R.id.app_et_name_LoginActivity), "   ");
        clickUntilToast(button, "请输入姓名");
        type(login.findViewById(R.id.app_et_name_LoginActivity), "张三");
        clickUntilToast(button, "请输入证件号");
        // After idling, the latest toast is still the missing-ID message; no other toast, such as
        // a response to a request, has replaced it.
        Host.idleFor(300);
        assertEquals("请输入证件号", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerFieldsStripSpacesAndStopAtTheirLength() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        View name = register.findViewById(R.id.app_et_name_RegisterActivity);
        View id = register.findViewById(R.id.app_et_cardID_RegisterActivity);
        View phone = register.findViewById(R.id.app_et_phoneNumber_RegisterActivity);
        typeKeys(id, "360102 19900101 1111");
        assertEquals("360102199001011111", text(id));
        ShadowToast.reset();
        ((EditText) id).append("2");
        assertEquals("360102199001011111", text(id));
        assertEquals("最多输入18个字符", ShadowToast.getTextOfLatestToast());
        // Sixteen characters are cut to the first fifteen.
        type(name, "一二三四五六七八九十一二三四五六");
        assertEquals("一二三四五六七八九十一二三四五", text(name));
        assertEquals("最多输入15个字符", ShadowToast.getTextOfLatestToast());
        typeKeys(phone, "138 0013 8000");
        assertEquals("13800138000", text(phone));
        type(id, "");
        clickUntilToast(register.findViewById(R.id.app_tv_register_RegisterActivity), "请输入证件号");
        type(id, "360102199001011111");
        type(phone, "");
        clickUntilToast(register.findViewById(R.id.app_tv_register_RegisterActivity), "请输入手机号");
    }

    @Test
    public void isPhoneAcceptsElevenDigitsStartingWithOne() {
        // isPhone returns an empty string for a valid number and the error text otherwise. That
        // covers 10 and 12 digits, a first digit other than 1, a letter, an empty string and null.
        assertEquals("", Utils.isPhone("13800138000"));
        for (String bad : new String[]{"23800138000", "1380013800", "138001380001", "1380013800a", "", null}) {
            assertEquals(bad, "请输入正确的手机号码", Utils.isPhone(bad));
        }
    }

}
