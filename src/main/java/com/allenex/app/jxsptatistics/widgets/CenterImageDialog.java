/*
 * Dialog fragment whose whole content is one ImageView built in code from the id given to setId;
 * tapping the image dismisses it.
 */
package com.allenex.app.jxsptatistics.widgets;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 居中显示一张图片（示例图、模板）的对话框，点图片关闭。先 setId(图片资源) 再 show
 */
public class CenterImageDialog extends DialogFragment {

    private int imageId;

    public void setId(int imageId) {
        this.imageId = imageId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the dialog's title bar; theme 0 lets DialogFragment choose its default dialog
        // theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        // Lets the view resize to keep the drawable's aspect ratio instead of leaving empty bands
        // around it.
        imageView.setAdjustViewBounds(true);
        imageView.setImageResource(imageId);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return imageView;
    }
}
