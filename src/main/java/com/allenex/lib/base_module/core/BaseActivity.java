/*
 * Base screen with a fixed start-up order: window feature, super.onCreate, the subclass layout,
 * the back arrow, then initView and initData. It also keeps two overlay layers, loading and error,
 * over a chosen container or else over the whole content area. The show*State methods switch these
 * layers, and without a chosen container errors appear as a toast instead.
 */
package com.allenex.lib.base_module.core;

import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenex.app.jxsptatistics.R;
import com.allenex.app.jxsptatistics.utils.Utils;

public abstract class BaseActivity extends AppCompatActivity {

    // 加载中 / 失败 两层盖在 initEmptyViewLayout 指定的容器上
    private ViewGroup mStateHost;
    private View mLoadingView;
    private View mErrorView;
    private boolean mHasEmptyLayout;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is set, so it comes ahead of
        // super.onCreate and setContentView.
        if (!isShowToolBar()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ActionBar actionBar = getSupportActionBar();
        if (isShowToolBar() && actionBar != null) {
            // The up arrow reports android.R.id.home, which onOptionsItemSelected turns into
            // finish.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        initView();
        initData();
    }

    protected void setToolBarTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Call after setContentView so findViewById finds the container; in the wrapping branch the
     * container must already have a parent.
     */
    public void initEmptyViewLayout(int containerId) {
        View container = findViewById(containerId);
        // These two layouts can stack children, so the overlays go straight in; other containers,
        // such as a LinearLayout, would place them beside the content.
        if (container instanceof FrameLayout || container instanceof RelativeLayout) {
            mStateHost = (ViewGroup) container;
        } else {
            // 其他容器：原地套一层 FrameLayout，再把状态层盖在上面
            ViewGroup parent = (ViewGroup) container.getParent();
            int index = parent.indexOfChild(container);
            ViewGroup.LayoutParams params = container.getLayoutParams();
            parent.removeView(container);
            FrameLayout frame = new FrameLayout(this);
            frame.addView(container, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The frame takes the container's old position and layout params, so the page layout
            // is unchanged.
            parent.addView(frame, index, params);
            mStateHost = frame;
        }
        // Set before addStateViews so the loading layer keeps its own background and covers the
        // content.
        mHasEmptyLayout = true;
        addStateViews();
    }

    private void addStateViews() {
        LayoutInflater inflater = LayoutInflater.from(this);
        mLoadingView = inflater.inflate(R.layout.base_view_loading, mStateHost, false);
        mErrorView = inflater.inflate(R.layout.base_view_error, mStateHost, false);
        if (!mHasEmptyLayout) {
            // 没有指定容器时只在页面中间显示一个进度圈
            mLoadingView.setBackgroundColor(0);
        }
        // Both layers start hidden and full size, and they are added last and raised so they draw
        // over the content.
        for (View v : new View[]{mLoadingView, mErrorView}) {
            v.setVisibility(View.GONE);
            ViewCompat.setElevation(v, 100f);
            mStateHost.addView(v, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    protected void showLoadingState() {
        if (mStateHost == null) {
            // Without a chosen container the layers go over the whole content area, and the
            // loading layer gets a transparent background from addStateViews.
            mStateHost = findViewById(android.R.id.content);
            addStateViews();
        }
        mErrorView.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.VISIBLE);
    }

    protected void showContentState() {
        if (mStateHost == null) {
            return;
        }
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.GONE);
    }

    protected void showErrorState(String msg) {
        if (TextUtils.isEmpty(msg)) {
            msg = "加载失败";
        }
        // Without a chosen container the error layer is never shown: any loading layer is hidden
        // and the message is toasted.
        if (!mHasEmptyLayout) {
            showContentState();
            Utils.commonToast(msg);
            return;
        }
        ((TextView) mErrorView.findViewById(R.id.base_tv_error_msg)).setText(msg);
        mLoadingView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
    }
}
