/*
 * Base for one step of a form: onCreateView inflates the subclass's layout into mView and then
 * calls initView before initData, so initData can use views that initView found. check, selected
 * and clickLeft are hooks for a host to call.
 */
package com.allenex.app.jxsptatistics.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 申报信息各步骤的基类：加载 getLayoutId() 到 mView，然后 initView()、initData()。
 */
public abstract class BaseApplyMessageFragment extends Fragment {
    /**
     * Set only in onCreateView, so it is null until the view has been created.
     */
    protected View mView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(getLayoutId(), container, false);
        initView();
        initData();
        return mView;
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    /**
     * 本步骤填写正确时返回 ""，否则返回提示文字
     */
    public abstract String check();

    /**
     * 翻到本页时调用
     */
    public void selected() {
    }

    /**
     * 点击“上一步”时调用
     */
    public void clickLeft() {
    }
}
