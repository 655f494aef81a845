/*
 * Robolectric tests of the app from the welcome screen to the home screen and its drawer, run
 * against the stub server. Each test launches through Host, which answers the permission request
 * and follows the intent the welcome screen starts, then idles the main looper until lists, the
 * banner or the red point have loaded. Started screens are checked by draining the intent queue
 * with Host.started, so a test sees which screen a tap asked for and builds it only when its
 * contents matter.
 */
package com.allenex.app.jxsptatistics;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.allenex.lib.base_module.data.BaseSp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's jobs, from the launcher on, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        Host.startServer();
    }

    @Test
    public void startAsksForMissingPermissionsAndGoesOnWhenDenied() {
        // With READ_PHONE_STATE already granted, the request still names two permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        String[] asked = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        assertEquals(2, asked.length);
        // Home does not start until the request is answered; denying everything still moves on and
        // finishes the welcome screen.
        assertNull(Host.started(MainActivity.class));
        Host.answerPermissions(welcome, false);
        assertNotNull(Host.started(MainActivity.class));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void startWithAllGrantedGoesStraightOn() {
        // With every listed permission granted no request is made and home starts at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WelcomeActivity.PERMISSION_LIST);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNull(shadowOf(welcome).getLastRequestedPermission());
        assertNotNull(Host.started(MainActivity.class));
    }

    @Test
    public void bannerPagesThroughTheServersPhotos() {
        MainActivity main = Host.launch();
        // The banner's first child is its ViewPager; three pages are expected.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.app_bv_MainActivity)).getChildAt(0);
        Host.idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
    }

    @Test
    public void announcementsLoadPageByPageAndOpenTheirHtml() {
        MainActivity main = Host.launch();
        ListView list = main.findViewById(R.id.app_lv_MainListFragment);
        // The first page gives ten announcements; selecting the tenth loads the next page,
        // bringing the total to fourteen.
        Host.idleUntil(() -> list.getCount() == 10);
        list.smoothScrollToPosition(9);
        list.setSelection(9);
        Host.idleUntil(() -> list.getCount() == 14);
        shadowOf(list).performItemClick(0);
        Intent intent = Host.started(DetailsWebViewActivity.class);
        // The path extra carries HTML content, and the web view must load that exact text as data.
        assertTrue(intent.getStringExtra("path").contains("<h3>"));
        DetailsWebViewActivity details = Robolectric.buildActivity(DetailsWebViewActivity.class, intent).setup().get();
        assertEquals(intent.getStringExtra("path"),
                shadowOf((android.webkit.WebView) details.findViewById(R.id.app_vv_DetailsWebViewActivity)).getLastLoadDataWithBaseURL().data);
        // 重建（如旋转）后只有恢复的那一个列表
        MainActivity recreated = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        Host.idleFor(200);
        // Recreation must leave exactly one child in the fragment container.
        assertEquals(1, ((ViewGroup) recreated.findViewById(R.id.app_fragment_MainActivity)).getChildCount());
    }

    @Test
    public void announcementsOfOtherAreasAreLeftOutOnceTheAreaIsKnown() {
        // With an area code stored, loading every page yields fewer than the fourteen
        // announcements seen without one.
        BaseSp.getInstance().setAreaCode("360102001");
        MainActivity main = Host.launch();
        ListView list = main.findViewById(R.id.app_lv_MainListFragment);
        Host.idleUntil(() -> list.getCount() > 0);
        list.setSelection(list.getCount() - 1);
        Host.idleFor(500);
        assertTrue(list.getCount() < 14);
    }

    @Test
    public void versionCheckOffersOnlyANewerVersion() throws Exception {
        MainActivity main = Host.launch();
        // The version check starts its screen only after its request returns, so the test waits
        // for any started activity.
        Host.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent update = Host.started(VersionUpdateActivity.class);
        // The offer must be optional, not forced, and must name 1.0.5.
        assertFalse(update.getBooleanExtra(VersionUpdateActivity.EXTRA_FORCE, true));
        assertTrue(update.getStringExtra(VersionUpdateActivity.EXTRA_CONTENT).contains("1.0.5"));
        // 已是最新版本：不弹更新
        java.lang.reflect.Field presenter = com.allenex.lib.base_module.mvp.BaseMvpActivity.class.getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        ((MainPresenter) presenter.get(main)).pVersion("1.0.5", "1");
        Host.idleFor(1000);
        assertNull(Host.started(VersionUpdateActivity.class));
    }

    @Test
    public void drawerWhileLoggedOutLeadsToLogin() {
        MainActivity main = Host.launch();
        main.findViewById(R.id.app_iv_menu_MainActivity).performClick();
        // Draws frames so the drawer's slide finishes before isDrawerOpen is checked.
        Host.settle(main);
        assertTrue(((DrawerLayout) main.findViewById(R.id.app_dl_MainActivity)).isDrawerOpen(GravityCompat.START));
        assertEquals(View.VISIBLE, main.findViewById(R.id.app_tv_login_MainMenuView).getVisibility());
        main.findViewById(R.id.app_ll_head_MainMenuView).performClick();
        assertNotNull(Host.started(LoginActivity.class));
        // Each of these home entries needs a login, so while logged out every tap starts the login
        // screen.
        int[] entries = {R.id.app_rl_messageRegister_MainActivity, R.id.app_rl_myDangan_MainActivity,
                R.id.app_rl_changeMessage_MainActivity, R.id.app_rl_applyRecorder_MainActivity};
        for (int id : entries) {
            main.findViewById(id).performClick();
            assertNotNull(Host.started(LoginActivity.class));
        }
    }

    @Test
    public void loggedInMenuShowsTheNameAndTheRedPoint() {
        Host.startServer();
        Host.login("赵六", "360102199004044444");
        MainActivity main = Host.launch();
        Host.idleUntil(() -> main.findViewById(R.id.app_view_redPoint_MainActivity).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.app_tv_login_MainMenuView).getVisibility());
        assertEquals("赵六", ((android.widget.TextView) main.findViewById(R.id.app_tv_name_MainMenuView)).getText().toString());
        // After login and launch, an area code has been stored.
        assertFalse(BaseSp.getInstance().getAreaCode().isEmpty());
    }

    @Test
    public void systemMessagesListPageByPageFromTheDrawer() {
        Host.login("王五", "360102199003033333");
        MainActivity main = Host.launch();
        main.findViewById(R.id.app_rl_systemMessage_MainMenuView).performClick();
        // Built from the drawer tap's intent, keeping the controller so the screen can be
        // recreated later.
        ActivityController<SystemMessgaeActivity> controller = Robolectric.buildActivity(SystemMessgaeActivity.class,
                Host.started(SystemMessgaeActivity.class)).setup();
        SystemMessgaeActivity messages = controller.get();
        ListView list = messages.findViewById(R.id.app_lv_MainListFragment);
        Host.idleUntil(() -> list.getCount() == 10);
        list.setSelection(9);
        // Thirteen messages in all: ten on the first page and three on the next.
        Host.idleUntil(() -> list.getCount() == 13);
        shadowOf(list).performItemClick(12);
        assertNotNull(Host.started(DetailsWebViewActivity.class).getStringExtra("path"));
        // After recreation the message fragment container must hold exactly one child.
        controller.recreate();
        Host.idleFor(200);
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.app_fragment_SystemActivity)).getChildCount());
    }

}
