/*
 * Shows the user's application records as four tabbed pages. Each page is an ApplyRecordFragment
 * built with its own filter argument and titled by index in ThisAdapter. When the activity is
 * opened with the "havePoint" extra set, each onResume asks the presenter to mark the records as
 * read.
 */
package com.allenex.app.jxsptatistics;

import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.allenex.app.jxsptatistics.fragment.ApplyRecordFragment;
import com.allenex.app.jxsptatistics.http.ApplyRecordApiService;
import com.allenex.app.jxsptatistics.utils.Utils;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public class ApplyRecordActivity extends BaseMvpActivity<ApplyRecordPresenter, ApplyRecordContract.ApplyRecordView> implements ApplyRecordContract.ApplyRecordView {

    private TabLayout app_tl_ApplyRecorderActivity;
    private ViewPager app_vp_ApplyRecorderActivity;
    /**
     * Built in initData and shared with ThisAdapter; its order fixes which title each page gets.
     */
    private List<ApplyRecordFragment> fragmentList;


    @Override
    public void initView() {
        setToolBarTitle("申请记录");
        // 去除 ActionBar 高度为 0时的阴影
        getSupportActionBar().setElevation(0);
        app_tl_ApplyRecorderActivity = findViewById(R.id.app_tl_ApplyRecorderActivity);
        app_vp_ApplyRecorderActivity = findViewById(R.id.app_vp_ApplyRecorderActivity);
        //添加第4个就预加载
        app_vp_ApplyRecorderActivity.setOffscreenPageLimit(4);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //点进来才调用
        if (getIntent().getBooleanExtra("havePoint", false)) {
            mPresenter.haveRead();
        }
    }


    @Override
    public void initData() {
        fragmentList = new ArrayList<>();
        // Each argument sits at the same index as its title in ThisAdapter (-1 with 全部, 0 with
        // 待审核, 2 with 已通过, 1 with 驳回), so reordering one list means reordering the other.
        fragmentList.add(ApplyRecordFragment.getInstance(-1));
        fragmentList.add(ApplyRecordFragment.getInstance(0));
        fragmentList.add(ApplyRecordFragment.getInstance(2));
        fragmentList.add(ApplyRecordFragment.getInstance(1));
        ThisAdapter adapter = new ThisAdapter(getSupportFragmentManager(), fragmentList);
        app_vp_ApplyRecorderActivity.setAdapter(adapter);
        app_tl_ApplyRecorderActivity.setupWithViewPager(app_vp_ApplyRecorderActivity);
        // setIndicator is queued with post so it runs after the tab strip has been laid out, not
        // during initData.
        app_tl_ApplyRecorderActivity.post(new Runnable() {
            @Override
            public void run() {
                Utils.setIndicator(app_tl_ApplyRecorderActivity,20,20);
            }
        });
    }


    @Nullable
    @Override
    protected ApplyRecordPresenter initPresenter() {
        // The presenter gets its service from the shared Retrofit instance in OkHttpUtils.
        return new ApplyRecordPresenter(OkHttpUtils.getRetrofit().create(ApplyRecordApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_applyrecorder;
    }


    /**
     * getCount follows the fragment list while the four titles are fixed, so the list may hold at
     * most four fragments or getPageTitle goes out of range.
     */
    public static class ThisAdapter extends FragmentPagerAdapter {


        private List<ApplyRecordFragment> fragmentList;
        private List<String> list = new ArrayList<>();

        public ThisAdapter(FragmentManager fm, List<ApplyRecordFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
            list.add("全部");
            list.add("待审核");
            list.add("已通过");
            list.add("驳回");
        }


        /**
         * Return the Fragment associated with a specified position.
         *
         * @param position
         */
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        /**
         * Return the number of views available.
         */
        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * This method may be called by the ViewPager to obtain a title string
         * to describe the specified page. This method may return null
         * indicating no title for this page. The default implementation returns
         * null.
         *
         * @param position The position of the title requested
         * @return A title for the requested page
         */
        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position);

        }
    }
}
