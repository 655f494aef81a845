/*
 * Starts screens of the app by class name through a stored application context. init must run
 * before any go method, since intentOf uses that context.
 */
package com.allenex.lib.arouter_module;

import android.content.Context;
import android.content.Intent;

import com.allenex.app.jxsptatistics.VersionUpdateActivity;

/**
 * 页面跳转（不使用 ARouter 运行时，直接用类名启动）
 */
public class RouterUtils {

    private static final String PKG = "com.allenex.app.jxsptatistics";

    private static Context context;

    public static void init(Context context) {
        // The application context is kept so that the static field holds no activity.
        RouterUtils.context = context.getApplicationContext();
    }

    private static Intent intentOf(String className) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        // Needed because the activity is started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    // 信息登记
    public static void goReadNotice() {
        context.startActivity(intentOf(PKG + ".ApplyMessageActivity"));
    }

    // 基本信息
    public static void goBasicInfo() {
        context.startActivity(intentOf(PKG + ".messagechangeactivity.BaseMessageChangeActivity"));
    }

    // 版本更新
    public static void goVersionUpdate(boolean force, String content, String url) {
        // The force flag, the text and the download address travel as extras under keys defined by
        // VersionUpdateActivity.
        Intent intent = intentOf(PKG + ".VersionUpdateActivity");
        intent.putExtra(VersionUpdateActivity.EXTRA_FORCE, force);
        intent.putExtra(VersionUpdateActivity.EXTRA_CONTENT, content);
        intent.putExtra(VersionUpdateActivity.EXTRA_URL, url);
        context.startActivity(intent);
    }
}
