/*
 * A form row whose value is picked from a dialog instead of typed. bindData sets the mode: a
 * non-null items list gives a single-choice list that stores name and code, and a non-null citys
 * list gives a city dialog followed by a county dialog that stores a joined name plus both codes.
 * Two nulls give a date picker that stores epoch milliseconds as text. The value is read from
 * BaseSp on construction and on bindData, written on every selection or setText, and shown as
 * yyyy-MM-dd in date mode.
 */
package com.allenex.app.jxsptatistics.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenex.app.jxsptatistics.R;
import com.allenex.app.jxsptatistics.bean.ApplyMessageBean;
import com.allenex.app.jxsptatistics.utils.Utils;
import com.allenex.lib.base_module.data.BaseSp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 申报表单的选择行：标题、选中的值、箭头。
 * bindData 决定选择方式：列表 → 单选对话框；都为 null → 日期；citys → 市、县两级选择。
 * 选中的值存入 BaseSp（键来自布局属性 rowValueKey / rowCodeKey / rowCityCodeKey / rowCountyCodeKey）。
 */
public class ApplyMessageHaveWheelView extends LinearLayout {
    /**
     * The mode stays MODE_NONE until bindData runs; taps in that mode open nothing.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_LIST = 1;
    private static final int MODE_DATE = 2;
    private static final int MODE_AREA = 3;

    private TextView titleView;
    private TextView valueView;
    private String title;
    private String valueKey;
    private String codeKey;
    private String cityCodeKey;
    private String countyCodeKey;
    private boolean mustEdit;
    /**
     * Cleared by setNoEdit; it blocks the dialogs without changing stored values.
     */
    private boolean canEdit = true;

    private int mode = MODE_NONE;
    private AppCompatActivity activity;
    private ArrayList<ApplyMessageBean.Bean> items;
    /**
     * A raw list whose elements must be ApplyMessageBean.CitysBean, because the city dialogs cast
     * each element to that type.
     */
    private ArrayList citys;
    // 当前的值：列表/地区为名称，日期为毫秒字符串
    private String text = "";

    private OnSelectListener onSelectListener;
    private OnSelectAreaListener onSelectAreaListener;

    public interface OnSelectListener {
        /**
         * position is the index of the chosen entry within items.
         */
        void onSelectListener(String name, int position);
    }

    public interface OnSelectAreaListener {
        /**
         * Receives the city index and the county index; this view always passes 0 as the third
         * value.
         */
        void onSelectAreaListener(int position1, int position2, int position3);
    }

    public ApplyMessageHaveWheelView(Context context) {
        this(context, null);
    }

