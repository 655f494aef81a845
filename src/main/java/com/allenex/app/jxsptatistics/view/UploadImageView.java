/*
 * Attachment cell that lets the user pick an image for one upload code and follows that upload
 * through events on MyEventBus. bindData sets the code, titles and click handlers and subscribes
 * once per code. Picking starts ImagePickerActivity with the code as request code, and later
 * events drive the uploading flag, the stored path and the status text. The form reads the result
 * through isUploadSuccess, and the owner calls dispose to stop listening.
 */
package com.allenex.app.jxsptatistics.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenex.app.jxsptatistics.ApplyMessageActivity;
import com.allenex.app.jxsptatistics.R;
import com.allenex.app.jxsptatistics.utils.MyEventBus;
import com.allenex.app.jxsptatistics.widgets.CenterImageDialog;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePickerActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 申报第5步的附件格子：点击图片选择并上传（编码 type 即 1..7），“查看示例”显示示例图。
 * 通过 MyEventBus 跟踪自己编码的上传：Integer → 上传中，成功 → 显示图片，失败 → 显示提示。
 */
public class UploadImageView extends LinearLayout {
    private ImageView imageView;
    private TextView statusView;
    private TextView titleView;
    private TextView title2View;

    private AppCompatActivity activity;
    /**
     * Upload code, used both as the picker's request code and to match events addressed to this
     * cell.
     */
    private int type;
    private String imagePath;
    /**
     * True from the Integer event until a success or failure event for this code; while set,
     * clicks on the image are ignored.
     */
    private boolean uploading;
    private Disposable disposable;

    public UploadImageView(Context context) {
        this(context, null);
    }

    public UploadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_upload_image, this, true);
        imageView = findViewById(R.id.rows_iv_image);
        statusView = findViewById(R.id.rows_tv_status);
        titleView = findViewById(R.id.rows_tv_title);
        title2View = findViewById(R.id.rows_tv_title2);
    }

    /**
     * @param type        上传编码 1..7
     * @param title2      提示文字（如“（查看示例）”），可为空
     * @param title2ResId 示例图片资源，0 表示没有
     * @param imagePath   已上传的图片地址，可为空
     */
    public void bindData(final AppCompatActivity activity, final int type, String title, String title2, final int title2ResId, String imagePath) {
        // 格子在每次布局时都会重新绑定：同一编码时保留上传状态和已上传的图片
        boolean sameType = this.activity != null && this.type == type;
        // Example: a first bind with code 3 finds activity null, so sameType is false and the cell
        // resets. A later bind with code 3 keeps the uploading flag and any held path, taking the
        // passed path only when none is held. A bind with code 5 resets everything.
        this.activity = activity;
        this.type = type;
        if (!sameType) {
            this.uploading = false;
            this.imagePath = imagePath;
            showImage();
        } else if (TextUtils.isEmpty(this.imagePath) && !TextUtils.isEmpty(imagePath)) {
            this.imagePath = imagePath;
            showImage();
        }
        titleView.setText(title);
        if (TextUtils.isEmpty(title2)) {
            title2View.setVisibility(INVISIBLE);
        } else {
            title2View.setVisibility(VISIBLE);
            title2View.setText(title2);
            title2View.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A resource id of 0 means there is no sample image, so the hint text stays
                    // visible but tapping it opens nothing.
                    if (title2ResId != 0) {
                        CenterImageDialog dialog = new CenterImageDialog();
                        dialog.setId(title2ResId);
                        dialog.show(activity.getSupportFragmentManager(), "CenterDialog");
                    }
                }
            });
        }
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploading) {
                    return;
                }
                if (activity instanceof ApplyMessageActivity) {
                    ((ApplyMessageActivity) activity).setSelectImageType(type);
                }
                // The picker result comes back to the activity's onActivityResult with requestCode
                // equal to type.
                activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), type);
            }
        });

        // A rebind with the same code keeps the existing subscription; dispose sets the field to
        // null, so the first bind after it subscribes again.
        if (sameType && disposable != null) {
            return;
        }
        dispose();
        // Events are delivered on the main thread because the handler changes views, and onEvent
        // reads the current type field, so a kept subscription still matches the latest code.
        disposable = MyEventBus.sub.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                onEvent(o);
            }
        });
    }

    private void onEvent(Object o) {
        // Events for other codes, or of any other kind, fall through all three branches and change
        // nothing.
        if (o instanceof Integer && (Integer) o == type) {
            uploading = true;
            statusView.setVisibility(VISIBLE);
            statusView.setText(getResources().getString(R.string.rows_uploading));
        } else if (o instanceof EventBus_UploadSuccessBean && ((EventBus_UploadSuccessBean) o).getType() == type) {
            uploading = false;
            imagePath = ((EventBus_UploadSuccessBean) o).getPath();
            showImage();
        } else if (o instanceof EventBus_UploadFailBean && ((EventBus_UploadFailBean) o).getType() == type) {
            uploading = false;
            // 失败的上传不再阻止提交
            if (activity instanceof ApplyMessageActivity) {
                ((ApplyMessageActivity) activity).removeUploadFile(type);
            }
            statusView.setVisibility(VISIBLE);
            statusView.setText(((EventBus_UploadFailBean) o).getMsg());
        }
    }

    private void showImage() {
        // With no path the cell shows the upload prompt; a held path hides the status text, which
        // also clears an earlier failure message.
        if (TextUtils.isEmpty(imagePath)) {
            imageView.setImageDrawable(null);
            statusView.setVisibility(VISIBLE);
            statusView.setText(getResources().getString(R.string.rows_click_upload));
        } else {
            statusView.setVisibility(GONE);
            Glide.with(getContext()).load(imagePath).into(imageView);
        }
    }

    /**
     * 已有上传好的图片，或正在上传（提交时由 ApplyMessageActivity 提示“等待图片上传成功”）
     */
    public boolean isUploadSuccess() {
        // Example: uploading false with an empty path gives false, the only case that counts as a
        // missing attachment.
        return uploading || !TextUtils.isEmpty(imagePath);
    }

    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }
}
