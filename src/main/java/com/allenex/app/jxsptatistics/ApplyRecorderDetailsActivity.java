/*
 * Loads one application's details by the "id" extra and shows them as before and after pages. When
 * the "type" extra is 8, a single page is shown and the tabs are hidden. When the application's
 * status is 1 and it has a non-empty reason, a panel shows that reason. ThisAdapter is a key/value
 * list adapter for detail rows; it is not created in this file.
 */
package com.allenex.app.jxsptatistics;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.allenex.app.jxsptatistics.bean.ApplyRecorderDetailsBean;
import com.allenex.app.jxsptatistics.fragment.ApplyRecorderDetailsFragment;
import com.allenex.app.jxsptatistics.http.ApplyRecorderDetailsApiService;
import com.allenex.app.jxsptatistics.utils.Utils;
import com.allenex.app.jxsptatistics.widgets.CenterImageDialog;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.view.BaseTextView;

import java.util.ArrayList;
import java.util.List;

public class ApplyRecorderDetailsActivity extends BaseMvpActivity<ApplyRecorderDetailsPresenter, ApplyRecorderDetailsContract.ApplyRecorderDetailsView> implements ApplyRecorderDetailsContract.ApplyRecorderDetailsView {

    private List<ApplyRecorderDetailsFragment> fragmentList;
    private TabLayout app_tl_ApplyRecorderDetailsActivity;
    private ViewPager app_vp_ApplyRecorderDetailsActivity;//viewpager
    private BaseTextView app_tv_noPassMessage_ApplyRecorderDetailsActivity;
    private RelativeLayout app_rl_noPassMessage_ApplyRecorderDetailsActivity;
    /**
     * Read from the "type" extra; defaults to 0, and 8 selects the single-page layout.
     */
    private int type;//类型判断
    /**
     * Read from the "id" extra, defaults to 0, and is sent to the presenter as a decimal string.
     */
    private int id;//申请详情列表id


    @Override
    public void initView() {
        setToolBarTitle("详情");
        initEmptyViewLayout(R.id.empty);
        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getIntExtra("id", 0);
        app_tv_noPassMessage_ApplyRecorderDetailsActivity = findViewById(R.id.app_tv_noPassMessage_ApplyRecorderDetailsActivity);
        app_rl_noPassMessage_ApplyRecorderDetailsActivity = findViewById(R.id.app_rl_noPassMessage_ApplyRecorderDetailsActivity);
        // 去除 ActionBar 高度为 0时的阴影
        getSupportActionBar().setElevation(0);
        app_tl_ApplyRecorderDetailsActivity = findViewById(R.id.app_tl_ApplyRecorderDetailsActivity);
        app_vp_ApplyRecorderDetailsActivity = findViewById(R.id.app_vp_ApplyRecorderDetailsActivity);
    }

    @Override
    public void initData() {
        // Concatenation turns the int id into a String, e.g. 42 becomes "42", because the
        // contract's getData takes a String.
        mPresenter.getData(id+"");
    }


