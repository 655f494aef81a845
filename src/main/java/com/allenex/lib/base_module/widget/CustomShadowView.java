/*
 * A LinearLayout with no behaviour of its own. The three constructors pass the context, attributes
 * and default style straight to LinearLayout, so measuring, layout and drawing are all the
 * parent's.
 */
package com.allenex.lib.base_module.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 底部按钮栏的容器
 */
public class CustomShadowView extends LinearLayout {

    public CustomShadowView(Context context) {
        super(context);
    }

    public CustomShadowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
