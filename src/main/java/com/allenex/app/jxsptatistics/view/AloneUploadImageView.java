/*
 * A single-image upload tile. It shows the current file through Glide or a tap-to-upload hint. A
 * tap opens the image picker with the upload type as the request code, and the upload itself is
 * left to the host activity. The tile follows its own upload through MyEventBus: an Integer equal
 * to its type marks the start, and a success or fail bean with the same type ends it. bindData
 * must run before taps do anything, and dispose ends the subscription.
 */
package com.allenex.app.jxsptatistics.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.app.jxsptatistics.R;
import com.allenex.app.jxsptatistics.utils.MyEventBus;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePickerActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 变更页面的单张图片上传：显示当前文件，点击选择图片（请求码即上传编码），
 * 结果由所在页面上传；通过 MyEventBus 跟踪自己编码的上传。
 */
public class AloneUploadImageView extends FrameLayout {
    private ImageView imageView;
    private TextView statusView;

    private AppCompatActivity activity;
    private int type;
    private String path;
    private boolean uploading;
    private boolean canUse = true;
    private Disposable disposable;

    public AloneUploadImageView(Context context) {
        this(context, null);
    }

    public AloneUploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density is truncated to an int, so on a 1.5 density screen dp is 1 and the minimum size
        // is 120x90 px.
        int dp = (int) getResources().getDisplayMetrics().density;
        setMinimumWidth(120 * dp);
        setMinimumHeight(90 * dp);
        setBackgroundColor(getResources().getColor(R.color.rows_image_bg));
        LayoutInflater.from(context).inflate(R.layout.view_alone_upload_image, this, true);
        imageView = findViewById(R.id.rows_iv_image);
        statusView = findViewById(R.id.rows_tv_status);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the tile is disabled, while an upload is running, or
                // before bindData has supplied the activity.
                if (!canUse || uploading || activity == null) {
                    return;
                }
                // type doubles as the request code, so the host's onActivityResult can tell which
                // tile picked an image.
                activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), type);
            }
        });
    }

    /**
     * @param type 上传编码（页面上传时用同一编码发事件）
     * @param path 当前文件地址，可为空
     */
    public void bindData(AppCompatActivity activity, int type, String path) {
        this.activity = activity;
        this.type = type;
        this.path = path;
        // Rebinding resets the uploading flag and disposes any earlier subscription before making
        // a new one, so one tile never holds two.
        this.uploading = false;
        showImage();
        dispose();
        // Events are delivered on the main thread because onEvent updates views.
        disposable = MyEventBus.sub.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                onEvent(o);
            }
        });
    }

    private void onEvent(Object o) {
        // Events for other types are ignored, so several tiles can share the bus; an Integer equal
        // to type blocks taps until a success or fail bean for that type arrives.
        if (o instanceof Integer && (Integer) o == type) {
            uploading = true;
            statusView.setVisibility(VISIBLE);
            statusView.setText(getResources().getString(R.string.rows_uploading));
        } else if (o instanceof EventBus_UploadSuccessBean && ((EventBus_UploadSuccessBean) o).getType() == type) {
            uploading = false;
            // The success event replaces path, so check() turns true once the uploaded file is
            // shown.
            path = ((EventBus_UploadSuccessBean) o).getPath();
            showImage();
        } else if (o instanceof EventBus_UploadFailBean && ((EventBus_UploadFailBean) o).getType() == type) {
            uploading = false;
            statusView.setVisibility(VISIBLE);
            // The failure message replaces the status text; the previous path and image, if any,
            // are kept.
            statusView.setText(((EventBus_UploadFailBean) o).getMsg());
        }
    }

    private void showImage() {
        if (TextUtils.isEmpty(path)) {
            imageView.setImageDrawable(null);
            statusView.setVisibility(VISIBLE);
            statusView.setText(getResources().getString(R.string.rows_click_upload));
        } else {
            statusView.setVisibility(GONE);
            Glide.with(getContext()).load(path).into(imageView);
        }
    }

    /**
     * 没有正在进行的上传
     */
    public boolean isUploadSuccess() {
        // Also true before any upload has started.
        return !uploading;
    }

    /**
     * 已有文件
     */
    public boolean check() {
        // True only once a non-empty path has come from bindData or from a success event.
        return !TextUtils.isEmpty(path);
    }

    public void setNoCanUse() {
        canUse = false;
        // Half alpha marks the disabled state; an upload already in progress is not affected.
        setAlpha(0.5f);
    }

    public void setCanUse() {
        canUse = true;
        setAlpha(1f);
    }

    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Set to null so a second dispose or a later bindData sees no live subscription.
        disposable = null;
    }
}
