/*
 * Drives the 信息变更 (information change) flows as a user would and checks what the stub server ends
 * up holding. Helpers log a person in, open the home screen, follow the intent each tap starts
 * into a freshly built activity, and fill rows by typing, picking dialog items, setting dates or
 * uploading a generated picture. The static fields `main` and `listScreen` carry the home screen
 * and the list screen from one helper call to the next within a test. Each flow saves, waits for
 * the expected toast and then reads the pending record back through the same Retrofit services the
 * app uses.
 */
package com.allenex.app.jxsptatistics;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allenex.app.jxsptatistics.bean.ApplyRecordBean;
import com.allenex.app.jxsptatistics.bean.ApplyRecorderDetailsBean;
import com.allenex.app.jxsptatistics.http.ApplyRecordApiService;
import com.allenex.app.jxsptatistics.http.ApplyRecorderDetailsApiService;
import com.allenex.app.jxsptatistics.messagechangeactivity.BaseMessageChangeActivity;
import com.allenex.app.jxsptatistics.messagechangeactivity.PersonTurnActivity;
import com.allenex.app.jxsptatistics.messagechangeactivity.ProfessionalQualificationActivity;
import com.allenex.app.jxsptatistics.messagechangeactivity.SchoolMessageActivity;
import com.allenex.app.jxsptatistics.messagechangeactivity.WorkChangeActivity;
import com.allenex.app.jxsptatistics.utils.MyEventBus;
import com.allenex.app.jxsptatistics.view.AloneUploadImageView;
import com.allenex.app.jxsptatistics.view.EventBus_UploadSuccessBean;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.lzy.imagepicker.ImagePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 信息变更 and its five screens, from the launcher on, against the stub server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InformationChangeTest {

    /**
     * Name and ID-number pairs of seeded people, in the order the login helpers expect: index 0 is
     * typed as the name and index 1 as the ID.
     */
    static final String[] SUN = {"孙八", "360102199006066666"}, ZHOU = {"周九", "360102199007077777"},
            WU = {"吴十", "360102199008088888"}, WANG = {"王五", "360102199003033333"};

    // ---------- helpers: what a user does ----------

    static MainActivity main;
    /**
     * Set by changeList so that backOnList and the transfer test can pause, resume and tap the
     * same list screen later.
     */
    static ActivityController<MessageChangeActivity> listScreen;

    /** Logs in (when `who` is given), opens the home screen and taps one of its entries; starts the screen it opened. */
    static <T extends Activity> ActivityController<T> openFromHome(String[] who, int entry, Class<T> type) {
        // When `who` is null no login or launch happens and the tap goes to the `main` left by an
        // earlier call, so that call must have logged someone in first.
        Host.startServer();
        if (who != null) {
            Host.login(who[0], who[1]);
            main = Host.launch();
        }
        main.findViewById(entry).performClick();
        // A one-slot array lets the lambda below store the intent it finds, because a lambda may
        // only capture effectively final locals.
        Intent[] got = new Intent[1];
        Host.idleUntil(() -> (got[0] = Host.started(type)) != null);
        return Robolectric.buildActivity(type, got[0]).setup();
    }

    /** Logs in, opens 信息变更 from the home screen and waits for its five rows. */
    static MessageChangeActivity changeList(String[] who) {
        listScreen = openFromHome(who, R.id.app_rl_changeMessage_MainActivity, MessageChangeActivity.class);
        // The five rows are loaded asynchronously, so the count is awaited instead of read right
        // after setup.
        ListView lv = listScreen.get().findViewById(R.id.app_lv_MessageChangeActivity);
        Host.idleUntil(() -> lv.getCount() == 5);
        return listScreen.get();
    }

    /** Back on the list after a screen closed: it reloads; returns its row views. */
    static ListView backOnList() {
        ShadowToast.reset();
        // Pausing and resuming the stored controller is what makes the list reload after a change
        // screen finished.
        listScreen.pause().resume();
        Host.idleFor(500);
        Host.settle(listScreen.get());
        return listScreen.get().findViewById(R.id.app_lv_MessageChangeActivity);
    }

    /**
     * A row counts as pending only when it is disabled and its isPass label is visible; either
     * condition on its own is not enough.
     */
    static boolean pendingRow(ListView lv, int row) {
        View v = lv.getChildAt(row);
        return !v.isEnabled() && v.findViewById(R.id.app_tv_isPass_MessageChangeAdapter).getVisibility() == View.VISIBLE;
    }

    /** Logs in and starts a screen the way its list row does (for the rules, whatever the row's state). */
    static <T extends Activity> T direct(String[] who, Class<T> type) {
        Host.startServer();
        Host.login(who[0], who[1]);
        // Built without an intent, so the screen loads whatever the logged-in person's data gives
        // it and never passes through the list's row checks.
        T screen = Robolectric.buildActivity(type).setup().get();
        Host.idleFor(500);
        return screen;
    }

    /** The rows of a details tab (0 变更前, 1 变更后), as drawn. */
    static String tab(ApplyRecorderDetailsActivity details, int page) {
        // getView() is null until the fragment has been laid out; lv is then null, the loop is
        // skipped and an empty string comes back, which the callers' waits treat as not ready yet.
        View view = details.getSupportFragmentManager().getFragments().get(page).getView();
        ListView lv = view == null ? null : view.findViewById(R.id.app_lv_ApplyRecorderDetailsFragment);
        StringBuilder b = new StringBuilder();
        for (int i = 0; lv != null && i < lv.getCount(); i++) {
            // Asking the adapter for every position covers rows the ListView has not laid out as
            // children. Each row is appended as key=value; so callers can search for a whole pair,
            // e.g. "单位名称=示例会计服务有限公司;".
            View row = lv.getAdapter().getView(i, null, lv);
            b.append(((TextView) row.findViewById(R.id.app_tv_key_ApplyRecorderDetailsAdapter)).getText()).append('=')
                    .append(((TextView) row.findViewById(R.id.app_tv_valuse_ApplyRecorderDetailsAdapter)).getText()).append(';');
        }
        return b.toString();
    }

    /** Taps a row of the list; returns the screen it opened, or null. */
    static <T extends Activity> T tapRow(MessageChangeActivity list, int row) {
        ListView lv = list.findViewById(R.id.app_lv_MessageChangeActivity);
        // Lays out the list first, because performItemClick needs row views to exist.
        Host.settle(list);
        // Drains the started-activity queue so that the peek below reflects only the activity, if
        // any, that this row tap starts.
        while (shadowOf(list).getNextStartedActivity() != null) {
            // drop what the home screen started (the version check)
        }
        shadowOf(lv).performItemClick(row);
        // Returns null when the tap starts nothing, which happens when the row is disabled or the
        // tap is refused with a toast.
        return shadowOf(list).peekNextStartedActivity() == null ? null : Host.follow(list);
    }

    /**
     * Row indexes follow the list: 0 basic information, 1 work unit, 2 education, 3 qualification,
     * 4 transfer.
     */
    static <T extends Activity> T open(String[] who, int row) {
        T screen = tapRow(changeList(who), row);
        Host.idleFor(500);
        return screen;
    }

    /**
     * Each form row wraps its own EditText under the shared id rows_et_value, so the row id picks
     * which field gets the text.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id).findViewById(R.id.rows_et_value)).setText(text);
    }

    static String shown(Activity a, int id) {
        View row = a.findViewById(id);
        View v = row.findViewById(R.id.rows_et_value);
        // Picker rows have no EditText and show their value in rows_tv_value, so whichever of the
        // two views exists is read.
        return ((TextView) (v != null ? v : row.findViewById(R.id.rows_tv_value))).getText().toString();
    }

    /** Picks item `which` of a list row's dialog (area rows: city then county). */
    static void pick(Activity a, int id, int... which) {
        // Each index in `which` is clicked in whatever AlertDialog is newest at that moment, so a
        // second index lands in the dialog opened by the first choice.
        a.findViewById(id).performClick();
        for (int w : which) {
            shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(w);
        }
        Host.idleFor(50);
    }

    static void date(Activity a, int id, int y, int m, int d) {
        a.findViewById(id).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at zero, so date(..., 2024, 5, 20) calls updateDate(2024,
        // 4, 20).
        dialog.updateDate(y, m - 1, d);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps the upload view, picks the picture in the picker and, if `wait`, waits for the upload's URL. */
    static String upload(Activity a, int id, boolean wait) throws Exception {
        // Writes a 1600×1200 green PNG into the public Pictures directory so the picker has an
        // image to list at position 0.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "certificate.png"))) {
            Bitmap picture = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
            picture.eraseColor(0xFF4CAF50);
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> paths = new ArrayList<>();
        // The subscription is made before the click so that no upload-success event can fire
        // before anyone is listening.
        Disposable d = MyEventBus.sub.subscribe(o -> {
            if (o instanceof EventBus_UploadSuccessBean) paths.add(((EventBus_UploadSuccessBean) o).getPath());
        });
        a.findViewById(id).performClick();
        // The upload view starts the picker for a result; that request is taken, and the plain
        // started-activity queue is drained as well so later tapRow and peek checks don't see it.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).getNextStartedActivity();
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, asked.intent).setup().get();
        shadowOf((ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(0);
        // Hands the picker's result back to the screen as if the picker had returned, which is
        // what starts the upload.
        shadowOf(a).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // With `wait` false the upload is left running, which the rule tests rely on to see the
        // "等待图片上传" (waiting for the picture upload) refusal.
        if (wait) {
            Host.idleUntil(() -> !paths.isEmpty());
            Host.idleFor(100);
        }
        // Disposing stops events from later uploads in the same test from being added to this
        // call's list; only the first path is returned.
        d.dispose();
        return wait ? paths.get(0) : null;
    }

    static void save(Activity a, int id, String toast) {
        // Clears earlier toasts so that a toast text repeated from a previous save cannot satisfy
        // this wait.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        Host.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The person's newest pending record of a type, as the server details it. */
    static ApplyRecorderDetailsBean pending(int type) {
        // Lists the logged-in person's records with the query arguments "1" and "0", then fetches
        // the full details of the first record whose type matches, in the server's order. The
        // tests pass 1 after a work-unit change, 2 for education, 3 for qualification and 4 for
        // transfer.
        for (ApplyRecordBean.ListBean r : OkHttpUtils.getRetrofit().create(ApplyRecordApiService.class)
                .findMApplys("1", "0").blockingFirst().getBody().getList()) {
            if (r.getType() == type) {
                return OkHttpUtils.getRetrofit().create(ApplyRecorderDetailsApiService.class)
                        .mApplyDetail("" + r.getId()).blockingFirst().getBody();
            }
        }
        // Fails the test when no record of that type comes back.
        throw new AssertionError("no pending record of type " + type);
    }


    // ---------- jobs ----------

    @Test
    public void listGreysAPendingRowAndKeepsTheTransferClosed() throws Exception {
        // WANG is seeded with a pending qualification change, so row 3 is greyed out. Tapping it
        // opens nothing, the transfer row is refused with a toast, and row 0 still opens.
        MessageChangeActivity list = changeList(WANG);
        Host.settle(list);
        Host.screenshot(list, "change_list_wangwu");
        assertTrue(pendingRow(list.findViewById(R.id.app_lv_MessageChangeActivity), 3));
        assertNull(tapRow(list, 3));
        assertNull(tapRow(list, 4));
        assertEquals("存在未审核的信息变更，暂时不能调转！", ShadowToast.getTextOfLatestToast());
        assertTrue(tapRow(list, 0) instanceof BaseMessageChangeActivity);
    }

    /**
     * Checks the validation order on save: an empty mobile is reported as missing, then a short
     * number, then an email without a domain ending; only after all of them pass does "保存成功"
     * (saved successfully) appear.
     */
    @Test
    public void basicInformationRefusesBadValuesSavesAndShowsThemFromMyRecord() throws Exception {
        BaseMessageChangeActivity base = open(SUN, 0);
        int mobile = R.id.app_he_mobile_BaseMessageChangeActivity, email = R.id.app_he_email_BaseMessageChangeActivity,
                button = R.id.app_tv_save_BaseMessageChangeActivity;
        assertEquals("13800000006", shown(base, mobile));
        assertEquals("demo@example.com", shown(base, email));
        type(base, mobile, "");
        save(base, button, "请填写必填项");
        type(base, mobile, "1380000");
        save(base, button, "请输入正确的手机号码");
        type(base, mobile, "13912345606");
        type(base, email, "sunba@example");
        save(base, button, "请输入正确的邮箱");
        type(base, email, "sunba@example.com");
        save(base, button, "保存成功");
        // Reopens the same screen through the home screen's 我的档案 (my file) entry, reusing `main`
        // because `who` is null. The email is awaited because it is loaded asynchronously.
        BaseMessageChangeActivity again = openFromHome(null, R.id.app_rl_myDangan_MainActivity, BaseMessageChangeActivity.class).get();
        Host.idleUntil(() -> shown(again, email).equals("sunba@example.com"));
        assertEquals("13912345606", shown(again, mobile));
        Host.screenshot(again, "change_basic_reopened");
    }

    /**
     * Submits a work-unit change, sees the list mark row 1 pending, then finds it in the
     * application records. Fragment 1 there holds the pending list, and the details screen shows
     * the old values on the 变更前 (before) tab and the new ones on the 变更后 (after) tab.
     */
    @Test
    public void workUnitChangeInWorkFilesAPendingRecordWithBeforeAndAfter() throws Exception {
        WorkChangeActivity work = open(SUN, 1);
        assertEquals("示例会计服务有限公司", shown(work, R.id.app_he_workunitname_WorkChangeActivity));
        type(work, R.id.app_he_workunitname_WorkChangeActivity, "新示例会计有限公司");
        pick(work, R.id.app_hw_accountpost_WorkChangeActivity, 1);
        String file = upload(work, R.id.app_ai_uploadImage_WorkChangeActivity, true);
        Host.screenshot(work, "change_work_filled");
        save(work, R.id.app_tv_save_WorkChangeActivity, "提交成功");
        // A successful submit finishes the change screen, which is why backOnList can resume the
        // list right after.
        assertTrue(work.isFinishing());
        assertTrue(pendingRow(backOnList(), 1));
        ApplyRecordActivity records = openFromHome(null, R.id.app_rl_applyRecorder_MainActivity, ApplyRecordActivity.class).get();
        ListView pending = records.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.app_lv_ApplyRecordFragment);
        Host.idleUntil(() -> pending.getCount() > 0);
        Host.settle(records);
        assertEquals("工作单位变更", ((TextView) pending.getChildAt(0).findViewById(R.id.app_tv_type_ApplyRecordAdapter)).getText());
        shadowOf(pending).performItemClick(0);
        ApplyRecorderDetailsActivity details = Host.follow(records);
        Host.idleUntil(() -> details.getSupportFragmentManager().getFragments().size() == 2
                && !tab(details, 0).isEmpty() && !tab(details, 1).isEmpty());
        String before = tab(details, 0), after = tab(details, 1);
        assertTrue(before, before.contains("单位名称=示例会计服务有限公司;") && before.contains("会计岗位=会计主管;"));
        assertTrue(after, after.contains("单位名称=新示例会计有限公司;") && after.contains("会计岗位=出纳;"));
        Host.screenshot(details, "change_work_record_details");
        // The URL returned by the upload must be the one the server stored as the work file.
        assertEquals(file, pending(1).getDetail().getMWorkunitdetailNet().getWorkFile());
    }

    /**
     * WU is seeded with no work unit, so the unit section is hidden and only the address is
     * required. The unit name is filed as an empty string.
     */
    @Test
    public void workUnitChangeWithoutAUnitAsksOnlyForTheAddress() throws Exception {
        WorkChangeActivity work = open(WU, 1);
        assertEquals(View.GONE, work.findViewById(R.id.app_ll_haveWork_WorkChangeActivity).getVisibility());
        assertEquals("示例街3号", shown(work, R.id.app_he_areaAddress_WorkChangeActivity));
        type(work, R.id.app_he_areaAddress_WorkChangeActivity, "");
        save(work, R.id.app_tv_save_WorkChangeActivity, "请填写必填项");
        type(work, R.id.app_he_areaAddress_WorkChangeActivity, "示例街8号");
        Host.screenshot(work, "change_work_nounit");
        save(work, R.id.app_tv_save_WorkChangeActivity, "提交成功");
        ApplyRecorderDetailsBean.DetailBean.MWorkunitdetailNetBean after = pending(1).getDetail().getMWorkunitdetailNet();
        assertEquals("示例街8号", after.getAddress());
        assertEquals("", after.getWorkunitname());
    }

    /**
     * Picking item 1 of the type row switches to the part-time section, whose own fields and
     * upload are then submitted. The pick indexes come back from the server as codes one higher:
     * type 1 becomes "2" and culture 3 becomes "4".
     */
    @Test
    public void educationPartTimeSendsItsOwnNewCertificate() throws Exception {
        SchoolMessageActivity school = open(SUN, 2);
        pick(school, R.id.app_hw_type_SchoolMessageActivity, 1);
        assertEquals(View.VISIBLE, school.findViewById(R.id.app_ll_no_SchoolMessageActivity).getVisibility());
        pick(school, R.id.app_hw_jobculture_SchoolMessageActivity, 3);
        pick(school, R.id.app_hw_jobprofession_SchoolMessageActivity, 1);
        pick(school, R.id.app_hw_jobdegree_SchoolMessageActivity, 0);
        date(school, R.id.app_hw_jobgraduatedate_SchoolMessageActivity, 2020, 7, 1);
        type(school, R.id.app_he_jobschool_SchoolMessageActivity, "示例函授学院");
        type(school, R.id.app_he_jobeducertno_SchoolMessageActivity, "JOB2020000001");
        String file = upload(school, R.id.app_ai_jobuploadImage_SchoolMessageActivity, true);
        assertTrue(file, file.contains("_13_"));
        Host.screenshot(school, "change_school_parttime");
        save(school, R.id.app_tv_save_SchoolMessageActivity, "提交成功");
        ApplyRecorderDetailsBean.DetailBean.MCulturedetailNetBean after = pending(2).getDetail().getMCulturedetailNet();
        assertEquals("2", after.getCulturetype());
        assertEquals("4", after.getCultureCode());
        assertEquals("示例函授学院", after.getSchool());
        assertEquals("JOB2020000001", after.getCertificatenum());
        assertEquals(file, after.getCultureFile());
    }

    /**
     * WU's full-time section is pre-filled. Changing the school and picking degree item 1 files
     * culture type "1" and degree code "2".
     */
    @Test
    public void educationFullTimeFilesTheNewSchoolAndCertificate() throws Exception {
        SchoolMessageActivity school = open(WU, 2);
        assertEquals("示例财经大学", shown(school, R.id.app_he_school_SchoolMessageActivity));
        type(school, R.id.app_he_school_SchoolMessageActivity, "新示例大学");
        pick(school, R.id.app_hw_degree_SchoolMessageActivity, 1);
        String file = upload(school, R.id.app_ai_uploadImage_SchoolMessageActivity, true);
        save(school, R.id.app_tv_save_SchoolMessageActivity, "提交成功");
        ApplyRecorderDetailsBean.DetailBean.MCulturedetailNetBean after = pending(2).getDetail().getMCulturedetailNet();
        assertEquals("1", after.getCulturetype());
        assertEquals("新示例大学", after.getSchool());
        assertEquals("2", after.getDegreeCode());
        assertEquals(file, after.getCultureFile());
    }

    /**
     * Picking an abacus level reveals the abacus-number row and makes it required, so the first
     * save is refused. Level item 2 files as code "3", and abacus and CPA item 0 each file as "1".
     */
    @Test
    public void qualificationChangeFilesThePrefilledRowsWithTheNewOnes() throws Exception {
        ProfessionalQualificationActivity qu = open(SUN, 3);
        assertEquals("中级", shown(qu, R.id.app_hw_qualificationslevel_ProfessionalQualificationActivity));
        assertEquals("ZJ2018000001", shown(qu, R.id.app_he_qualificationsfileno_ProfessionalQualificationActivity));
        assertEquals(View.GONE, qu.findViewById(R.id.app_he_abacusno_ProfessionalQualificationActivity).getVisibility());
        pick(qu, R.id.app_hw_qualificationslevel_ProfessionalQualificationActivity, 2);
        type(qu, R.id.app_he_qualificationsfileno_ProfessionalQualificationActivity, "GJ2024000001");
        date(qu, R.id.app_hw_qualificationsgetdate_ProfessionalQualificationActivity, 2024, 5, 20);
        pick(qu, R.id.app_hw_pAbacuslevel_ProfessionalQualificationActivity, 0);
        assertEquals(View.VISIBLE, qu.findViewById(R.id.app_he_abacusno_ProfessionalQualificationActivity).getVisibility());
        save(qu, R.id.app_tv_save_ProfessionalQualificationActivity, "请填写必填项");
        type(qu, R.id.app_he_abacusno_ProfessionalQualificationActivity, "ZS0001");
        pick(qu, R.id.app_hw_iscpa_ProfessionalQualificationActivity, 0);
        String file = upload(qu, R.id.app_ai_uploadImage_ProfessionalQualificationActivity, true);
        Host.screenshot(qu, "change_qualification_filled");
        save(qu, R.id.app_tv_save_ProfessionalQualificationActivity, "提交成功");
        ApplyRecorderDetailsBean.DetailBean.MQualificationsdetailNetBean after = pending(3).getDetail().getMQualificationsdetailNet();
        assertEquals("3", after.getQualificationslevelCode());
        assertEquals("GJ2024000001", after.getQualificationsno());
        // The get-date comes back as epoch milliseconds; formatting it with the app's own
        // Utils.formatDate checks that the day picked in the dialog survived the round trip.
        assertEquals("2024-05-20", com.allenex.app.jxsptatistics.utils.Utils.formatDate(new java.util.Date(after.getQualificationsgetdate())));
        assertEquals("1", after.getAbacuslevelCode());
        assertEquals("ZS0001", after.getAbacusno());
        assertEquals("1", after.getIscpa());
        assertEquals(file, after.getQualiFile());
    }

    /**
     * Picking city item 1 and then county item 0 shows both names joined by two spaces and reveals
     * the town row, which save requires. The record keeps the old area in formateDetail and the
     * new one in detail. Afterwards rows 0 to 3 all refuse with the transfer-pending toast.
     */
    @Test
    public void transferFilesTheNewAreaAndThenBlocksTheOtherChanges() throws Exception {
        PersonTurnActivity turn = open(ZHOU, 4);
        pick(turn, R.id.app_hw_area_PersonTurnActivity, 1, 0);
        assertEquals("九江市  濂溪区", shown(turn, R.id.app_hw_area_PersonTurnActivity));
        assertEquals(View.VISIBLE, turn.findViewById(R.id.app_hw_town_PersonTurnActivity).getVisibility());
        String file = upload(turn, R.id.app_ai_uploadImage_PersonTurnActivity, true);
        save(turn, R.id.app_tv_save_PersonTurnActivity, "请填写必填项");
        pick(turn, R.id.app_hw_town_PersonTurnActivity, 0);
        Host.screenshot(turn, "change_transfer_filled");
        save(turn, R.id.app_tv_save_PersonTurnActivity, "提交成功");
        ApplyRecorderDetailsBean rec = pending(4);
        assertEquals("南昌市 东湖区 公园街道", rec.getFormateDetail().getCity() + " " + rec.getFormateDetail().getCounty() + " " + rec.getFormateDetail().getAreaName());
        assertEquals("九江市 濂溪区 十里街道", rec.getDetail().getCity() + " " + rec.getDetail().getCounty() + " " + rec.getDetail().getAreaName());
        ListView lv = backOnList();
        assertTrue(pendingRow(lv, 4));
        // The toast is reset before each tap so that every row's refusal has to produce the
        // message itself.
        for (int i = 0; i < 4; i++) {
            ShadowToast.reset();
            assertNull(tapRow(listScreen.get(), i));
            assertEquals("人员调转申请处理中，暂时不能信息变更！", ShadowToast.getTextOfLatestToast());
        }
        Host.screenshot(listScreen.get(), "change_list_transfer_pending");
        assertTrue(file.contains("_15_"));
    }

    // ---------- rules ----------

    @Test
    public void workUnitRowsLockWhenNotInWorkAndSaveWaitsForTheUpload() throws Exception {
        // Saving while the upload is still running is refused with "等待图片上传" before any field
        // check; once the upload is done, check() reports the empty unit name as missing.
        WorkChangeActivity work = direct(SUN, WorkChangeActivity.class);
        type(work, R.id.app_he_workunitname_WorkChangeActivity, "");
        upload(work, R.id.app_ai_uploadImage_WorkChangeActivity, false);
        save(work, R.id.app_tv_save_WorkChangeActivity, "等待图片上传");
        AloneUploadImageView image = work.findViewById(R.id.app_ai_uploadImage_WorkChangeActivity);
        Host.idleUntil(image::isUploadSuccess);
        assertEquals("请填写必填项", work.check());
        // Picking item 1 of the at-work row reveals the end date, locks the unit fields and brings
        // back the stored unit name. Taps on the account post and on the image then open no dialog
        // and no picker, and check() passes.
        pick(work, R.id.app_hw_isatwork_WorkChangeActivity, 1);
        assertEquals(View.VISIBLE, work.findViewById(R.id.app_hw_endDate_WorkChangeActivity).getVisibility());
        assertFalse(work.findViewById(R.id.app_he_workunitname_WorkChangeActivity).findViewById(R.id.rows_et_value).isEnabled());
        assertEquals("示例会计服务有限公司", shown(work, R.id.app_he_workunitname_WorkChangeActivity));
        android.app.Dialog last = ShadowDialog.getLatestDialog();
        work.findViewById(R.id.app_hw_accountpost_WorkChangeActivity).performClick();
        image.performClick();
        assertTrue(last == ShadowDialog.getLatestDialog() && shadowOf(work).getNextStartedActivityForResult() == null);
        assertEquals("", work.check());
        Host.screenshot(work, "change_work_notinwork");
        // Picking item 0 reverses the lock: the end date hides again and the unit name becomes
        // editable.
        pick(work, R.id.app_hw_isatwork_WorkChangeActivity, 0);
        assertEquals(View.GONE, work.findViewById(R.id.app_hw_endDate_WorkChangeActivity).getVisibility());
        assertTrue(work.findViewById(R.id.app_he_workunitname_WorkChangeActivity).findViewById(R.id.rows_et_value).isEnabled());
    }

    @Test
    public void educationChecksOnlyTheChosenSectionAndWaitsForItsOwnUpload() throws Exception {
        // check() only looks at the section chosen by the type row: the empty full-time school
        // fails it, but after switching to part-time with culture "无" (none) it passes. Choosing
        // culture item 3 makes the part-time fields required again.
        SchoolMessageActivity school = direct(SUN, SchoolMessageActivity.class);
        type(school, R.id.app_he_school_SchoolMessageActivity, "");
        assertEquals("请填写必填项", school.check());
        upload(school, R.id.app_ai_uploadImage_SchoolMessageActivity, false);
        save(school, R.id.app_tv_save_SchoolMessageActivity, "等待图片上传");
        Host.idleUntil(((AloneUploadImageView) school.findViewById(R.id.app_ai_uploadImage_SchoolMessageActivity))::isUploadSuccess);
        pick(school, R.id.app_hw_type_SchoolMessageActivity, 1);
        assertEquals("无", shown(school, R.id.app_hw_jobculture_SchoolMessageActivity));
        assertEquals("", school.check());
        pick(school, R.id.app_hw_jobculture_SchoolMessageActivity, 3);
        assertEquals("请填写必填项", school.check());
    }

    @Test
    public void qualificationLevel99AndDuty7LeaveTheirRowsOut() throws Exception {
        // Level item 3 hides the level section and files code "99"; duty item 4 hides the hire
        // date and files duty code "7". The qualification file stays the same in both the before
        // and the after records, since no new picture was uploaded.
        ProfessionalQualificationActivity qu = open(WU, 3);
        pick(qu, R.id.app_hw_qualificationslevel_ProfessionalQualificationActivity, 3);
        assertEquals(View.GONE, qu.findViewById(R.id.app_ll_qualificationslevel_ProfessionalQualificationActivity).getVisibility());
        pick(qu, R.id.app_hw_technicalduty_ProfessionalQualificationActivity, 4);
        assertEquals(View.GONE, qu.findViewById(R.id.app_hw_technicaldutyhiredate_ProfessionalQualificationActivity).getVisibility());
        save(qu, R.id.app_tv_save_ProfessionalQualificationActivity, "提交成功");
        ApplyRecorderDetailsBean rec = pending(3);
        assertEquals("99", rec.getDetail().getMQualificationsdetailNet().getQualificationslevelCode());
        assertEquals("7", rec.getDetail().getMQualificationsdetailNet().getDutyCode());
        assertEquals(rec.getFormateDetail().getMQualificationsdetailNet().getQualiFile(), rec.getDetail().getMQualificationsdetailNet().getQualiFile());
    }
}