    @Override
    public void getDataSuccess(ApplyRecorderDetailsBean bean) {
        //添加fragment
        fragmentList = new ArrayList<>();
        // Any type other than 8 gets two pages, whose last argument 0 or 1 matches the index of
        // the title 变更前 or 变更后 in ThisPagerAdapter.
        if (type != 8) {
            //其他
            fragmentList.add(ApplyRecorderDetailsFragment.getInstance(type, bean, 0));
            fragmentList.add(ApplyRecorderDetailsFragment.getInstance(type, bean, 1));
        } else {
            // With only one page the tab strip is hidden, so the title 变更前 that the adapter gives
            // page 0 is never shown even though this fragment gets argument 1.
            app_tl_ApplyRecorderDetailsActivity.setVisibility(View.GONE);
            fragmentList.add(ApplyRecorderDetailsFragment.getInstance(8, bean, 1));
        }

        ThisPagerAdapter adapter = new ThisPagerAdapter(getSupportFragmentManager(), fragmentList);
        app_vp_ApplyRecorderDetailsActivity.setAdapter(adapter);
        app_tl_ApplyRecorderDetailsActivity.setupWithViewPager(app_vp_ApplyRecorderDetailsActivity);

        // setIndicator is posted so it runs after the tabs built by setupWithViewPager have been
        // laid out.
        app_tl_ApplyRecorderDetailsActivity.post(new Runnable() {
            @Override
            public void run() {
                Utils.setIndicator(app_tl_ApplyRecorderDetailsActivity,20,20);
            }
        });

        // Only status 1 with a non-empty reason shows the panel; status 1 with an empty or null
        // reason and every other status hide it, so a previous state never lingers.
        if (bean.getMApply().getStatus()==1) {//驳回时
            if (!TextUtils.isEmpty(bean.getMApply().getReason())) {//被驳回
                app_rl_noPassMessage_ApplyRecorderDetailsActivity.setVisibility(View.VISIBLE);
                app_tv_noPassMessage_ApplyRecorderDetailsActivity.setText(bean.getMApply().getReason());
            } else {
                app_rl_noPassMessage_ApplyRecorderDetailsActivity.setVisibility(View.GONE);
            }
        } else {
            app_rl_noPassMessage_ApplyRecorderDetailsActivity.setVisibility(View.GONE);
        }



    }


    @Nullable
    @Override
    protected ApplyRecorderDetailsPresenter initPresenter() {
        return new ApplyRecorderDetailsPresenter(OkHttpUtils.getRetrofit().create(ApplyRecorderDetailsApiService.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.app_activity_applyrecorderdetails;
    }




    /**
     * Supplies the details pages; only two titles exist, so the fragment list may hold at most two
     * entries.
     */
    public static class ThisPagerAdapter extends FragmentPagerAdapter {

        private List<String> list = new ArrayList<>();
        private List<ApplyRecorderDetailsFragment> fragmentList;

        public ThisPagerAdapter(FragmentManager fm, List<ApplyRecorderDetailsFragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
            list.add("变更前");
            list.add("变更后");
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



    /**
     * Lists detail rows, taking each row's key from keyList and its value from valuesList. The row
     * count comes from keyList alone, so valuesList must be at least as long.
     */
    public static class ThisAdapter extends BaseAdapter {

        private List<String> keyList;
        private List<String> valuesList;
        private CenterImageDialog dialog;
        private LayoutInflater inflater;
        private Context context;

        public ThisAdapter(Context context, List<String> keyList, List<String> valuesList) {
            this.keyList = keyList;
            this.valuesList = valuesList;
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return keyList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated and its two text views are cached in a
            // ViewHolder tag, and a reused row reads them back from the tag.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                //布局配置
                convertView = inflater.inflate(R.layout.app_adapter_applyrecorderdetailsactivity,
                        parent, false);
                holder.key = convertView.findViewById(R.id.app_tv_key_ApplyRecorderDetailsAdapter);
                holder.valuse = convertView.findViewById(R.id.app_tv_valuse_ApplyRecorderDetailsAdapter);
                //存入标签
                convertView.setTag(holder);
            } else
                holder = (ViewHolder) convertView.getTag();
            //为控件设置数据
            if (position>1&&position == keyList.size() - 1) {

            } else {
                holder.valuse.setVisibility(View.VISIBLE);
            }
            holder.valuse.setText(valuesList.get(position));

            // Values that wrap to more than one line are left-aligned. The lines are counted once
            // the row is laid out; a recycled row first takes back the layout's right alignment.
            final BaseTextView valuse = holder.valuse;
            valuse.setGravity(Gravity.RIGHT);
            valuse.post(new Runnable() {
                @Override
                public void run() {
                    if (valuse.getLineCount()>1) {
                        valuse.setGravity(Gravity.LEFT);
                    }
                }
            });
            // The key is set after the value's gravity handling; both come from the same position.
            holder.key.setText(keyList.get(position));

            return convertView;
        }

        /**
         * Caches a row's key and value views so a recycled row skips findViewById.
         */
        public static class ViewHolder {
            BaseTextView key;
            BaseTextView valuse;
        }
    }
}
