/*
 * Caps a text field at max characters: a keystroke or paste is trimmed to what fits, and a toast
 * appears whenever input is cut.
 */
package com.allenex.app.jxsptatistics.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * 限制输入长度，超出时提示
 */
public class MaxTextLengthFilter implements InputFilter {

    private final Context context;
    private final int max;

    public MaxTextLengthFilter(Context context, int max) {
        this.context = context;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Room left is max minus the length remaining after the replaced range is removed; e.g.
        // max 10, dest 8 chars, 2 of them replaced, gives keep 4.
        int keep = max - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null;
        }
        Toast.makeText(context, "最多输入" + max + "个字符", Toast.LENGTH_SHORT).show();
        if (keep <= 0) {
            return "";
        }
        return source.subSequence(start, start + keep);
    }
}
