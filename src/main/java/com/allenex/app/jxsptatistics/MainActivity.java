/*
 * Runs the main screen: a banner, a list fragment and a navigation drawer whose rows lead to
 * registration, record, change and profile screens. initView wires the views and attaches or
 * recovers the list fragment, and initData asks the presenter for the version check and banner
 * photos, whose replies arrive in pVersionSuccess and findPBannerPhotosSuccess. Each resume
 * reloads the list, redraws the drawer header from cached BaseSp values and, when logged in,
 * fetches the reply status that drives the red dot. Drawer rows send a button number from 1 to 4
 * to the presenter, and checkStatusSuccess branches on that number and the returned type. For a
 * rejected or unmatched type it also copies the applicant's profile into BaseSp.
 */
package com.allenex.app.jxsptatistics;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.allenex.app.jxsptatistics.bean.LoginStateBean;
import com.allenex.app.jxsptatistics.bean.MainBannerListBean;
import com.allenex.app.jxsptatistics.bean.MainRedPointBean;
import com.allenex.app.jxsptatistics.bean.UpdateBean;
import com.allenex.app.jxsptatistics.fragment.MainListFragment;
import com.allenex.app.jxsptatistics.http.MainApiService;
import com.allenex.app.jxsptatistics.progress.ApplyProgressActivity;
import com.allenex.app.jxsptatistics.utils.Utils;
import com.allenex.app.jxsptatistics.view.MainBannerView;
import com.allenex.app.jxsptatistics.view.MainMenuView;
import com.allenex.lib.arouter_module.RouterUtils;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;

/**
 * Serves both as the view the presenter reports to and as the single click listener for the menu
 * icon and the drawer rows, so every tap goes through onClick.
 */
