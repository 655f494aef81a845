/*
 * Drives the registration form end to end under Robolectric, against the local server that Host
 * starts. A newly registered user opens the form from the home screen, fills four steps through a
 * small row-spec language, uploads the attachments and lands on the progress screen. Other cases
 * prefill steps 1-4 through a draft stored in BaseSp so they reach later steps quickly. They cover
 * the toasts that refuse 下一步 or 提交, the progress screen for each review state the server answers,
 * and the other home entries. The helpers all read the form field, which a test must set before
 * calling row, right, grid, slot, status, upload or submit.
 */
package com.allenex.app.jxsptatistics;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.allenex.app.jxsptatistics.messagechangeactivity.BaseMessageChangeActivity;
import com.allenex.app.jxsptatistics.progress.ApplyProgressActivity;
import com.allenex.app.jxsptatistics.view.UploadImageView;
import com.allenex.lib.base_module.data.BaseSp;
import com.lzy.imagepicker.ImagePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 信息登记 for a new person from the app's start (steps, uploads, submit), the progress screen, the other entries by state. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegistrationFormTest {

    /**
     * The status text the progress screen shows after a submission; three checks compare against
     * it.
     */
    private static final String UNDER_REVIEW = "审核中";
    /**
     * The form under test. Each test that opens the form sets it, and the helpers read it, so
     * calling a helper before the form is opened dereferences null.
     */
    private ApplyMessageActivity form;

    @Before
    public void setUp() throws Exception {
        // The server starts before each test. The two files go into the public Pictures directory,
        // where the image picker lists them by file name: a 40 by 30 opaque PNG that uploads, and
        // a zero-length file.
        Host.startServer();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF1E78C8);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "photo.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new FileOutputStream(new File(pictures, "broken.png")).close(); // empty: the server refuses it
    }

    @Test
    public void newPersonFillsTheFiveStepsAndSubmits() throws Exception {
        MainActivity main = registerAndLaunch("卫东");
        // For a person with no record, 信息登记 opens the form itself rather than the progress screen.
        form = open(main, R.id.app_rl_messageRegister_MainActivity, ApplyMessageActivity.class);
        // Each fill call works one step and then checks that 下一步 moved on by reading the next
        // step's title.
        fill(1, "hw_credentialstype:0 he_email=weidong@example.com hw_nation:0 hw_sex:0 hw_birthdaydate@1991-5-20"
                + " hw_country:0 hw_politicalface:2", "申报信息-工作单位");
        fill(2, "he_workunitcode=91360100000000009X he_workunitname=示例账务有限公司 hw_hireDate@2016-3-1 hw_CompanyAddress:0:1"
                + " hw_area2:0 he_workAddress=示例路8号 hw_workuniteconomytype:2 he_phone=07918888888 hw_accountpost:1"
                + " hw_administrativeduty:4 hw_accountstartdate@2014-7-1", "申报信息-学历信息");
        fill(3, "hw_culture:3 hw_degree:0 hw_graduatedate@2013-6-30 he_educertno=100001201306000123 hw_profession:0"
                + " he_school=示例财经大学", "申报信息-会计专业技术资格");
        fill(4, "hw_qualificationslevel:0 hw_qualificationstype:0 hw_qualificationsgetmode:0 hw_qualificationsgetdate@2017-9-9"
                + " he_qualificationsfileno=CJ2017000123 hw_technicalduty:0 hw_technicaldutyhiredate@2018-1-2 hw_pAbacuslevel:1"
                + " he_abacusno=DS2015000456 hw_iscpa:1 hw_iscta:1 hw_iscpv:1", "申报信息-附件上传");
        // photo, ID front and back, full-time certificate, work certificate, qualification certificate
        assertEquals(6, grid().getChildCount());
        // upload waits for each slot to report success before the next pick, so only one upload is
        // ever in flight.
        for (int i = 0; i < 6; i++) {
            upload(i, "photo.png");
        }
        Host.idleFor(300);
        Host.screenshot(form, "5_step5_attachments");
        ApplyProgressActivity progress = submit();
        assertEquals(UNDER_REVIEW, text(progress, R.id.app_tv_status_ApplyProgressActivity));
        assertEquals("您已经提交审核资料，我们将在3-5个工作日内审核，请耐心等待", text(progress, R.id.app_tv_msg_ApplyProgressActivity));
        Host.screenshot(progress, "6_progress_submitted");
        // Opening the same entry again now leads to the progress screen, so the server reports the
        // new record as under review.
        progress = open(main, R.id.app_rl_messageRegister_MainActivity, ApplyProgressActivity.class);
        assertEquals(UNDER_REVIEW, text(progress, R.id.app_tv_status_ApplyProgressActivity));
    }

    @Test
    public void nextRefusesAnEmptyRequiredRowThenABadEmailOrPhone() {
        Host.login("张三", "360102199001011111");
        // The draft satisfies steps 1-4, so only the row edited in each try decides whether 下一步 is
        // refused.
        draft();
        form = open(Host.launch(), R.id.app_rl_messageRegister_MainActivity, ApplyMessageActivity.class);
        // Each try gives a step-1 row, the text to set and the toast expected from 下一步, or null
        // when the step is accepted. The third try leaves the email still malformed yet expects
        // the phone message, so the phone is checked before the email.
        String[][] tries = {{"he_email", "", "请填写必填项"}, {"he_email", "zhangsan@example", "请输入正确的邮箱"},
                {"tv_phoneNumber", "1380000000", "请输入正确的手机号码"}, {"he_email", "zhangsan@example.com", "请输入正确的手机号码"},
                {"tv_phoneNumber", "13800000001", null}};
        for (String[] t : tries) {
            ((EditText) row(1, t[0]).findViewById(R.id.rows_et_value)).setText(t[1]);
            // right clears toasts before clicking, so a null result means this click gave no toast
            // and the pager moved on.
            assertEquals(t[2], right());
        }
        assertEquals("申报信息-工作单位", text(form, R.id.app_tv_title_AppMessageActivity));
    }

    @Test
    public void submitWaitsForAnUploadAndAFailedUploadCanBeRetried() throws Exception {
        MainActivity main = registerAndLaunch("蒋南");
        draft();
        form = open(main, R.id.app_rl_messageRegister_MainActivity, ApplyMessageActivity.class);
        // Four clicks pass steps 1-4. The draft's qualification level 1 also satisfies step 4's
        // rule for a person who is not in work.
        for (int step = 0; step < 4; step++) {
            right();
        }
        // not in work, culture 99, qualification level 1: photo, ID front and back, qualification certificate
        assertEquals(4, grid().getChildCount());
        upload(0, "photo.png");
        upload(1, "photo.png");
        // pickImage is used instead of upload because upload would wait for a success that never
        // comes for the empty file.
        pickImage(3, "broken.png");
        // The failure text appears in the slot's own status row. The same slot is then picked
        // again to retry.
        Host.idleUntil(() -> status(3).getText().toString().equals("上传会计专业技术资格证书失败，请重新上传"));
        Host.screenshot(form, "7_step5_upload_failed");
        upload(3, "photo.png");
        upload(2, "photo.png");
        pickImage(0, "photo.png"); // a new photo, and 提交 while it is on its way
        // No idling happens between the pick and this click, so slot 0's upload is still running
        // and 提交 is refused.
        assertEquals("等待图片上传成功", right());
        // A hidden status row means the new photo finished uploading, so the submission can now go
        // through.
        Host.idleUntil(() -> !status(0).isShown());
        assertEquals(UNDER_REVIEW, text(submit(), R.id.app_tv_status_ApplyProgressActivity));
    }

    @Test
    public void progressScreenShowsEachState() throws Exception {
        // Each person gives a name, an ID number, the expected status and the expected message,
        // which is empty when the message row is hidden.
        String[][] people = {{"赵六", "360102199004044444", "审核未通过", "身份证照片不清晰，请重新上传"},
                {"李四", "360102199002022222", UNDER_REVIEW, ""},
                {"钱七", "36010219900505555X", "资料不完整", "您的学历信息不完整，请补充学历证书编号后重新提交"}};
        for (String[] p : people) {
            Host.login(p[0], p[1]);
            ApplyProgressActivity progress = open(Host.launch(), R.id.app_rl_messageRegister_MainActivity, ApplyProgressActivity.class);
            assertEquals(p[2], text(progress, R.id.app_tv_status_ApplyProgressActivity));
            View msg = progress.findViewById(R.id.app_tv_msg_ApplyProgressActivity);
            assertEquals(p[3], msg.isShown() ? text(progress, R.id.app_tv_msg_ApplyProgressActivity) : "");
            // The message and the resubmit button are shown together or hidden together.
            assertEquals(msg.isShown(), progress.findViewById(R.id.app_tv_resubmit_ApplyProgressActivity).isShown());
            Host.screenshot(progress, "8_progress_" + p[0]);
        }
    }

    @Test
    public void otherEntriesToastByStateAndOpenTheirScreensWhenApproved() {
        // Each person not yet approved is paired with the one toast that all three entries show.
        String[][] people = {{"赵六", "360102199004044444", "您的申报信息被驳回，请进入信息登记查看"},
                {"张三", "360102199001011111", "您还未完善信息，请进行信息登记。"},
                {"李四", "360102199002022222", "您的申报信息正在审核，通过后再查看"},
                {"钱七", "36010219900505555X", "您有部分数据未完善，请进行信息登记"}};
        int[] entries = {R.id.app_rl_myDangan_MainActivity, R.id.app_rl_changeMessage_MainActivity, R.id.app_rl_applyRecorder_MainActivity};
        for (String[] p : people) {
            Host.login(p[0], p[1]);
            MainActivity main = Host.launch();
            for (int entry : entries) {
                // The count is taken before the click. Waiting for it to rise keeps the check from
                // matching the previous entry's toast, which has the same text.
                int shown = ShadowToast.shownToastCount();
                main.findViewById(entry).performClick();
                Host.idleUntil(() -> ShadowToast.shownToastCount() > shown);
                assertEquals(p[2], ShadowToast.getTextOfLatestToast());
            }
        }
        // For the approved person, each entry starts its screen instead of showing a toast. The
        // screens are listed in the same order as the entries.
        Host.login("王五", "360102199003033333");
        MainActivity main = Host.launch();
        Class<?>[] screens = {BaseMessageChangeActivity.class, MessageChangeActivity.class, ApplyRecordActivity.class};
        for (int i = 0; i < 3; i++) {
            main.findViewById(entries[i]).performClick();
            // Copied into a local so the lambda captures an effectively final value.
            Class<?> screen = screens[i];
            Host.idleUntil(() -> Host.started(screen) != null);
        }
    }

    @Test
    public void leftButtonAndBackGoBackAStepAndLeaveFromStepOne() {
        Host.login("张三", "360102199001011111");
        draft();
        form = open(Host.launch(), R.id.app_rl_messageRegister_MainActivity, ApplyMessageActivity.class);
        right();
        right();
        // With the form on step 3, the left button goes back to step 2.
        form.findViewById(R.id.app_tv_left_ApplyMessageActivity).performClick();
        assertEquals("申报信息-工作单位", text(form, R.id.app_tv_title_AppMessageActivity));
        // The back key also steps back instead of closing the form.
        form.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("申报信息-个人信息", text(form, R.id.app_tv_title_AppMessageActivity));
        // On step 1 the left button has no step to go back to, so it finishes the activity.
        form.findViewById(R.id.app_tv_left_ApplyMessageActivity).performClick();
        assertTrue(form.isFinishing());
    }

    // ---------- as a user does it ----------

    private static MainActivity registerAndLaunch(String name) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.app_tv_register_LoginActivity).performClick();
        RegisterActivity register = Host.follow(login);
        // Masking with Long.MAX_VALUE keeps the remainder non-negative. Ten zero-padded digits
        // follow the eight-digit prefix, for 18 characters in all; for example, nanoTime
        // 123456789012345 gives 6789012345. Each run therefore registers a fresh ID number.
        String id = String.format("36010219%010d", (System.nanoTime() & Long.MAX_VALUE) % 10000000000L);
        ((EditText) register.findViewById(R.id.app_et_name_RegisterActivity)).setText(name);
        ((EditText) register.findViewById(R.id.app_et_cardID_RegisterActivity)).setText(id);
        ((EditText) register.findViewById(R.id.app_et_phoneNumber_RegisterActivity)).setText("13912345678");
        register.findViewById(R.id.app_tv_register_RegisterActivity).performClick();
        // The register screen finishes once registration succeeds; only then is the home screen
        // launched.
        Host.idleUntil(register::isFinishing);
        return Host.launch();
    }

    /** Clicks a home-screen entry and starts the screen it opens (passing by the version check's screen). */
    private static <T extends Activity> T open(Activity from, int entry, Class<T> type) {
        from.findViewById(entry).performClick();
        return next(type);
    }

    private static <T extends Activity> T next(Class<T> type) {
        // The one-element array lets the lambda hand the started Intent out. idleUntil keeps
        // idling until Host.started reports an activity of this type.
        Intent[] intent = new Intent[1];
        Host.idleUntil(() -> (intent[0] = Host.started(type)) != null);
        // Building the activity with the captured Intent lets the screen read the extras it was
        // started with.
        T activity = Robolectric.buildActivity(type, intent[0]).setup().get();
        Host.idleFor(100);
        return activity;
    }

    private View row(int step, String name) {
        // A short row name maps to a resource name. For example, step 1 and "hw_sex" give
        // app_hw_sex_ApplyMessageNo_1Fragment.
        return form.findViewById(form.getResources().getIdentifier("app_" + name + "_ApplyMessageNo_" + step + "Fragment", "id", form.getPackageName()));
    }

    /**
     * Fills a step: "he_x=text" types, "hw_x:i" picks item i (an area row: city i, then county j with "hw_x:i:j"),
     * "hw_x@y-m-d" picks a date; then screenshots it, clicks 下一步 and checks the next step's title.
     */
    private void fill(int step, String rows, String nextTitle) throws Exception {
        for (String r : rows.split(" ")) {
            // Splitting on any of = : @ leaves the row name in p[0] and the picked indices or the
            // date in the rest.
            String[] p = r.split("[=:@]");
            View row = row(step, p[0]);
            // The typed text is taken after the first '=' instead of from p[1], so a value
            // containing ':' or '@' stays whole.
            if (r.contains("=")) {
                ((EditText) row.findViewById(R.id.rows_et_value)).setText(r.substring(r.indexOf('=') + 1));
                continue;
            }
            // A pick row opens a date picker or a list dialog, and the next steps work on
            // whichever is latest.
            row.performClick();
            if (r.contains("@")) {
                String[] d = p[1].split("-");
                DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
                // DatePicker months are zero-based, so 5 in the spec becomes 4.
                dialog.updateDate(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                Host.idleFor(20);
            }
            // Date rows are skipped here. For list rows each index is clicked in the latest
            // dialog, so "hw_CompanyAddress:0:1" picks city 0 and then county 1 in the dialog that
            // pick opened.
            for (int i = 1; i < p.length && !r.contains("@"); i++) {
                ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, Integer.parseInt(p[i]), 0);
                Host.idleFor(20);
            }
        }
        Host.screenshot(form, step + "_step" + step);
        right();
        assertEquals(nextTitle, text(form, R.id.app_tv_title_AppMessageActivity));
    }

    /** Steps 1-4 as the rows saved them on an earlier visit: not in work, culture 99, qualification level 1, duty 7, abacus 9. */
    private static void draft() {
        // In values, "_" stands for a space because the list is split on spaces. "九江市__浔阳区"
        // becomes city, two spaces, county, which is how the area row shows its value.
        String[] keys = ("credentialstype=居民身份证 credentialstypeCode=1 email=draft@example.com nation=汉族 nationCode=01"
                + " sex=女 sexCode=2 birthdaydate=641174400000 country=中国 countryCode=156 politicalface=群众 politicalfaceCode=13"
                + " isatwork=否 isatworkCode=0 areaAddress=九江市__浔阳区 areacityCode=3604 areacountyCode=360403 area=甘棠街道"
                + " areaCode=360403001 address=示例街9号 culture=无 cultureCode=99 qualificationslevel=初级 qualificationslevelCode=1"
                + " qualificationstype=会计专业技术资格 qualificationstypeCode=1 qualificationsgetmode=考试 qualificationsgetmodeCode=1"
                + " qualificationsgetdate=1504915200000 qualificationsfileno=CJ2017000777 technicalduty=无 technicaldutyCode=7"
                + " pAbacuslevel=无 pAbacuslevelCode=9").split(" ");
        for (String key : keys) {
            BaseSp.getInstance().setValueForKey(key.split("=")[0], key.split("=")[1].replace("_", " "));
        }
    }

    /** Clicks 下一步 / 提交 and returns the toast it gave, or null. */
    private String right() {
        // Clearing the toasts first means the toast returned afterwards can only come from this
        // click.
        ShadowToast.reset();
        form.findViewById(R.id.app_tv_right_ApplyMessageActivity).performClick();
        // Idling lets the click's validation and page change run before the toast is read.
        Host.idleFor(100);
        return ShadowToast.getTextOfLatestToast();
    }

    private ViewGroup grid() {
        return form.findViewById(R.id.app_gv_ApplyMessageNo_5Fragment);
    }

    private UploadImageView slot(int i) {
        return grid().getChildAt(i).findViewById(R.id.app_uv_uploadImage_ApplyMessageNo_5Adapter);
    }

    private TextView status(int i) {
        return slot(i).findViewById(R.id.rows_tv_status);
    }

    /** Taps the slot, picks the file in the picker and hands the picker's result back to the form. */
    private void pickImage(int i, String file) {
        // Tapping the slot's image starts the image picker, which next then builds with its
        // Intent.
        slot(i).findViewById(R.id.rows_iv_image).performClick();
        ImagePickerActivity picker = next(ImagePickerActivity.class);
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        for (int p = 0; p < list.getCount(); p++) {
            // The picker's list items are plain file names, so the file is matched by name.
            if (list.getItemAtPosition(p).equals(file)) {
                list.performItemClick(null, p, 0);
            }
        }
        // The picker's own start Intent, result code and result Intent are fed to the form,
        // standing in for the system returning from the picker.
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private void upload(int i, String file) {
        pickImage(i, file);
        // The wait ends only when the slot reports success and its status row is hidden.
        Host.idleUntil(() -> slot(i).isUploadSuccess() && !status(i).isShown());
    }

    private ApplyProgressActivity submit() {
        // This clicks 提交 without clearing toasts. Tests call it only once every slot has uploaded,
        // so the form is expected to start the progress screen.
        form.findViewById(R.id.app_tv_right_ApplyMessageActivity).performClick();
        return next(ApplyProgressActivity.class);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
