/*
 * A form row with a title and an EditText. The text is loaded from BaseSp under rowValueKey and
 * written back on every change, so entries persist without an explicit save step. A red asterisk
 * follows the title when the row is required, and check() fails only for a required row with empty
 * text. setNoEdit shows read-only text and pauses saving, and setCanEdit reloads the stored value
 * and resumes it. Rows without a value key display and edit normally but store nothing.
 */
package com.allenex.app.jxsptatistics.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenex.app.jxsptatistics.R;
import com.allenex.lib.base_module.data.BaseSp;

/**
 * 申报表单的输入行：标题和输入框。每次输入都把文字存入 BaseSp（键来自布局属性 rowValueKey）。
 * 布局里的 android:inputType 用于输入框。
 */
public class ApplyMessageHaveEditTextView extends LinearLayout {
    private TextView titleView;
    private EditText editText;
    private String title;
    private String valueKey;
    private boolean mustEdit;
    // setNoEdit 显示的文字不保存
    private boolean saving = true;

    public ApplyMessageHaveEditTextView(Context context) {
        this(context, null);
    }

    public ApplyMessageHaveEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int dp = (int) getResources().getDisplayMetrics().density;
        setPadding(15 * dp, 12 * dp, 15 * dp, 12 * dp);
        setMinimumHeight(50 * dp);
        LayoutInflater.from(context).inflate(R.layout.view_applymessage_edittext, this, true);
        titleView = findViewById(R.id.rows_tv_title);
        editText = findViewById(R.id.rows_et_value);
        // 几行共用同一个 id，不让系统恢复输入框的状态
        editText.setSaveEnabled(false);

        // Reads the custom row attributes; a missing rowTitle becomes "" so showTitle always has a
        // string to build from.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ApplyMessageHaveEditTextView);
        title = a.getString(R.styleable.ApplyMessageHaveEditTextView_rowTitle);
        valueKey = a.getString(R.styleable.ApplyMessageHaveEditTextView_rowValueKey);
        mustEdit = a.getBoolean(R.styleable.ApplyMessageHaveEditTextView_rowMustEdit, false);
        a.recycle();
        if (title == null) title = "";
        if (attrs != null) {
            // Read from the raw attribute set in the android namespace, with TYPE_NULL as the "not
            // set" default; in that case the EditText keeps the input type it was inflated with.
            int inputType = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "inputType", InputType.TYPE_NULL);
            if (inputType != InputType.TYPE_NULL) {
                editText.setInputType(inputType);
            }
        }
        showTitle();
        if (!TextUtils.isEmpty(valueKey)) {
            // The stored text is restored before the watcher is added, so restoring does not write
            // the same value back.
            editText.setText(BaseSp.getInstance().getValueForKey(valueKey));
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skipped while setNoEdit's display text is showing, so that text never overwrites
                // the stored entry.
                if (saving) {
                    save(s.toString());
                }
            }
        });
    }

    public void setText(String text) {
        editText.setText(text == null ? "" : text);
        // The explicit save still writes while setNoEdit has paused the watcher, so text set here
        // is always stored under the key.
        save(getText());
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * 非必填，或已填写
     */
    public boolean check() {
        // Only length is checked, so whitespace counts as filled: "  " passes a required row.
        return !mustEdit || !TextUtils.isEmpty(getText());
    }

    public void setMustEdit(boolean mustEdit) {
        this.mustEdit = mustEdit;
        showTitle();
    }

    /**
     * 只读显示 text（null 显示为空），不保存
     */
    public void setNoEdit(String text) {
        // The flag is cleared before setText, so the watcher call it triggers stores nothing.
        saving = false;
        editText.setText(text == null ? "" : text);
        editText.setEnabled(false);
    }

    /**
     * 恢复可编辑，显示 BaseSp 中的值
     */
    public void setCanEdit() {
        editText.setEnabled(true);
        // Without a value key nothing is reloaded, and the read-only text from setNoEdit stays in
        // the now editable field.
        if (!TextUtils.isEmpty(valueKey)) {
            editText.setText(BaseSp.getInstance().getValueForKey(valueKey));
        }
        // Saving resumes only after the stored value is back in the field, so restoring does not
        // rewrite it.
        saving = true;
    }

    private void save(String value) {
        if (!TextUtils.isEmpty(valueKey)) {
            // An empty value is stored too, so clearing the field clears the saved entry.
            BaseSp.getInstance().setValueForKey(valueKey, value);
        }
    }

    private void showTitle() {
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        if (mustEdit) {
            builder.append("*");
            // The span covers only the last character, so only the appended asterisk is coloured.
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rows_must)),
                    builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titleView.setText(builder);
    }
}
