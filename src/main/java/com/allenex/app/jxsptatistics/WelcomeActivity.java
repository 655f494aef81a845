/*
 * Launch screen without a toolbar. On Android M and later it requests any of the listed runtime
 * permissions that are not yet granted, then opens MainActivity; on older versions it opens
 * MainActivity straight away. MainActivity is reached either directly from initView, when nothing
 * is missing, or from onRequestPermissionsResult once the permission dialog returns.
 */
package com.allenex.app.jxsptatistics;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.allenex.lib.base_module.core.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * with other codes are ignored.
     */
    private static final int MY_PERMISSIONS_REQUEST = 0x0064;

    /**
     * 需要动态申请的权限
     */
    public static final String[] PERMISSION_LIST = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 收集未授予的权限，有则请求，否则直接进入主页
     */
    private void checkPermission() {
        List<String> permissions = new ArrayList<>();
        for (String p : PERMISSION_LIST) {
            int i = ContextCompat.checkSelfPermission(this, p);
            if (i != PackageManager.PERMISSION_GRANTED) {
                permissions.add(p);
            }
        }
        // Only the missing permissions are requested. For example, if storage alone is not
        // granted, the array holds just WRITE_EXTERNAL_STORAGE.
        if (permissions.size() > 0) {
            requestPermission(permissions.toArray(new String[permissions.size()]));
        } else {
            toMainActivity();
        }
    }

    /**
     * 请求权限
     */
    private void requestPermission(String[] permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, permission, MY_PERMISSIONS_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The grant results are not inspected, so MainActivity opens whether the user allowed or
        // refused.
        if (requestCode == MY_PERMISSIONS_REQUEST) {
            toMainActivity();
        }
    }

    @Override
    public void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        } else {
            toMainActivity();
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    private void toMainActivity(){
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the welcome screen, so Back from MainActivity does not land on it.
        finish();
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }
}
