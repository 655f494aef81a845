/*
 * Robolectric tests that drive the records screens as a user would: log in through Host, launch
 * the home screen, tap the records entry, pick tabs, tap rows and read the details pager. Helpers
 * turn each screen into plain values, so the tests compare only text: a row becomes "kind date
 * status", a details page becomes an ordered key-to-value map, and the rejection reason becomes a
 * string or null. Every wait goes through Host.idleUntil, which runs the main looper until a
 * loaded condition holds, so no assertion reads a list that is still being fetched.
 */
package com.allenex.app.jxsptatistics;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.allenex.app.jxsptatistics.bean.ApplyRecordBean;
import com.allenex.app.jxsptatistics.http.ApplyMessageApiService;
import com.allenex.app.jxsptatistics.http.ApplyRecordApiService;
import com.allenex.app.jxsptatistics.http.RegisterApiService;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.http.RxUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.test.platform.app.InstrumentationRegistry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 申报记录 and their details, from the home screen on, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApplyRecordsTest {

    /**
     * Index 0 is the name and index 1 the ID card number, in the order Host.login takes them; the
     * counts and texts the tests expect belong to this person.
     */
    private static final String[] WANG = {"王五", "360102199003033333"};

    @Before
    public void setUp() {
        // Login and every screen here fetch from the stub server, so it must be running before
        // each test.
        Host.startServer();
    }

    /** Taps 申报记录 on the home screen and opens the screen it asks for; the home screen pauses. */
    private static ApplyRecordActivity openRecords(MainActivity main) {
        main.findViewById(R.id.app_rl_applyRecorder_MainActivity).performClick();
        // A one-element array lets the lambda below store the intent it finds, since a lambda may
        // only capture effectively final locals.
        Intent[] found = new Intent[1];
        // Host.started drains the started-activity queue looking for this class, so the loop keeps
        // idling until the click's request has been queued.
        Host.idleUntil(() -> (found[0] = Host.started(ApplyRecordActivity.class)) != null);
        // Pauses the home screen by hand, as Android would when the new screen covers it; the
        // red-point test later resumes it to see the refresh.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        // Built from the exact intent the click produced, so extras such as havePoint reach the
        // records screen.
        return Robolectric.buildActivity(ApplyRecordActivity.class, found[0]).setup().get();
    }

    private static ApplyRecordActivity openRecords(String[] person) {
        // Records belong to a user, and a list request without a login is refused (see
        // refusalsReachTheScreen).
        Host.login(person[0], person[1]);
        return openRecords(Host.launch());
    }

    /** Selects tab i and returns its list once loaded. */
    private static ListView tab(ApplyRecordActivity records, int i) {
        ((TabLayout) records.findViewById(R.id.app_tl_ApplyRecorderActivity)).getTabAt(i).select();
        ViewPager pager = records.findViewById(R.id.app_vp_ApplyRecorderActivity);
        // Reads the ListView inside the view of the fragment that the pager adapter gives for
        // position i.
        ListView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.app_lv_ApplyRecordFragment);
        // A tab counts as loaded when its list has rows or its empty text is visible, so an empty
        // tab does not time out.
        Host.idleUntil(() -> list.getCount() > 0 || ((View) list.getParent()).findViewById(R.id.app_tv_empty_ApplyRecordFragment).getVisibility() == View.VISIBLE);
        return list;
    }

    /** Row i as "kind date status". */
    private static String row(ListView list, int i) {
        // Builds a fresh row view from the adapter instead of reading on-screen children, so rows
        // scrolled out of view can still be read.
        View v = list.getAdapter().getView(i, null, list);
        return text(v, R.id.app_tv_type_ApplyRecordAdapter) + " " + text(v, R.id.app_tv_date_ApplyRecordAdapter)
                + " " + text(v, R.id.app_tv_status_ApplyRecordAdapter);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static List<String> statuses(ListView list) {
        List<String> out = new ArrayList<>();
        // The greedy pattern removes everything up to the final space, leaving only the status
        // word.
        for (int i = 0; i < list.getCount(); i++) out.add(row(list, i).replaceAll(".* ", ""));
        return out;
    }

    /** Taps row i and opens the details it asks for, once loaded. */
    private static ApplyRecorderDetailsActivity details(ListView list, int i) {
        // Clicks the row and then takes the details intent straight off the queue, with no idling
        // in between.
        shadowOf(list).performItemClick(i);
        return details(Host.started(ApplyRecorderDetailsActivity.class));
    }

    private static ApplyRecorderDetailsActivity details(Intent intent) {
        ApplyRecorderDetailsActivity d = Robolectric.buildActivity(ApplyRecorderDetailsActivity.class, intent).setup().get();
        // Details count as loaded once the pager has an adapter and both its first and last pages
        // have rows; for a one-page registration both checks read page 0.
        Host.idleUntil(() -> pager(d).getAdapter() != null && page(d, 0).size() > 0 && page(d, pager(d).getAdapter().getCount() - 1).size() > 0);
        return d;
    }

    private static ViewPager pager(ApplyRecorderDetailsActivity d) {
        return d.findViewById(R.id.app_vp_ApplyRecorderDetailsActivity);
    }

    /** Page i of the details as key → value. */
    private static Map<String, String> page(ApplyRecorderDetailsActivity d, int i) {
        Map<String, String> rows = new LinkedHashMap<>();
        View root = ((FragmentPagerAdapter) pager(d).getAdapter()).getItem(i).getView();
        // The fragment may not have a view yet, or its list may have no adapter; the guards then
        // return an empty map, which the loaded check in details treats as not ready.
        ListView list = root == null ? null : root.findViewById(R.id.app_lv_ApplyRecorderDetailsFragment);
        for (int r = 0; list != null && list.getAdapter() != null && r < list.getCount(); r++) {
            View v = list.getAdapter().getView(r, null, list);
            rows.put(text(v, R.id.app_tv_key_ApplyRecorderDetailsAdapter), text(v, R.id.app_tv_valuse_ApplyRecorderDetailsAdapter));
        }
        return rows;
    }

    private static String reason(ApplyRecorderDetailsActivity d) {
        // The reason is read only while its container is visible; null otherwise, which the tests
        // take to mean the record has no rejection message.
        return d.findViewById(R.id.app_rl_noPassMessage_ApplyRecorderDetailsActivity).getVisibility() == View.VISIBLE
                ? text(d.getWindow().getDecorView(), R.id.app_tv_noPassMessage_ApplyRecorderDetailsActivity) : null;
    }

    // ---------- the jobs ----------

    @Test
    public void theFourTabsListTheirRecordsAndPageToTheEnd() throws Exception {
        ApplyRecordActivity records = openRecords(WANG);
        ListView all = tab(records, 0);
        // The first page of the all tab holds ten records.
        assertEquals(10, all.getCount());
        // Row 0 must read as a kind ending in 变更, a yyyy-MM-dd date and the pending status.
        assertTrue(row(all, 0), row(all, 0).matches("\\S+变更 \\d{4}-\\d{2}-\\d{2} 待审核"));
        Host.screenshot(records, "records_all");
        // Selecting the tenth row reaches the end of the first page and should load the next one;
        // the wait ends once the count passes ten.
        all.setSelection(9);
        Host.idleUntil(() -> all.getCount() > 10);
        int total = all.getCount();
        // Selecting the last row after the final page must leave the count unchanged, which shows
        // that paging stops at the end.
        all.setSelection(total - 1);
        Host.idleFor(500);
        assertEquals(total, all.getCount());
        assertTrue(statuses(all).containsAll(Arrays.asList("待审核", "已通过", "驳回")));
        // Tabs 1 to 3 filter by status: pending only, seven approved, and four rejected.
        assertEquals(Collections.singleton("待审核"), new HashSet<>(statuses(tab(records, 1))));
        assertEquals(Collections.nCopies(7, "已通过"), statuses(tab(records, 2)));
        ListView rejected = tab(records, 3);
        assertEquals("[驳回, 驳回, 驳回, 驳回]", statuses(rejected).toString());
        Host.screenshot(records, "records_rejected");
    }

    @Test
    public void detailsShowBeforeAndAfterTheReasonAndOnePageForARegistration() throws Exception {
        ApplyRecordActivity records = openRecords(WANG);
        ListView rejected = tab(records, 3);
        // Checks the kind first, so the details opened next are those of a workplace change.
        assertTrue(row(rejected, 2).startsWith("工作单位变更"));
        ApplyRecorderDetailsActivity change = details(rejected, 2);
        assertEquals("单位证明缺少公章", reason(change));
        TabLayout tabs = change.findViewById(R.id.app_tl_ApplyRecorderDetailsActivity);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // A change record gets two tabs, before and after, with the old values on page 0 and the
        // new values on page 1.
        assertEquals("变更前", tabs.getTabAt(0).getText());
        assertEquals("变更后", tabs.getTabAt(1).getText());
        assertEquals("示例会计服务有限公司", page(change, 0).get("单位名称"));
        assertEquals("示例财务咨询有限公司", page(change, 1).get("单位名称"));
        assertEquals("会计机构负责人", page(change, 1).get("行政职务"));
        Host.screenshot(change, "details_rejected_before");
        tabs.getTabAt(1).select();
        // Draws frames so the pager's scroll to the second page finishes before the screenshot.
        Host.settle(change);
        Host.screenshot(change, "details_rejected_after");

        ListView approved = tab(records, 2);
        // The last approved row is a registration, which has a single page and hides the tabs.
        ApplyRecorderDetailsActivity registration = details(approved, approved.getCount() - 1);
        assertEquals(View.GONE, registration.findViewById(R.id.app_tl_ApplyRecorderDetailsActivity).getVisibility());
        assertEquals(1, pager(registration).getAdapter().getCount());
        Map<String, String> reg = page(registration, 0);
        assertEquals("13800000003", reg.get("手机号码"));
        // The area value joins city and district with two spaces.
        assertEquals("南昌市  东湖区", reg.get("所在地区"));
        assertEquals("大学本科", reg.get("学历"));
        assertEquals("中级", reg.get("资格级别"));
        assertEquals("100001201205000001", reg.get("学历证书编号"));
        assertEquals("ZJ2018000001", reg.get("资格证书编号"));
        assertEquals(null, reason(registration));
        Host.screenshot(registration, "details_registration");

        // A pending change shows two pages and no reason.
        ApplyRecorderDetailsActivity pending = details(tab(records, 1), 0);
        assertEquals(null, reason(pending));
        assertEquals(2, pager(pending).getAdapter().getCount());
    }

    @Test
    public void openingRecordsFromTheRedPointMarksThemRead() throws Exception {
        // This person is expected to have something unread, so the home screen shows the red
        // point.
        Host.login("褚三", "360102198909099995");
        MainActivity main = Host.launch();
        View point = main.findViewById(R.id.app_view_redPoint_MainActivity);
        Host.idleUntil(() -> point.getVisibility() == View.VISIBLE);
        Host.screenshot(main, "home_red_point");
        ApplyRecordActivity records = openRecords(main);
        // Opening the list from the home entry while the point shows passes havePoint=true.
        assertTrue(records.getIntent().getBooleanExtra("havePoint", false));
        View loading = (View) records.findViewById(R.id.base_pb_loading).getParent();
        // The loading layer is the parent of the progress bar; its going away means the list
        // request has finished.
        Host.idleUntil(() -> loading.getVisibility() == View.GONE);
        records.finish(); // back
        // Finishing the records screen and resuming home by hand stand in for pressing back; the
        // resume must hide the point.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        Host.idleUntil(() -> point.getVisibility() == View.GONE);
        Host.screenshot(main, "home_red_point_gone");
    }

    @Test
    public void aJustFiledRegistrationIsListedAsPending() throws Exception {
        // Builds an 18-character ID from an 8-digit prefix and the last ten digits of nanoTime,
        // padded by %010d, so each run registers a new person; a remainder of 123456 gives
        // 360102190000123456.
        String id = "36010219" + String.format("%010d", System.nanoTime() % 10000000000L), name = "新登记";
        // Calls the register API directly and blocks on its first reply; the code must equal
        // RxUtils.CODE_SUCCESS.
        assertEquals(RxUtils.CODE_SUCCESS, OkHttpUtils.getRetrofit().create(RegisterApiService.class)
                .register(id, "13900000000", name).blockingFirst().getResult().getCode());
        Host.login(name, id);
        Map<String, String> form = new HashMap<>();
        String[] fields = {"name", name, "credentialsno", id, "mobile", "13900000000", "credentialstypeCode", "1",
                "nationCode", "01", "sexCode", "1", "birthdaydate", "1990-01-01", "countryCode", "156",
                "politicalfaceCode", "13", "isatwork", "0", "areacityCode", "3601", "areacountyCode", "360102",
                "cultureCode", "4", "qualificationslevelCode", "2", "technicaldutyCode", "2", "pAbacuslevelCode", "9"};
        // The flat name/value pairs are folded into the form two at a time, so the array must keep
        // an even length.
        for (int i = 0; i < fields.length; i += 2) form.put(fields[i], fields[i + 1]);
        assertEquals(RxUtils.CODE_SUCCESS, OkHttpUtils.getRetrofit().create(ApplyMessageApiService.class)
                .submit(form).blockingFirst().getResult().getCode());
        // 审核中的人点申报记录只得到提示，所以直接打开申报记录
        MainActivity main = Host.launch();
        main.findViewById(R.id.app_rl_applyRecorder_MainActivity).performClick();
        // Waiting for this toast shows the home screen saw the review state before the records
        // screen is built without an intent.
        Host.idleUntil(() -> "您的申报信息正在审核，通过后再查看".equals(ShadowToast.getTextOfLatestToast()));
        ApplyRecordActivity records = Robolectric.buildActivity(ApplyRecordActivity.class).setup().get();
        for (int i = 0; i < 4; i++) {
            ListView list = tab(records, i);
            View empty = ((View) list.getParent()).findViewById(R.id.app_tv_empty_ApplyRecordFragment);
            // The one new registration appears in the all and pending tabs (0 and 1), while the
            // approved and rejected tabs show only their empty text.
            assertEquals(i < 2 ? 1 : 0, list.getCount());
            assertEquals(i < 2 ? View.GONE : View.VISIBLE, empty.getVisibility());
            if (i < 2) assertTrue(row(list, 0), row(list, 0).matches("信息登记 \\d{4}-\\d{2}-\\d{2} 待审核"));
        }
        Host.screenshot(records, "records_just_filed_empty_tab");
        // Switches back to tab 0 so the last screenshot shows the listed record.
        tab(records, 0);
        Host.screenshot(records, "records_just_filed");
    }

    // ---------- the rules they rest on ----------


    @Test
    public void eachTypeShowsItsOwnPartBeforeAndAfter() {
        Host.login(WANG[0], WANG[1]);
        ApplyRecordApiService api = OkHttpUtils.getRetrofit().create(ApplyRecordApiService.class);
        Map<Integer, Integer> rejected = new HashMap<>();
        // Maps each record that findMApplys("1", "1") returns from its type to its id; a later
        // record of the same type overwrites an earlier one.
        for (ApplyRecordBean.ListBean r : api.findMApplys("1", "1").blockingFirst().getBody().getList()) rejected.put(r.getType(), r.getId());
        // Indexed by type, so slots 0 and 1 stay null and only 2 to 4 are filled.
        Map<String, String>[] pages = new Map[5];
        for (int type = 2; type <= 4; type++) {
            // Opens the details straight from an intent carrying type and id; unboxing with the
            // int cast throws if no record of that type came back.
            ApplyRecorderDetailsActivity d = details(new Intent(RuntimeEnvironment.getApplication(), ApplyRecorderDetailsActivity.class)
                    .putExtra("type", type).putExtra("id", (int) rejected.get(type)));
            // Before and after pages list the same fields.
            assertEquals(page(d, 0).keySet(), page(d, 1).keySet());
            pages[type] = page(d, 1);
            if (type == 4) assertEquals("南昌市  东湖区", page(d, 0).get("所在地区"));
        }
        // Each type shows only its own part: type 2 the education fields, type 3 starting with the
        // qualification level, type 4 the area, region and workplace.
        assertEquals("[学历类型, 学历, 学位, 毕业院校, 毕业日期, 所学专业, 学历证书编号]", pages[2].keySet().toString());
        assertEquals("100001201205000009", pages[2].get("学历证书编号"));
        assertEquals("资格级别", pages[3].keySet().iterator().next());
        assertEquals("高级", pages[3].get("资格级别"));
        assertEquals("[所在地区, 所属区域, 工作单位]", pages[4].keySet().toString());
        assertEquals("九江市  濂溪区", pages[4].get("所在地区"));
    }

    @Test
    public void refusalsReachTheScreen() {
        // 未登录：列表请求被拒，吐司服务器的消息
        ApplyRecordActivity records = Robolectric.buildActivity(ApplyRecordActivity.class).setup().get();
        // Waiting on the toast text ties the check to the server's refusal, not to a list that
        // simply has not loaded yet.
        Host.idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ListView) records.findViewById(R.id.app_lv_ApplyRecordFragment)).getCount());
        // 没有 id 的详情：错误层显示服务器的消息
        Host.login(WANG[0], WANG[1]);
        // Built with no extras, so the request names no record.
        ApplyRecorderDetailsActivity d = Robolectric.buildActivity(ApplyRecorderDetailsActivity.class).setup().get();
        TextView error = d.findViewById(R.id.base_tv_error_msg);
        // The error layer is the parent of the message view; its visibility shows that the failure
        // path ran.
        Host.idleUntil(() -> ((View) error.getParent()).getVisibility() == View.VISIBLE);
        assertEquals("申报记录不存在", error.getText().toString());
    }
}