public class MainActivity extends BaseMvpActivity<MainPresenter, MainContract.MainView> implements MainContract.MainView, View.OnClickListener {
    private ImageView app_iv_menu_MainActivity;
    private MainListFragment mainListFragment;
    private DrawerLayout app_dl_MainActivity;
    private RelativeLayout app_rl_messageRegister_MainActivity, app_rl_applyRecorder_MainActivity, app_rl_changeMessage_MainActivity;
    private RelativeLayout app_rl_myDangan_MainActivity;
    /**
     * Its visibility also serves as state: findReplyStatusSuccess sets it, and checkStatusSuccess
     * case 4 reads it to fill the havePoint extra.
     */
    private View app_view_redPoint_MainActivity;
    private MainBannerView bannerView;
    private MainMenuView app_mm_MainActivity;

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_main;
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    public void initView() {
        app_dl_MainActivity = findViewById(R.id.app_dl_MainActivity);
        bannerView = findViewById(R.id.app_bv_MainActivity);
        app_iv_menu_MainActivity = findViewById(R.id.app_iv_menu_MainActivity);
        app_rl_messageRegister_MainActivity = findViewById(R.id.app_rl_messageRegister_MainActivity);
        app_rl_applyRecorder_MainActivity = findViewById(R.id.app_rl_applyRecorder_MainActivity);
        app_rl_changeMessage_MainActivity = findViewById(R.id.app_rl_changeMessage_MainActivity);
        app_view_redPoint_MainActivity = findViewById(R.id.app_view_redPoint_MainActivity);
        app_mm_MainActivity = findViewById(R.id.app_mm_MainActivity);
        app_rl_myDangan_MainActivity=findViewById(R.id.app_rl_myDangan_MainActivity);
        // All five targets share this activity as listener; onClick tells them apart by view id,
        // so a new row needs both a listener here and a case there.
        app_rl_messageRegister_MainActivity.setOnClickListener(this);
        app_rl_applyRecorder_MainActivity.setOnClickListener(this);
        app_rl_changeMessage_MainActivity.setOnClickListener(this);
        app_iv_menu_MainActivity.setOnClickListener(this);
        app_rl_myDangan_MainActivity.setOnClickListener(this);


        // The fragment must be assigned here because onResume calls autoRefresh on it without a
        // null check. A recreated activity keeps the fragment the fragment manager restored.
        mainListFragment = (MainListFragment) getSupportFragmentManager().findFragmentById(R.id.app_fragment_MainActivity);
        if (mainListFragment == null) {
            mainListFragment = MainListFragment.getInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.app_fragment_MainActivity, mainListFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Reloads the list the same way onResume does; it depends on initView having assigned
     * mainListFragment.
     */
    public void refresh(){
        mainListFragment.autoRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads on every return to this screen, not only the first time it is shown, so
        // changes made in screens opened from here are picked up.
        mainListFragment.autoRefresh();
        // Login state is re-read from BaseSp on each resume, because a logged-out tap on a drawer
        // row opens LoginActivity and the user returns here afterwards.
        if (BaseSp.getInstance().isLogin()) {
            app_mm_MainActivity.setLoginSuccess();
            // The reply status is fetched only when logged in; when logged out the red dot keeps
            // whatever visibility it last had.
            mPresenter.findReplyStatus();
        } else {
            app_mm_MainActivity.setLoginGone();
        }
        // The header is rebound from cached values on every resume, so a name or avatar that
        // checkStatusSuccess stored in BaseSp shows up here.
        app_mm_MainActivity.bindData(MainActivity.this, BaseSp.getInstance().getUserHeadImage(), BaseSp.getInstance().getUserName());
        // Closing an open drawer here means that returning from a screen launched out of the
        // drawer lands on the plain main view.
        if (app_dl_MainActivity.isDrawerOpen(Gravity.START)) {
            colseDrawLayout();
        }
    }

    @Override
    public void initData() {
        // The version check reply arrives in pVersionSuccess; the second argument is passed
        // through unchanged.
        mPresenter.pVersion(BuildConfig.VERSION_NAME, "1");

        // The banner reply arrives in findPBannerPhotosSuccess, which hands the photo list to the
        // banner view.
        mPresenter.findPBannerPhotos();

        // Locked closed, the drawer cannot be opened by an edge swipe, but openDrawer from the
        // menu icon still opens it because the lock mode only governs user gestures.
        app_dl_MainActivity.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void findPBannerPhotosSuccess(MainBannerListBean bean) {
        bannerView.bindData(bean.getPhoto());
    }

    /**
     * whichButton names the drawer row that started the check, per onClick: 1 registration, 2 the
     * myDangan row, 3 change, 4 apply record. The switch has no default, so any other number does
     * nothing.
     */
    @Override
    public void checkStatusSuccess(LoginStateBean bean, int whichButton) {
        switch (whichButton) {
            // The registration row gives every type its own action. Rejected (-1) and unmatched
            // types both open the progress screen with the reject message after caching the
            // profile.
            case 1:
                if (bean.getType() == -1) {
                    Intent intent = new Intent(this, ApplyProgressActivity.class);
                    intent.putExtra("type", -1);
                    intent.putExtra("msg", bean.getRejectMessage());
                    // initApplyMessage runs before startActivity, so the cached profile is
                    // complete by the time the progress screen is launched.
                    initApplyMessage(bean);
                    startActivity(intent);
                } else if (bean.getType() == 0) {
                    // Type 0 goes to the notice screen through the router instead of the progress
                    // screen.
                    RouterUtils.goReadNotice();
                } else if (bean.getType() == 1) {
                    Intent intent = new Intent(this, ApplyProgressActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else if (bean.getType() == 2) {
                    // When the type is 2, every case refreshes the cached name and avatar from the
                    // reply.
                    Utils.commonToast("您已完成信息登记，如需修改，请点击信息变更。");
                    BaseSp.getInstance().setUserName(bean.getName());
                    BaseSp.getInstance().setUserHeadImage(bean.getHeadFilePath());
                    app_mm_MainActivity.bindData(MainActivity.this, BaseSp.getInstance().getUserHeadImage(), BaseSp.getInstance().getUserName());
                } else {
                    // Any type other than -1, 0, 1 or 2 lands here and is sent on as type 3; for
                    // example, a returned type 5 opens the progress screen with type 3 and the
                    // reject message.
                    Intent intent = new Intent(this, ApplyProgressActivity.class);
                    intent.putExtra("type",3);
                    intent.putExtra("msg", bean.getRejectMessage());
                    initApplyMessage(bean);
                    startActivity(intent);
                }
                break;
            // Cases 2 to 4 show the same toasts for -1, 0, 1 and unmatched types. Only type 2
            // refreshes the cached name and avatar and moves on, to a different target for each
            // button.
            case 2:
                if (bean.getType() == -1) {
                    Utils.commonToast("您的申报信息被驳回，请进入信息登记查看");
                } else if (bean.getType() == 0) {
                    Utils.commonToast("您还未完善信息，请进行信息登记。");
                } else if (bean.getType() == 1) {
                    Utils.commonToast("您的申报信息正在审核，通过后再查看");
                } else if (bean.getType() == 2) {
                    BaseSp.getInstance().setUserName(bean.getName());
                    BaseSp.getInstance().setUserHeadImage(bean.getHeadFilePath());
                    app_mm_MainActivity.bindData(MainActivity.this, BaseSp.getInstance().getUserHeadImage(), BaseSp.getInstance().getUserName());
                    // The myDangan row opens the basic-info screen through the router once the
                    // status is 2.
                    RouterUtils.goBasicInfo();
                } else {
                    Utils.commonToast("您有部分数据未完善，请进行信息登记");
                }
                break;
            case 3:
                if (bean.getType() == -1) {
                    Utils.commonToast("您的申报信息被驳回，请进入信息登记查看");
                } else if (bean.getType() == 0) {
                    Utils.commonToast("您还未完善信息，请进行信息登记。");
                } else if (bean.getType() == 1) {
                    Utils.commonToast("您的申报信息正在审核，通过后再查看");
                } else if (bean.getType() == 2) {
                    BaseSp.getInstance().setUserName(bean.getName());
                    BaseSp.getInstance().setUserHeadImage(bean.getHeadFilePath());
                    app_mm_MainActivity.bindData(MainActivity.this, BaseSp.getInstance().getUserHeadImage(), BaseSp.getInstance().getUserName());
                    // The change row opens MessageChangeActivity only when the status is 2.
                    startActivity(new Intent(this, MessageChangeActivity.class));
                } else {
                    Utils.commonToast("您有部分数据未完善，请进行信息登记");
                }
                break;
            case 4:
                if (bean.getType() == -1) {
                    Utils.commonToast("您的申报信息被驳回，请进入信息登记查看");
                } else if (bean.getType() == 0) {
                    Utils.commonToast("您还未完善信息，请进行信息登记。");
                } else if (bean.getType() == 1) {
                    Utils.commonToast("您的申报信息正在审核，通过后再查看");
                } else if (bean.getType() == 2) {
                    BaseSp.getInstance().setUserName(bean.getName());
                    BaseSp.getInstance().setUserHeadImage(bean.getHeadFilePath());
                    app_mm_MainActivity.bindData(MainActivity.this, BaseSp.getInstance().getUserHeadImage(), BaseSp.getInstance().getUserName());
                    Intent intent = new Intent(this, ApplyRecordActivity.class);
                    // The havePoint extra mirrors the red dot as findReplyStatusSuccess last set
                    // it; if the status was never fetched in this session, the layout's initial
                    // visibility decides it.
                    if (app_view_redPoint_MainActivity.getVisibility() == View.VISIBLE) {
                        intent.putExtra("havePoint", true);
                    } else {
                        intent.putExtra("havePoint", false);
                    }
                    startActivity(intent);
                } else {
                    Utils.commonToast("您有部分数据未完善，请进行信息登记");
                }
                break;
        }
    }

    /**
     * Copies the applicant's profile from bean.getMPersoninfoNetVo() into BaseSp one key at a
     * time, and every line dereferences that object, so it must be present. Display names go under
     * plain keys and their codes under the matching Code key, for example nation and nationCode.
     */
    private void initApplyMessage(LoginStateBean bean) {
        BaseSp baseSp = BaseSp.getInstance();
        //基本信息
        baseSp.setValueForKey("name",bean.getMPersoninfoNetVo().getName());//姓名
        baseSp.setValueForKey("credentialstype",bean.getMPersoninfoNetVo().getCredentialstypeName());//证件类型
        baseSp.setValueForKey("credentialstypeCode",bean.getMPersoninfoNetVo().getCredentialstypeCode());//证件类型Code
        baseSp.setValueForKey("mobile",bean.getMPersoninfoNetVo().getMobile());//联系电话
        baseSp.setValueForKey("email",bean.getMPersoninfoNetVo().getEmail());//电子邮箱
        baseSp.setValueForKey("nation",bean.getMPersoninfoNetVo().getNationName());//民族
        baseSp.setValueForKey("nationCode",bean.getMPersoninfoNetVo().getNationCode());//民族Code
        baseSp.setValueForKey("sex",bean.getMPersoninfoNetVo().getSexName());//性别
        // Numeric codes and dates are stored as decimal text through + "", so a sex code of 1 is
        // saved as "1".
        baseSp.setValueForKey("sexCode",bean.getMPersoninfoNetVo().getSexCode()+"");//性别Code
        // Unlike the guarded dates further down, the birth date is written even when it is 0,
        // which stores "0".
        baseSp.setValueForKey("birthdaydate",bean.getMPersoninfoNetVo().getBirthdaydate()+"");//出生日期


        baseSp.setValueForKey("country",bean.getMPersoninfoNetVo().getCountryName());//国籍



        baseSp.setValueForKey("countryCode",bean.getMPersoninfoNetVo().getCountryCode());//国籍Code
        baseSp.setValueForKey("politicalface",bean.getMPersoninfoNetVo().getPoliticalfaceName());//政治面貌
        baseSp.setValueForKey("politicalfaceCode",bean.getMPersoninfoNetVo().getPoliticalfaceCode());//政治面貌Code
        // A zero date is treated as not set and skips the write, so any value stored earlier under
        // this key stays. The date fields below follow the same rule.
        if (bean.getMPersoninfoNetVo().getAccountstartdate() != 0) {
            baseSp.setValueForKey("accountstartdate", bean.getMPersoninfoNetVo().getAccountstartdate() + "");//参加会计工作起始时间
        }
        // Both the raw flag and a display text are stored. Only 1 yields the yes text, so 0 or any
        // other value is stored as no.
        baseSp.setValueForKey("isatworkCode",bean.getMPersoninfoNetVo().getIsatwork()+"");//单位情况Code
        if (bean.getMPersoninfoNetVo().getIsatwork()==1){
            baseSp.setValueForKey("isatwork","是");//单位情况
        }else {
            baseSp.setValueForKey("isatwork","否");
        }

        baseSp.setValueForKey("workunitcode",bean.getMPersoninfoNetVo().getWorkunitcode());//单位代码
        baseSp.setValueForKey("workunitname",bean.getMPersoninfoNetVo().getWorkunitname());//单位名称
        if (bean.getMPersoninfoNetVo().getHireDate() != 0) {
            baseSp.setValueForKey("hireDate", bean.getMPersoninfoNetVo().getHireDate() + "");//聘用日期
        }

        // The shared area fields go to one of two key sets, chosen by the same flag: work-unit
        // keys when it is 1, household keys otherwise. The set not chosen is left untouched and
        // keeps any earlier values.
        if (bean.getMPersoninfoNetVo().getIsatwork()==1){
            baseSp.setValueForKey("workAreacityCode",bean.getMPersoninfoNetVo().getAreacityCode());//单位地址所在省code
            baseSp.setValueForKey("workAreacountyCode",bean.getMPersoninfoNetVo().getAreacountyCode());//单位地址所在市code
            // City and county names are joined with two spaces, so city A and county B become "A
            // B".
            baseSp.setValueForKey("CompanyAddress",bean.getMPersoninfoNetVo().getAreacityName()+"  "+bean.getMPersoninfoNetVo().getAreacountyName());//单位地址所在市
            baseSp.setValueForKey("workAddress",bean.getMPersoninfoNetVo().getAddress());//单位地址
            baseSp.setValueForKey("area2",bean.getMPersoninfoNetVo().getAreaName());//单位行政区划
            baseSp.setValueForKey("areaCode2",bean.getMPersoninfoNetVo().getAreaCode());//单位行政区划Code
        }else {
            baseSp.setValueForKey("areacityCode",bean.getMPersoninfoNetVo().getAreacityCode());//户籍所在地址省code
            baseSp.setValueForKey("areacountyCode",bean.getMPersoninfoNetVo().getAreacountyCode());//户籍所在地址市code
            baseSp.setValueForKey("areaAddress",bean.getMPersoninfoNetVo().getAreacityName()+"  "+bean.getMPersoninfoNetVo().getAreacountyName());//户籍所在市
            baseSp.setValueForKey("address",bean.getMPersoninfoNetVo().getAddress());//户籍地址
            baseSp.setValueForKey("area",bean.getMPersoninfoNetVo().getAreaName());//户籍所在地行政区划
            baseSp.setValueForKey("areaCode",bean.getMPersoninfoNetVo().getAreaCode());//户籍所在地行政区划code
        }

        baseSp.setValueForKey("workuniteconomytype",bean.getMPersoninfoNetVo().getWorkuniteconomytypeName());//单位经济类型
        baseSp.setValueForKey("workuniteconomytypeCode",bean.getMPersoninfoNetVo().getWorkuniteconomytypeCode());//单位经济类型Code
        baseSp.setValueForKey("phone",bean.getMPersoninfoNetVo().getPhone());//固定电话

        baseSp.setValueForKey("accountpost",bean.getMPersoninfoNetVo().getAccountpostName());//会计从业岗位
        baseSp.setValueForKey("accountpostCode",bean.getMPersoninfoNetVo().getAccountpostCode());//会计从业岗位Code
        baseSp.setValueForKey("administrativeduty",bean.getMPersoninfoNetVo().getAdministrativedutyName());//行政职务
        baseSp.setValueForKey("administrativedutyCode",bean.getMPersoninfoNetVo().getAdministrativedutyCode());//行政职务Code

        //学历情况
        baseSp.setValueForKey("culture",bean.getMPersoninfoNetVo().getCultureName());//第一学历
        baseSp.setValueForKey("cultureCode",bean.getMPersoninfoNetVo().getCultureCode());//第一学历code
        baseSp.setValueForKey("degree",bean.getMPersoninfoNetVo().getDegreeName());//第一学位
        baseSp.setValueForKey("degreeCode",bean.getMPersoninfoNetVo().getDegreeCode());//第一学位code
        if (bean.getMPersoninfoNetVo().getGraduatedate() != 0) {
            baseSp.setValueForKey("graduatedate", bean.getMPersoninfoNetVo().getGraduatedate() + "");//第一学历毕业日期
        }
        baseSp.setValueForKey("educertno",bean.getMPersoninfoNetVo().getEducertno());//第一学历证书编号
        baseSp.setValueForKey("profession",bean.getMPersoninfoNetVo().getProfessionName());//第一学位专业
        baseSp.setValueForKey("professionCode",bean.getMPersoninfoNetVo().getProfessionCode());//第一学位专业code
        baseSp.setValueForKey("school",bean.getMPersoninfoNetVo().getSchool());//第一学位学校

        baseSp.setValueForKey("jobculture",bean.getMPersoninfoNetVo().getJobcultureName());//最高学历
        baseSp.setValueForKey("jobcultureCode",bean.getMPersoninfoNetVo().getJobcultureCode());//最高学历code
        baseSp.setValueForKey("jobdegree",bean.getMPersoninfoNetVo().getJobdegreeName());//最高学位
        baseSp.setValueForKey("jobdegreeCode",bean.getMPersoninfoNetVo().getJobdegreeCode());//最高学位code
        if (bean.getMPersoninfoNetVo().getJobgraduatedate() != 0) {
            baseSp.setValueForKey("jobgraduatedate", bean.getMPersoninfoNetVo().getJobgraduatedate() + "");//最高学历毕业日期
        }
        baseSp.setValueForKey("jobeducertno",bean.getMPersoninfoNetVo().getJobeducertno());//最高学历证书编号
        baseSp.setValueForKey("jobprofession",bean.getMPersoninfoNetVo().getJobprofessionName());//最高学位专业
        baseSp.setValueForKey("jobprofessionCode",bean.getMPersoninfoNetVo().getJobprofessionCode());//最高学位专业code
        baseSp.setValueForKey("jobschool",bean.getMPersoninfoNetVo().getJobschool());//最高学位学校


        //会计专业（技术）资格
        baseSp.setValueForKey("qualificationslevel",bean.getMPersoninfoNetVo().getQualificationslevelName());//资格级别
        baseSp.setValueForKey("qualificationslevelCode",bean.getMPersoninfoNetVo().getQualificationslevelCode());//资格级别code
        baseSp.setValueForKey("qualificationstype",bean.getMPersoninfoNetVo().getQualificationstypeName());//资格类别
        baseSp.setValueForKey("qualificationstypeCode",bean.getMPersoninfoNetVo().getQualificationstypeCode());//资格类别code
        baseSp.setValueForKey("qualificationsgetmode",bean.getMPersoninfoNetVo().getQualificationsgetmodeName());//资格取得方式
        baseSp.setValueForKey("qualificationsgetmodeCode",bean.getMPersoninfoNetVo().getQualificationsgetmodeCode());//资格取得方式code
        if (bean.getMPersoninfoNetVo().getQualificationsgetdate() != 0) {
            baseSp.setValueForKey("qualificationsgetdate", bean.getMPersoninfoNetVo().getQualificationsgetdate() + "");//取得资格时间
        }
        baseSp.setValueForKey("qualificationsfileno",bean.getMPersoninfoNetVo().getQualificationsfileno());//取得资格证书编号

        //专技评定
        baseSp.setValueForKey("technicalduty",bean.getMPersoninfoNetVo().getTechnicaldutyName());//专技职务
        baseSp.setValueForKey("technicaldutyCode",bean.getMPersoninfoNetVo().getTechnicaldutyCode());//专技职务code
        if (bean.getMPersoninfoNetVo().getTechnicaldutyhiredate() != 0) {
            baseSp.setValueForKey("technicaldutyhiredate", bean.getMPersoninfoNetVo().getTechnicaldutyhiredate() + "");//聘任时间
        }

        //财会电算化
        baseSp.setValueForKey("pAbacuslevel",bean.getMPersoninfoNetVo().getPAbacuslevelName());//珠算等级
        baseSp.setValueForKey("pAbacuslevelCode",bean.getMPersoninfoNetVo().getPAbacuslevelCode());//珠算等级code
        baseSp.setValueForKey("abacusno",bean.getMPersoninfoNetVo().getAbacusno());//财会电算化证号

        //证书情况
        baseSp.setValueForKey("iscpaCode",bean.getMPersoninfoNetVo().getIscpa()+"");//注册会计师资格
        // The three certificate flags follow the same rule as isatwork: the raw value goes under
        // the Code key, and only 1 maps to the yes text.
        if (bean.getMPersoninfoNetVo().getIscpa()==1){
            baseSp.setValueForKey("iscpa","是");//注册会计师资格
        }else {
            baseSp.setValueForKey("iscpa","否");
        }


        baseSp.setValueForKey("isctaCode",bean.getMPersoninfoNetVo().getIscta()+"");//注册税务师资格
        if (bean.getMPersoninfoNetVo().getIscta()==1){
            baseSp.setValueForKey("iscta","是");//注册税务师资格
        }else {
            baseSp.setValueForKey("iscta","否");
        }


        baseSp.setValueForKey("iscpvCode",bean.getMPersoninfoNetVo().getIscpv()+"");//注册资产评估师资格
        if (bean.getMPersoninfoNetVo().getIscpv()==1){
            baseSp.setValueForKey("iscpv","是");
        }else {
            baseSp.setValueForKey("iscpv","否");
        }


        //存图片url
        baseSp.setValueForKey("uploadImageUrl1",bean.getMPersoninfoNetVo().getHeadFilePath());//头像url
        baseSp.setValueForKey("uploadImageUrl2",bean.getMPersoninfoNetVo().getPapersImgFilePath());//证件照url
        baseSp.setValueForKey("uploadImageUrl3",bean.getMPersoninfoNetVo().getHandIdCardFilePath());//手持身份证url
        baseSp.setValueForKey("uploadImageUrl4",bean.getMPersoninfoNetVo().getProfessionFilepath());//第一学历证书url
        baseSp.setValueForKey("uploadImageUrl5",bean.getMPersoninfoNetVo().getJobprofessionFilepath());//最高学历证书url
        baseSp.setValueForKey("uploadImageUrl7",bean.getMPersoninfoNetVo().getPQualificationslevelFilepath());//会计专业(技术)资格证书url
        baseSp.setValueForKey("uploadImageUrl6",bean.getMPersoninfoNetVo().getWorkunitFilepath());//聘任书url
    }

    @Override
    public void findReplyStatusSuccess(MainRedPointBean bean) {
        // Only status 1 shows the dot; any other value hides it.
        if (bean.getStatus() == 1) {
            app_view_redPoint_MainActivity.setVisibility(View.VISIBLE);
        } else {
            app_view_redPoint_MainActivity.setVisibility(View.GONE);
        }
        // An area code of 0 is skipped, so the last stored code stays. Any other value is saved as
        // text, so 1234 becomes "1234".
        if (bean.getAreaCode() != 0) {
            BaseSp.getInstance().setAreaCode("" + bean.getAreaCode());
        }
    }

    @Override
    public void pVersionSuccess(UpdateBean bean) {
        // Nothing happens unless isUpdate is exactly 1. isForce then only chooses the flag passed
        // to the update route along with the content and the app URL.
        if (bean.getIsUpdate() == 1) {
            if (bean.getIsForce() == 1) {
                //如果强制更新isforce=1,isupdate=1
                RouterUtils.goVersionUpdate(true, bean.getContent(), bean.getAppUrl());
            } else {
                RouterUtils.goVersionUpdate(false, bean.getContent(), bean.getAppUrl());
            }
        }
    }

    @Nullable
    @Override
    protected MainPresenter initPresenter() {
        // The presenter receives a Retrofit implementation of MainApiService created from
        // OkHttpUtils.getRetrofit().
        return new MainPresenter(OkHttpUtils.getRetrofit().create(MainApiService.class));
    }

    /**
     * 弹出菜单
     */
    private void openDrawLayout() {
        app_dl_MainActivity.openDrawer(Gravity.START);
    }

    /**
     * Public so that code outside this class can close the drawer; onResume also calls it for an
     * open drawer.
     */
    public void colseDrawLayout() {
        app_dl_MainActivity.closeDrawer(Gravity.START);
    }

    @Override
    public void onClick(View v) {
        // Each drawer row checks login first: a logged-out user goes to LoginActivity and no
        // status request is made, while a logged-in user triggers checkStatus with that row's
        // button number.
        switch (v.getId()) {
            case R.id.app_iv_menu_MainActivity:
                openDrawLayout();
                break;
            case R.id.app_rl_messageRegister_MainActivity://信息登记
                if (BaseSp.getInstance().isLogin()) {
                    // Only the registration row passes the menu type "1"; the other rows use the
                    // single-argument overload.
                    mPresenter.checkStatus(1, "1");
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.app_rl_applyRecorder_MainActivity://申报记录
                if (BaseSp.getInstance().isLogin()) {
                    mPresenter.checkStatus(4);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.app_rl_changeMessage_MainActivity://信息变更
                if (BaseSp.getInstance().isLogin()) {
                    mPresenter.checkStatus(3);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.app_rl_myDangan_MainActivity:
                if (BaseSp.getInstance().isLogin()) {
                    mPresenter.checkStatus(2);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Public wrappers that start the same status check as the drawer rows, with or without a menu
     * type, and skip the login check that onClick performs.
     */
    public void checkStatus(int whichButton) {
        mPresenter.checkStatus(whichButton);
    }

    public void checkStatus(int whichButton, String menuType) {
        mPresenter.checkStatus(whichButton, menuType);
    }
}
