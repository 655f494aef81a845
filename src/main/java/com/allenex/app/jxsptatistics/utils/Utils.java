/*
 * Static helpers shared across the app: toasts through an application context stored by init,
 * phone and email checks that return an error message or "" when valid, date formatting,
 * plain-text request bodies, keyboard hiding, tab margin tweaks, and image downscaling to a JPEG
 * in the cache dir. init must run before commonToast, because the toast uses the stored context.
 */
package com.allenex.app.jxsptatistics.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Utils {

    /**
     * Target longest side in pixels; yaBitmap doubles the sample size until the decoded side fits
     * within it.
     */
    private static final int MAX_IMAGE_SIDE = 1280;
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private static Context context;

    public static void init(Context context) {
        // Only the application context is kept, so the static field does not hold on to an
        // Activity.
        Utils.context = context.getApplicationContext();
    }

    public static void commonToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * @return 错误提示，正确时返回 ""
     */
    public static String isPhone(String phone) {
        // Exactly eleven digits starting with 1; null fails the check instead of throwing.
        if (phone != null && phone.matches("^1\\d{10}$")) {
            return "";
        }
        return "请输入正确的手机号码";
    }

    /**
     * @return 错误提示，正确时返回 ""
     */
    public static String checkEmail(String email) {
        if (email != null && EMAIL.matcher(email).matches()) {
            return "";
        }
        return "请输入正确的邮箱";
    }

    // 提交给服务端的日期格式
    public static String formatDateOfSubmit(long millis) {
        // Each call creates its own SimpleDateFormat, so callers share no formatter state; the
        // date is rendered in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    public static void hideSoftKeyboard(Context context, List<View> views) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        for (View view : views) {
            // Only each view's window token is passed, so any view attached to the window can
            // close its keyboard.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 给每个 tab 设置左右外边距，指示线随之变短
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Child 0 of a TabLayout is its strip, holding one view per tab; margins on those views
        // narrow each tab and the indicator under it.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        int left = dp2px(tabs.getContext(), leftDip);
        int right = dp2px(tabs.getContext(), rightDip);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            params.leftMargin = left;
            params.rightMargin = right;
            tab.setLayoutParams(params);
        }
        strip.invalidate();
    }

    private static int dp2px(Context context, int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 压缩图片（最长边约 1280px 的 JPEG，放在缓存目录），返回新文件路径；失败时返回原路径
     */
    public static String yaBitmap(String imagePath, Context context) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // With inJustDecodeBounds set, only the size is read; a side of 0 or less means the file
        // could not be decoded, and the original path is returned.
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= 0) {
            return imagePath;
        }
        int sample = 1;
        // Powers of two only: a 4000px side gives 2000 and then 1000, so sample 4 and about
        // 1000px; a 1280px side stays at sample 1.
        while (side / sample > MAX_IMAGE_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return imagePath;
        }
        try {
            File out = File.createTempFile("ya_", ".jpg", context.getCacheDir());
            FileOutputStream fos = new FileOutputStream(out);
            // Written as a quality-80 JPEG into a uniquely named ya_*.jpg file in the cache dir;
            // any exception falls back to the original path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
            return out.getAbsolutePath();
        } catch (Exception e) {
            return imagePath;
        } finally {
            // Recycled in finally, so the decoded bitmap's memory is released on both the success
            // path and the failure path.
            bitmap.recycle();
        }
    }
}