    public ApplyMessageHaveWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(android.view.Gravity.CENTER_VERTICAL);
        int dp = (int) getResources().getDisplayMetrics().density;
        setPadding(15 * dp, 12 * dp, 15 * dp, 12 * dp);
        setMinimumHeight(50 * dp);
        LayoutInflater.from(context).inflate(R.layout.view_applymessage_wheel, this, true);
        titleView = findViewById(R.id.rows_tv_title);
        valueView = findViewById(R.id.rows_tv_value);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ApplyMessageHaveWheelView);
        title = a.getString(R.styleable.ApplyMessageHaveWheelView_rowTitle);
        valueKey = a.getString(R.styleable.ApplyMessageHaveWheelView_rowValueKey);
        codeKey = a.getString(R.styleable.ApplyMessageHaveWheelView_rowCodeKey);
        cityCodeKey = a.getString(R.styleable.ApplyMessageHaveWheelView_rowCityCodeKey);
        countyCodeKey = a.getString(R.styleable.ApplyMessageHaveWheelView_rowCountyCodeKey);
        mustEdit = a.getBoolean(R.styleable.ApplyMessageHaveWheelView_rowMustEdit, false);
        a.recycle();
        if (title == null) title = "";
        showTitle();
        if (!TextUtils.isEmpty(valueKey)) {
            // Loaded early so a stored value shows before bindData; mode is still MODE_NONE here,
            // so a stored date appears as raw milliseconds until bindData redraws it.
            text = BaseSp.getInstance().getValueForKey(valueKey);
        }
        showValue();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing opens before bindData has supplied an activity or while setNoEdit is in
                // effect.
                if (!canEdit || activity == null) {
                    return;
                }
                if (mode == MODE_LIST) {
                    showListDialog();
                } else if (mode == MODE_DATE) {
                    showDateDialog();
                } else if (mode == MODE_AREA) {
                    showCityDialog();
                }
            }
        });
    }

    /**
     * items 不为 null：列表选择；citys 不为 null：地区选择（CitysBean 列表）；都为 null：日期选择。
     */
    public void bindData(AppCompatActivity activity, ArrayList<ApplyMessageBean.Bean> items, ArrayList citys) {
        this.activity = activity;
        this.items = items;
        this.citys = citys;
        // items wins when both lists are given; an empty list still selects its mode, and a tap
        // then only shows a nothing-to-pick toast.
        if (items != null) {
            mode = MODE_LIST;
        } else if (citys != null) {
            mode = MODE_AREA;
        } else {
            mode = MODE_DATE;
        }
        if (!TextUtils.isEmpty(valueKey)) {
            // Re-read and redrawn now that the mode is known, so a stored date is shown as
            // yyyy-MM-dd.
            text = BaseSp.getInstance().getValueForKey(valueKey);
        }
        showValue();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnSelectAreaListener(OnSelectAreaListener onSelectAreaListener) {
        this.onSelectAreaListener = onSelectAreaListener;
    }

    /**
     * 列表：(名称, 编码)；日期：(毫秒, "")。与用户选择一样保存。
     */
    public void setText(String nameOrMillis, String code) {
        // null becomes "" for both text and code; in date mode the first argument is epoch
        // milliseconds as a decimal string.
        text = nameOrMillis == null ? "" : nameOrMillis;
        save(valueKey, text);
        // Written even when the code is empty, so picking a date or passing a null code overwrites
        // any earlier code under codeKey.
        save(codeKey, code == null ? "" : code);
        showValue();
    }

    /**
     * 显示的名称（日期行为毫秒字符串）
     */
    public String getText() {
        return text;
    }

    public void setMustEdit(boolean mustEdit) {
        this.mustEdit = mustEdit;
        showTitle();
    }

    /**
     * 非必填，或已有值
     */
    public boolean check() {
        if (!mustEdit) {
            return true;
        }
        // With a value key the stored BaseSp value is checked, not the field; without one the
        // in-memory text is checked.
        String value = TextUtils.isEmpty(valueKey) ? text : BaseSp.getInstance().getValueForKey(valueKey);
        return !TextUtils.isEmpty(value);
    }

    /**
     * 只读显示 displayText（null 显示为空）
     */
    public void setNoEdit(String displayText) {
        canEdit = false;
        // Only the displayed text changes; text and BaseSp keep the real value, which setCanEdit
        // shows again.
        valueView.setText(displayText == null ? "" : displayText);
    }

    public void setCanEdit() {
        canEdit = true;
        showValue();
    }

    private void showTitle() {
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        if (mustEdit) {
            builder.append("*");
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rows_must)),
                    builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titleView.setText(builder);
    }

    private void showValue() {
        if (mode == MODE_DATE && !TextUtils.isEmpty(text)) {
            try {
                // A non-numeric stored value in date mode is shown as it is instead of failing;
                // formatDate renders in the device's default time zone.
                valueView.setText(Utils.formatDate(new Date(Long.parseLong(text))));
            } catch (NumberFormatException e) {
                valueView.setText(text);
            }
        } else {
            valueView.setText(text);
        }
    }

    private void save(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            BaseSp.getInstance().setValueForKey(key, value);
        }
    }

    private void showListDialog() {
        if (items.size() == 0) {
            Utils.commonToast(getResources().getString(R.string.rows_no_item));
            return;
        }
        String[] names = new String[items.size()];
        // -1 leaves no entry pre-selected; if several names equal text, the last of them is
        // checked.
        int checked = -1;
        for (int i = 0; i < items.size(); i++) {
            names[i] = items.get(i).getName();
            if (names[i] != null && names[i].equals(text)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ApplyMessageBean.Bean bean = items.get(which);
                        // Goes through setText, so a choice stores the name under valueKey and the
                        // code under codeKey, exactly like a programmatic set, before the listener
                        // is told.
                        setText(bean.getName(), bean.getCode());
                        if (onSelectListener != null) {
                            onSelectListener.onSelectListener(bean.getName(), which);
                        }
                    }
                })
                .show();
    }

    private void showDateDialog() {
        final Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(text)) {
            try {
                // The dialog opens at the stored date; unparseable text falls back to today.
                calendar.setTimeInMillis(Long.parseLong(text));
            } catch (NumberFormatException ignored) {
            }
        }
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear() zeroes the time fields, so the stored value is local midnight of the
                // picked day, not the current time; month is 0-based in both DatePickerDialog and
                // Calendar.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                // The code is "" because dates have none; this also blanks codeKey if the row has
                // one.
                setText(picked.getTimeInMillis() + "", "");
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    // 先选市，再选县
    private void showCityDialog() {
        if (citys.size() == 0) {
            Utils.commonToast(getResources().getString(R.string.rows_no_item));
            return;
        }
        String[] names = new String[citys.size()];
        for (int i = 0; i < citys.size(); i++) {
            // Each element is cast to CitysBean to read its name.
            names[i] = ((ApplyMessageBean.CitysBean) citys.get(i)).getName();
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing a city only opens the county dialog; nothing is stored unless a
                        // county is picked as well.
                        showCountyDialog(which);
                    }
                })
                .show();
    }

    private void showCountyDialog(final int cityIndex) {
        final ApplyMessageBean.CitysBean city = (ApplyMessageBean.CitysBean) citys.get(cityIndex);
        // A city with a null or empty county list shows a toast and stores nothing.
        if (city.getCountrys() == null || city.getCountrys().size() == 0) {
            Utils.commonToast(getResources().getString(R.string.rows_no_item));
            return;
        }
        String[] names = new String[city.getCountrys().size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = city.getCountrys().get(i).getName();
        }
        new AlertDialog.Builder(activity)
                .setTitle(city.getName())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The stored text is the city and county names joined by two spaces; e.g.
                        // city A with county B gives "A  B".
                        text = city.getName() + "  " + city.getCountrys().get(which).getName();
                        save(valueKey, text);
                        // The city and county codes go to their own keys; codeKey is left
                        // untouched in area mode.
                        save(cityCodeKey, city.getCode());
                        save(countyCodeKey, city.getCountrys().get(which).getCode());
                        showValue();
                        if (onSelectAreaListener != null) {
                            onSelectAreaListener.onSelectAreaListener(cityIndex, which, 0);
                        }
                    }
                })
                .show();
    }
}
