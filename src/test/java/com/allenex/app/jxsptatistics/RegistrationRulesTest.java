/*
 * Two kinds of Robolectric tests cover the registration form. In the resubmission journeys, a
 * person with a rejected or incomplete record opens the progress screen, reaches the form
 * prefilled from that record, changes one row and submits again, and the result is confirmed
 * through MainApiService.checkStatus. The rule tests build the form directly without logging in
 * and drive its rows through type, pick and pickDate. They then call each step fragment's check(),
 * the pager's 下一步 and the private submitParam. Rows are named by short ids such as hw_sex_1, which
 * row expands to resource names; the values rows save live in BaseSp, which store writes directly
 * to set up a case.
 */
package com.allenex.app.jxsptatistics;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.allenex.app.jxsptatistics.bean.LoginStateBean;
import com.allenex.app.jxsptatistics.fragment.BaseApplyMessageFragment;
import com.allenex.app.jxsptatistics.http.MainApiService;
import com.allenex.app.jxsptatistics.progress.ApplyProgressActivity;
import com.allenex.app.jxsptatistics.view.UploadImageView;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * 信息登记 for a rejected and an incomplete person (progress screen, prefilled form, resubmit), and the rules
 * the form rests on: each step's check(), the step-4 rule, the submit map's branches, the rows' keys.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegistrationRulesTest {

    /**
     * Set by ready, which openForm and blankForm both call; every helper that reads rows needs it
     * set first.
     */
    private ApplyMessageActivity form;

    // ---------- jobs ----------

    @Test
    public void rejectedPersonSeesTheReasonAndResubmitsTheStoredRecord() throws Exception {
        // 冯一 (seeded for this test only): rejected, in work
        ApplyProgressActivity progress = openProgress("冯一", "360102198806066668");
        // A rejected record shows the reviewer's reason and a visible resubmit button.
        assertProgress(progress, "审核未通过", "单位工作证明不清晰，请重新上传", View.VISIBLE);
        Host.screenshot(progress, "resubmit_rejected_progress");
        // The resubmit button closes the progress screen and opens the form.
        form = openForm(progress);
        // The pairs show the stored record fills every step. Date rows read y-m-d, and the area
        // row reads city and county separated by two spaces.
        assertShows("he_name_1", "冯一", "hw_credentialstype_1", "居民身份证", "tv_phoneNumber_1", "13800000011",
                "he_email_1", "demo@example.com", "hw_sex_1", "男", "hw_birthdaydate_1", "1990-01-01", "hw_politicalface_1", "群众",
                "hw_isatwork_2", "是", "he_workunitname_2", "示例会计服务有限公司", "hw_hireDate_2", "2015-03-01",
                "hw_CompanyAddress_2", "南昌市  东湖区", "hw_area2_2", "公园街道", "hw_workuniteconomytype_2", "私营经济",
                "hw_culture_3", "大学本科", "hw_graduatedate_3", "2012-06-30", "he_school_3", "示例财经大学",
                "hw_qualificationslevel_4", "中级", "he_qualificationsfileno_4", "ZJ2018000001", "hw_technicalduty_4", "会计师");
        // the user corrects the work unit's address on step 2
        type("he_workAddress_2", "示例路8号");
        // Six slots are expected, each already holding an upload from the stored record. The
        // returned state is what checkStatus answers after the new submission.
        LoginStateBean after = resubmit("resubmit_rejected", 6);
        assertEquals("示例路8号", after.getMPersoninfoNetVo().getAddress());
    }

    @Test
    public void incompletePersonSeesWhatIsMissingAndResubmitsTheStoredRecord() throws Exception {
        // 陈二 (seeded for this test only): data incomplete, not in work
        ApplyProgressActivity progress = openProgress("陈二", "360102198807077776");
        // An incomplete record shows what is missing, again with the resubmit button.
        assertProgress(progress, "资料不完整", "您的学历信息不完整，请补充学历证书编号后重新提交", View.VISIBLE);
        Host.screenshot(progress, "resubmit_incomplete_progress");
        form = openForm(progress);
        assertShows("he_name_1", "陈二", "hw_isatwork_2", "否");
        // A record that is not in work shows the household-area block and hides the work-unit
        // block.
        assertEquals(View.VISIBLE, row("ll_noWork_2").getVisibility());
        assertEquals(View.GONE, row("ll_haveWork_2").getVisibility());
        assertShows("hw_areaAddress_2", "赣州市  南康区", "hw_area_2", "东山街道", "he_address_2", "示例巷9号", "hw_culture_3", "大学专科",
                "he_educertno_3", "100001201205000001");
        // what the message asks for: the education certificate number
        type("he_educertno_3", "100001201205000077");
        // Five slots are expected here, one fewer than the in-work record above.
        LoginStateBean after = resubmit("resubmit_incomplete", 5);
        assertEquals("100001201205000077", after.getMPersoninfoNetVo().getEducertno());
        // Rows the user did not touch are sent back unchanged.
        assertEquals("示例巷9号", after.getMPersoninfoNetVo().getAddress());
    }

    // ---------- rules ----------

    private static final String MUST = "请填写必填项";

    @Test
    public void rowsSavePicksUnderTheirKeysAndShowTheStoredValuesWhenBound() {
        // Every row change is written to BaseSp at once, the label under the row's key and the
        // code under key plus "Code".
        form = blankForm();
        BaseSp sp = BaseSp.getInstance();
        // a fresh form presets 在职 = 是 through setText, saved like a pick
        assertEquals("是|1", sp.getValueForKey("isatwork") + "|" + sp.getValueForKey("isatworkCode"));
        pick("hw_sex_1", "女");
        assertEquals("女|2", sp.getValueForKey("sex") + "|" + sp.getValueForKey("sexCode"));
        // A date row saves epoch milliseconds as text, not the shown y-m-d.
        pickDate("hw_birthdaydate_1", 1991, 2, 3);
        assertEquals(millis("1991-02-03"), sp.getValueForKey("birthdaydate"));
        type("he_email_1", "li@example.com");
        assertEquals("li@example.com", sp.getValueForKey("email"));
        pick("hw_isatwork_2", "否");
        assertEquals("否|0", sp.getValueForKey("isatwork") + "|" + sp.getValueForKey("isatworkCode"));
        // The area row chains two dialogs, city and then county, so choose is called twice on the
        // latest dialog.
        row("hw_areaAddress_2").performClick();
        choose("九江市");
        choose("濂溪区");
        // The label joins city and county with two spaces; the city and county codes are saved
        // under separate keys.
        assertEquals("九江市  濂溪区|3604|360402", sp.getValueForKey("areaAddress") + "|" + sp.getValueForKey("areacityCode")
                + "|" + sp.getValueForKey("areacountyCode"));
        // the town row now lists the county's towns
        pick("hw_area_2", "五里街道");
        assertEquals("五里街道|360402002", sp.getValueForKey("area") + "|" + sp.getValueForKey("areaCode"));

        // a new form shows what BaseSp holds
        form.finish();
        // A second form built over the same BaseSp reads every value back into its rows, and also
        // restores the not-in-work layout.
        form = blankForm();
        assertShows("hw_sex_1", "女", "hw_birthdaydate_1", "1991-02-03", "he_email_1", "li@example.com",
                "hw_isatwork_2", "否", "hw_areaAddress_2", "九江市  濂溪区", "hw_area_2", "五里街道");
        assertEquals(View.VISIBLE, row("ll_noWork_2").getVisibility());
        assertEquals(View.GONE, row("ll_haveWork_2").getVisibility());
    }

    @Test
    public void personalAndWorkStepsNameWhatIsMissingOrMalformed() {
        form = blankForm();
        BaseApplyMessageFragment one = step(0), two = step(1);
        // Nothing is filled yet, so the required-row message comes first.
        assertEquals(MUST, one.check());
        type("he_name_1", "李雷");
        pick("hw_credentialstype_1", "居民身份证");
        type("tv_phoneNumber_1", "1380000");
        type("he_email_1", "li@example");
        pick("hw_nation_1", "汉族");
        pick("hw_sex_1", "男");
        pickDate("hw_birthdaydate_1", 1990, 5, 6);
        pick("hw_country_1", "中国");
        // Politicalface is still empty while both the phone and the email are malformed. The
        // required-row message wins, so required rows are checked before formats.
        assertEquals(MUST, one.check());
        pick("hw_politicalface_1", "群众");
        // With every row filled, the phone is checked before the email.
        assertEquals("请输入正确的手机号码", one.check());
        type("tv_phoneNumber_1", "13812345678");
        assertEquals("请输入正确的邮箱", one.check());
        type("he_email_1", "li@example.com");
        assertEquals("", one.check());

        // in work (the preset): every work-unit row; the unit phone is optional but not short
        assertEquals(MUST, two.check());
        type("he_workunitcode_2", "91360100000000002X");
        type("he_workunitname_2", "示例审计事务所");
        pickDate("hw_hireDate_2", 2016, 4, 1);
        row("hw_CompanyAddress_2").performClick();
        choose("南昌市");
        choose("西湖区");
        type("he_workAddress_2", "示例路3号");
        pick("hw_workuniteconomytype_2", "国有经济");
        pick("hw_accountpost_2", "出纳");
        pick("hw_administrativeduty_2", "无");
        pickDate("hw_accountstartdate_2", 2016, 4, 1);
        // Every visible row is filled except the town of the unit's county, which is still
        // required.
        assertEquals(MUST, two.check()); // the town of the unit's county
        pick("hw_area2_2", "南浦街道");
        assertEquals("", two.check());
        // The unit phone may stay empty. "79100" has five characters and is refused, while the
        // seven-character "0791000" passes.
        type("he_phone_2", "79100");
        assertEquals("请输入正确格式的单位电话", two.check());
        type("he_phone_2", "0791000");
        assertEquals("", two.check());

        // not in work: the household area, its town and the contact address instead
        pick("hw_isatwork_2", "否");
        // Switching to not in work swaps in the household-area rows, which are empty again.
        assertEquals(MUST, two.check());
        row("hw_areaAddress_2").performClick();
        choose("赣州市");
        choose("章贡区");
        pick("hw_area_2", "解放街道");
        // The area and town are set, but the contact address is still missing.
        assertEquals(MUST, two.check());
        type("he_address_2", "示例巷1号");
        assertEquals("", two.check());
    }

    @Test
    public void educationQualificationAndAttachmentStepsFollowTheCodes() {
        form = blankForm();
        BaseApplyMessageFragment three = step(2), four = step(3), five = step(4);
        // culture: 99 asks for nothing more; up to 2 date and school; 3-4 also the subject; above 4 also the degree
        assertEquals(MUST, three.check());
        pick("hw_culture_3", "无");
        // Code 99 (无) needs no further education rows.
        assertEquals("", three.check());
        pick("hw_culture_3", "高中");
        assertEquals(MUST, three.check());
        pickDate("hw_graduatedate_3", 2008, 6, 30);
        type("he_school_3", "示例中学");
        assertEquals("", three.check());
        pick("hw_culture_3", "大学本科");
        assertEquals(MUST, three.check());
        pick("hw_profession_3", "会计学");
        assertEquals("", three.check());
        pick("hw_culture_3", "硕士研究生");
        assertEquals(MUST, three.check());
        pick("hw_degree_3", "硕士");
        assertEquals("", three.check());
        // Once the non-full-time education row is picked, it also needs its own date and school.
        pick("hw_jobculture_3", "高中");
        assertEquals(MUST, three.check());
        pickDate("hw_jobgraduatedate_3", 2010, 1, 1);
        type("he_jobschool_3", "示例夜校");
        assertEquals("", three.check());

        // level 99, duty 7 and abacus 9 hide their detail rows and stop asking for them
        assertEquals(MUST, four.check());
        // Nothing picked on step 4 yet.
        pick("hw_qualificationslevel_4", "无");
        pick("hw_technicalduty_4", "无");
        pick("hw_pAbacuslevel_4", "无");
        assertEquals("", four.check());
        // The qualification block, the duty's hire date and the abacus number. Their visibility
        // follows the three picks above and below.
        String[] details = {"ll_qualificationslevel_4", "hw_technicaldutyhiredate_4", "he_abacusno_4"};
        for (String id : details) {
            assertEquals(View.GONE, row(id).getVisibility());
        }
        pick("hw_qualificationslevel_4", "初级");
        pick("hw_technicalduty_4", "助理会计师");
        pick("hw_pAbacuslevel_4", "初级");
        for (String id : details) {
            assertEquals(View.VISIBLE, row(id).getVisibility());
        }
        assertEquals(MUST, four.check());
        // A level other than 99 needs the qualification rows, a duty other than 7 needs its hire
        // date, and an abacus level other than 9 needs the number.
        fillQualification();
        pickDate("hw_technicaldutyhiredate_4", 2021, 1, 1);
        assertEquals(MUST, four.check());
        type("he_abacusno_4", "DS2015000001");
        assertEquals("", four.check());

        // step 5 asks for the photo, the ID card's two sides and the certificates these codes call for
        assertEquals("近期1寸免冠照|有效身份证件照片(正面)|有效身份证件照片(反面)|全日制最高学历\n（学位）证书|非全日制最高学历\n（学位）证书"
                + "|单位工作证明|会计专业技术资格证书", slots());
        // No slot has an upload yet.
        assertEquals(MUST, five.check());
        // Picking culture 99, no non-full-time education, not in work and level 99 removes every
        // certificate slot, leaving three.
        pick("hw_culture_3", "无");
        pick("hw_jobculture_3", "无");
        pick("hw_isatwork_2", "否");
        pick("hw_qualificationslevel_4", "无");
        // Step 5 passes once BaseSp holds a URL under uploadImageUrl1 to uploadImageUrl3, one for
        // each remaining slot.
        for (int i = 1; i <= 3; i++) {
            BaseSp.getInstance().setValueForKey("uploadImageUrl" + i, "http://127.0.0.1:18080/files/doc.png");
        }
        assertEquals("近期1寸免冠照|有效身份证件照片(正面)|有效身份证件照片(反面)", slots());
        assertEquals("", five.check());
    }

    @Test
    public void step4IsNotLeftWhenNotInWorkAndWithoutQualification() {
        // The stored state is not in work with qualification level 99, duty 7 and abacus level 9.
        store("isatwork=否 isatworkCode=0 qualificationslevel=无 qualificationslevelCode=99 technicalduty=无 technicaldutyCode=7"
                + " pAbacuslevel=无 pAbacuslevelCode=9");
        form = blankForm();
        ViewPager pager = pager();
        View next = form.findViewById(R.id.app_tv_right_ApplyMessageActivity);
        // The pager jumps straight to step 4, which has the index 3.
        pager.setCurrentItem(3);
        next.performClick();
        // The step-4 rule refuses to go on with a toast, and the pager stays on index 3.
        assertEquals("根据信息采集要求，请您补充专业技术资格信息或工作单位信息", ShadowToast.getTextOfLatestToast());
        assertEquals(3, pager.getCurrentItem());
        // a qualification lets the user go on
        pick("hw_qualificationslevel_4", "初级");
        fillQualification();
        next.performClick();
        Host.idleFor(100);
        // With a qualification filled, 下一步 reaches step 5 even though the person is still not in
        // work.
        assertEquals(4, pager.getCurrentItem());
        // so does a work unit (in work), with level 99
        form.findViewById(R.id.app_tv_left_ApplyMessageActivity).performClick();
        pick("hw_qualificationslevel_4", "无");
        // Being in work satisfies the rule on its own, even with level 99.
        pick("hw_isatwork_2", "是");
        next.performClick();
        assertEquals(4, pager.getCurrentItem());
    }

    @Test
    public void submitMapSendsTheFieldsOfEachBranch() throws Exception {
        BaseSp sp = BaseSp.getInstance();
        sp.setIDNumber("360102199101010000");
        sp.setPhoneNumber("13900000000");
        store("name=韩梅 credentialstypeCode=1 email=han@example.com nationCode=01 sexCode=2 countryCode=156"
                + " politicalfaceCode=13 workunitcode=913601 workunitname=示例公司 workAreacityCode=3601 workAreacountyCode=360102"
                + " workAddress=示例路1号 workuniteconomytypeCode=3 areaCode2=360102001 accountpostCode=1 administrativedutyCode=9"
                + " areacityCode=3604 areacountyCode=360402 address=示例街2号 areaCode=360402001 qualificationstypeCode=1"
                + " qualificationsgetmodeCode=1 qualificationsfileno=ZJ1 abacusno=DS1");
        // The dates are stored as epoch milliseconds of one day; submitParam sends each one back
        // as yyyy-MM-dd.
        for (String k : new String[]{"birthdaydate", "hireDate", "qualificationsgetdate", "technicaldutyhiredate"}) {
            sp.setValueForKey(k, millis("2019-03-04"));
        }
        form = blankForm();
        // submitParam is private, so it is reached by reflection with its Map parameter.
        Method submitParam = ApplyMessageActivity.class.getDeclaredMethod("submitParam", Map.class);
        submitParam.setAccessible(true);

        // in work, with a qualification, a duty, an abacus level and one certificate
        store("isatworkCode=1 cultureCode=4 degreeCode=1 qualificationslevelCode=2 technicaldutyCode=2 pAbacuslevelCode=1 iscpaCode=1");
        // Each call gets a fresh map, so keys from the other branch cannot carry over.
        Map<String, String> map = (Map<String, String>) submitParam.invoke(form, new HashMap<String, String>());
        // In the in-work branch the work-unit fields, degree and qualification fields are sent.
        // Only the stored certificate flag is 1; the two unstored ones are 0.
        assertEquals("1|360102199101010000|13900000000|2019-03-04|示例公司|2019-03-04|3601|360102001|1|2019-03-04|ZJ1|2019-03-04|DS1|1|0|0",
                values(map, "isatwork credentialsno mobile birthdaydate workunitname hireDate workAreacityCode areaCode2 degreeCode"
                        + " qualificationsgetdate qualificationsfileno technicaldutyhiredate abacusno iscpa iscta iscpv"));
        // "-" marks an absent key, so the household-area fields are not sent in this branch.
        assertEquals("-|-|-", values(map, "areacityCode address areaCode"));

        // not in work, culture 99, level 99, duty 7, abacus 9, no certificate stored
        store("isatworkCode=0 cultureCode=99 degreeCode= qualificationslevelCode=99 technicaldutyCode=7 pAbacuslevelCode=9 iscpaCode=");
        map = (Map<String, String>) submitParam.invoke(form, new HashMap<String, String>());
        // Not in work: the household-area fields are sent, and an empty iscpaCode becomes 0.
        assertEquals("0|3604|360402|示例街2号|360402001|99|99|7|9|0|0|0", values(map, "isatwork areacityCode areacountyCode address areaCode"
                + " cultureCode qualificationslevelCode technicaldutyCode pAbacuslevelCode iscpa iscta iscpv"));
        // Every field that the codes 99, 7 and 9 and being out of work make needless is left out
        // of the map, not sent empty.
        assertEquals("-|-|-|-|-|-|-|-|-|-", values(map, "workunitname hireDate workAreacityCode areaCode2 degreeCode qualificationstypeCode"
                + " qualificationsgetdate qualificationsfileno technicaldutyhiredate abacusno"));
    }

    /** The qualification rows a level other than 99 asks for. */
    private void fillQualification() {
        pick("hw_qualificationstype_4", "会计专业技术资格");
        pick("hw_qualificationsgetmode_4", "考试");
        pickDate("hw_qualificationsgetdate_4", 2020, 9, 1);
        type("he_qualificationsfileno_4", "ZJ2020000009");
    }

    /** Shows step 5 again (it rebuilds its slots when selected) and lists the slots' titles. */
    private String slots() {
        // Step 5 rebuilds its slots when it is selected. Moving to index 3 first forces a fresh
        // selection even if it is already shown.
        ViewPager pager = pager();
        pager.setCurrentItem(3);
        pager.setCurrentItem(4);
        GridView grid = row("gv_5");
        Host.idleFor(100);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.append(i == 0 ? "" : "|").append(text(grid.getChildAt(i).findViewById(R.id.rows_tv_title)));
        }
        return titles.toString();
    }

    /** Stores "key=value key=value …" in BaseSp, as the rows and MainActivity do. */
    private static void store(String pairs) {
        for (String kv : pairs.split(" ")) {
            // The limit -1 keeps a trailing empty value. "degreeCode=" then stores "", where a
            // plain split would return one element and the [1] index would throw.
            BaseSp.getInstance().setValueForKey(kv.split("=", -1)[0], kv.split("=", -1)[1]);
        }
    }

    private static String values(Map<String, String> map, String keys) {
        StringBuilder out = new StringBuilder();
        for (String k : keys.split(" ")) {
            // An absent key prints "-", so it can be told apart from a key sent with an empty
            // value.
            out.append(out.length() == 0 ? "" : "|").append(map.containsKey(k) ? map.get(k) : "-");
        }
        return out.toString();
    }

    private static String millis(String date) {
        try {
            // The date is parsed in the default time zone and returned as milliseconds in text,
            // the same form the date rows save.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime() + "";
        } catch (ParseException e) {
            throw new AssertionError(e);
        }
    }

    // ---------- helpers ----------

    /** From the launcher, logged in (when a name is given): 信息登记 → the progress screen MainActivity opens. */
    private static ApplyProgressActivity openProgress(String name, String idCard) {
        Host.startServer();
        // A null name keeps the current login; resubmit uses this to reopen the entry as the same
        // person.
        if (name != null) {
            Host.login(name, idCard);
        }
        Host.launch().findViewById(R.id.app_rl_messageRegister_MainActivity).performClick();
        Intent[] started = new Intent[1];
        Host.idleUntil(() -> (started[0] = Host.started(ApplyProgressActivity.class)) != null);
        // The progress screen is built with the Intent the home screen started, like next in
        // RegistrationFormTest.
        return Robolectric.buildActivity(ApplyProgressActivity.class, started[0]).setup().get();
    }

    private static void assertProgress(Activity progress, String status, String msg, int button) {
        assertEquals(status, text(progress.findViewById(R.id.app_tv_status_ApplyProgressActivity)));
        assertEquals(msg, text(progress.findViewById(R.id.app_tv_msg_ApplyProgressActivity)));
        assertEquals(button, progress.findViewById(R.id.app_tv_resubmit_ApplyProgressActivity).getVisibility());
    }

    /** The progress screen's button → the form. */
    private ApplyMessageActivity openForm(Activity progress) {
        progress.findViewById(R.id.app_tv_resubmit_ApplyProgressActivity).performClick();
        // The progress screen must close itself when it opens the form.
        assertTrue(progress.isFinishing());
        return ready(Host.follow(progress));
    }

    /** The form opened on its own (the rules need no login). */
    private ApplyMessageActivity blankForm() {
        Host.startServer();
        return ready(Robolectric.buildActivity(ApplyMessageActivity.class).setup().get());
    }

    /** Waits until the five steps exist. */
    private ApplyMessageActivity ready(ApplyMessageActivity opened) {
        form = opened;
        // The steps exist once the pager has its adapter and the fifth fragment has created its
        // view; check() and row lookups need both.
        Host.idleUntil(() -> pager().getAdapter() != null && step(4).getView() != null);
        return form;
    }

    private ViewPager pager() {
        return form.findViewById(R.id.app_vp_ApplyMessageActivity);
    }

    private BaseApplyMessageFragment step(int i) {
        // Steps are counted from zero, so step(0) is the personal step and step(4) the attachments
        // step.
        return (BaseApplyMessageFragment) ((ApplyMessageActivity.ApplyMessageAdapter) pager().getAdapter()).getItem(i);
    }

    /**
     * 下一步 through the steps (a PNG of each), 提交 with the stored uploads, then the progress screen type 1;
     * 信息登记 again shows type 1. Returns what checkStatus now answers.
     */
    private LoginStateBean resubmit(String name, int slots) throws Exception {
        TextView right = form.findViewById(R.id.app_tv_right_ApplyMessageActivity);
        for (int i = 0; i < 4; i++) {
            Host.screenshot(form, name + "_step" + (i + 1));
            right.performClick();
            Host.idleFor(300);
            // The latest toast is the assertion message, so a refused step shows the reason it was
            // refused.
            assertEquals(ShadowToast.getTextOfLatestToast(), i + 1, pager().getCurrentItem());
        }
        // On the last step the right button reads 提交 instead of 下一步.
        assertEquals("提交", text(right));
        GridView grid = row("gv_5");
        // Slots appear only after step 5 has built them, so the test waits for the expected count.
        Host.idleUntil(() -> grid.getChildCount() == slots);
        for (int i = 0; i < slots; i++) {
            assertTrue(((UploadImageView) grid.getChildAt(i).findViewById(R.id.app_uv_uploadImage_ApplyMessageNo_5Adapter)).isUploadSuccess());
        }
        Host.screenshot(form, name + "_step5");
        right.performClick();
        Host.idleUntil(form::isFinishing);
        ApplyProgressActivity done = Host.follow(form);
        // After submitting, the status is 审核中 and the resubmit button is gone.
        assertProgress(done, "审核中", "您已经提交审核资料，我们将在3-5个工作日内审核，请耐心等待", View.GONE);
        Host.screenshot(done, name + "_submitted");
        assertEquals("审核中", text(openProgress(null, null).findViewById(R.id.app_tv_status_ApplyProgressActivity)));
        // The status is read straight from the server through the app's Retrofit service, blocking
        // until the first response arrives.
        LoginStateBean state = OkHttpUtils.getRetrofit().create(MainApiService.class).checkStatus().blockingFirst().getBody();
        assertEquals(1, state.getType());
        return state;
    }

    /** A view of the form by its id without the app_ prefix and the fragment suffix: "hw_sex_1". */
    private <T extends View> T row(String name) {
        int cut = name.lastIndexOf('_');
        // The last '_' separates the step number from the row name: "hw_sex_1" becomes
        // app_hw_sex_ApplyMessageNo_1Fragment.
        String id = "app_" + name.substring(0, cut) + "_ApplyMessageNo_" + name.substring(cut + 1) + "Fragment";
        return form.findViewById(form.getResources().getIdentifier(id, "id", form.getPackageName()));
    }

    /** Rows and what each shows (row, text, row, text …): the value of a pick row, the input of an edit row. */
    private void assertShows(String... rowsAndTexts) {
        for (int i = 0; i < rowsAndTexts.length; i += 2) {
            View value = row(rowsAndTexts[i]).findViewById(R.id.rows_tv_value);
            // A pick row shows its value in rows_tv_value and an edit row in rows_et_value, so the
            // edit view is tried when the pick view is absent.
            value = value != null ? value : row(rowsAndTexts[i]).findViewById(R.id.rows_et_value);
            // The row name serves as the assertion message, naming the row that differs.
            assertEquals(rowsAndTexts[i], rowsAndTexts[i + 1], text(value));
        }
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private void type(String row, String text) {
        ((EditText) row(row).findViewById(R.id.rows_et_value)).setText(text);
    }

    /** Taps a pick row and chooses the item with this label in the dialog that opens. */
    private void pick(String row, String label) {
        row(row).performClick();
        choose(label);
    }

    private static void choose(String label) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            // Items are compared as strings, so any item type whose text matches the label works.
            if (label.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(null, i, i);
                Host.idleFor(50);
                return;
            }
        }
        // Reached only when no item matches, so a misspelled label fails with its name instead of
        // picking nothing.
        fail("no item " + label);
    }

    private void pickDate(String row, int year, int month, int day) {
        row(row).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, while callers pass calendar months.
        dialog.updateDate(year, month - 1, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idleFor(50);
    }
}
