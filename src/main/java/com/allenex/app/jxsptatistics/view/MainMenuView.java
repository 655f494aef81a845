/*
 * Drawer menu view that fills its header from a fixed layout and reflects login state. The hosting
 * screen calls setLoginSuccess or setLoginGone and bindData to fill the header. Each click checks
 * the stored token in BaseSp at that moment, and while no one is logged in, every registered click
 * opens the login screen instead of its target.
 */
package com.allenex.app.jxsptatistics.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenex.app.jxsptatistics.LoginActivity;
import com.allenex.app.jxsptatistics.R;
import com.allenex.app.jxsptatistics.SystemMessgaeActivity;
import com.allenex.lib.base_module.data.BaseSp;
import com.bumptech.glide.Glide;

/**
 * 首页侧滑菜单：顶部是头像和姓名（未登录时为登录提示），下面是系统消息入口；
 * 在 XML 里写在本 View 里面的子 View（菜单项）排在它们后面
 */
public class MainMenuView extends LinearLayout implements View.OnClickListener {

    private ImageView app_iv_head_MainMenuView;
    private TextView app_tv_name_MainMenuView;
    private TextView app_tv_login_MainMenuView;

    public MainMenuView(Context context) {
        this(context, null);
    }

    public MainMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 抽屉里的点击不漏到下面的首页
        setClickable(true);
        // Inflating with attachToRoot true adds the header layout as this view's own first
        // children, so the ids below resolve through findViewById on this.
        LayoutInflater.from(context).inflate(R.layout.app_view_mainmenu, this, true);
        app_iv_head_MainMenuView = findViewById(R.id.app_iv_head_MainMenuView);
        app_tv_name_MainMenuView = findViewById(R.id.app_tv_name_MainMenuView);
        app_tv_login_MainMenuView = findViewById(R.id.app_tv_login_MainMenuView);
        findViewById(R.id.app_ll_head_MainMenuView).setOnClickListener(this);
        findViewById(R.id.app_rl_systemMessage_MainMenuView).setOnClickListener(this);
    }

    /**
     * Shows the user name and hides the login prompt, and setLoginGone does the reverse, so
     * exactly one of the two text views is visible after either call.
     */
    public void setLoginSuccess() {
        app_tv_name_MainMenuView.setVisibility(VISIBLE);
        app_tv_login_MainMenuView.setVisibility(GONE);
    }

    public void setLoginGone() {
        app_tv_name_MainMenuView.setVisibility(GONE);
        app_tv_login_MainMenuView.setVisibility(VISIBLE);
    }

    public void bindData(Context context, String headImageUrl, String userName) {
        app_tv_name_MainMenuView.setText(userName);
        // An empty or null address skips Glide and shows the default head at once; otherwise the
        // same default stands in while loading and replaces a failed load.
        if (TextUtils.isEmpty(headImageUrl)) {
            app_iv_head_MainMenuView.setImageResource(R.mipmap.app_head_default);
        } else {
            Glide.with(context).load(headImageUrl).placeholder(R.mipmap.app_head_default)
                    .error(R.mipmap.app_head_default).into(app_iv_head_MainMenuView);
        }
    }

    @Override
    public void onClick(View v) {
        // 未登录时都去登录
        if (!BaseSp.getInstance().isLogin()) {
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        // For a logged-in user only the system message row opens a screen; a click on the header
        // then starts nothing here.
        if (v.getId() == R.id.app_rl_systemMessage_MainMenuView) {
            getContext().startActivity(new Intent(getContext(), SystemMessgaeActivity.class));
        }
    }
}
