/*
 * Shows the user's application records as a paged list, filtered by a status passed in through
 * getInstance. The first page loads once the view exists, and further pages load as the list
 * scrolls to its end. The disposable field also marks a request in flight, so a second load is not
 * started while one runs. Each success replaces or appends entries, updates hasMore from the page
 * count and toggles the empty-state text. Tapping a row opens ApplyRecorderDetailsActivity with
 * the record's type and id, and the subscription is disposed when the view is destroyed.
 */
package com.allenex.app.jxsptatistics.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allenex.app.jxsptatistics.ApplyRecorderDetailsActivity;
import com.allenex.app.jxsptatistics.R;
import com.allenex.app.jxsptatistics.bean.ApplyRecordBean;
import com.allenex.app.jxsptatistics.http.ApplyRecordApiService;
import com.allenex.app.jxsptatistics.utils.Utils;
import com.allenex.lib.base_module.http.BaseBean;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.http.RxUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 申请记录列表：status -1 全部，0 待审核，1 驳回，2 已通过。
 */
public class ApplyRecordFragment extends Fragment {

    private ListView app_lv_ApplyRecordFragment;
    private TextView app_tv_empty_ApplyRecordFragment;
    /**
     * This is the backing list for ThisAdapter and for the row click handler; pages are appended
     * in the order they arrive.
     */
    private List<ApplyRecordBean.ListBean> list = new ArrayList<>();
    private ThisAdapter adapter;
    private ApplyRecordApiService apiService;
    /**
     * Non-null while a request is in flight; onScroll checks it so that repeated scroll callbacks
     * do not start a duplicate load.
     */
    private Disposable disposable;
    private int status;
    /**
     * Last page loaded successfully; it is updated only in the success callback, so a page that
     * failed is requested again on the next scroll.
     */
    private int pageNum = 1;
    private boolean hasMore = true;

    /**
     * The status goes through fragment arguments so it survives when the system re-creates the
     * fragment.
     */
    public static ApplyRecordFragment getInstance(int status) {
        ApplyRecordFragment fragment = new ApplyRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Defaults to -1, which load treats as all records.
        status = getArguments().getInt("status", -1);
        View view = inflater.inflate(R.layout.app_fragment_applyrecord, container, false);
        app_lv_ApplyRecordFragment = view.findViewById(R.id.app_lv_ApplyRecordFragment);
        app_tv_empty_ApplyRecordFragment = view.findViewById(R.id.app_tv_empty_ApplyRecordFragment);
        adapter = new ThisAdapter();
        app_lv_ApplyRecordFragment.setAdapter(adapter);
        app_lv_ApplyRecordFragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ApplyRecorderDetailsActivity.class);
                // position indexes list directly; no header views are added here, so the two line
                // up.
                intent.putExtra("type", list.get(position).getType());
                intent.putExtra("id", list.get(position).getId());
                startActivity(intent);
            }
        });
        app_lv_ApplyRecordFragment.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滑到底部且还有下一页时加载
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && hasMore && disposable == null) {
                    // Example: with 20 rows, firstVisibleItem 12 and 8 visible, 12 + 8 >= 20, so
                    // page pageNum + 1 is requested; totalItemCount > 0 keeps an empty list from
                    // triggering this.
                    load(pageNum + 1);
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page loads here, after onCreateView has created the adapter and the empty view
        // that the callback updates.
        load(1);
    }

    private void load(final int page) {
        // The Retrofit proxy is created on the first load and reused for later pages.
        if (apiService == null) {
            apiService = OkHttpUtils.getRetrofit().create(ApplyRecordApiService.class);
        }
        // Status -1 calls the overload that omits the status parameter; any other value is sent as
        // text.
        Observable<BaseBean<ApplyRecordBean>> observable = status == -1
                ? apiService.findMApplys(page + "")
                : apiService.findMApplys(page + "", String.valueOf(status));
        // simpleTransformer unwraps the BaseBean wrapper to the ApplyRecordBean payload.
        disposable = observable.compose(RxUtils.<ApplyRecordBean>simpleTransformer())
                .subscribe(new Consumer<ApplyRecordBean>() {
                    @Override
                    public void accept(ApplyRecordBean bean) throws Exception {
                        // Cleared first so that the next scroll can load once this page is
                        // handled.
                        disposable = null;
                        pageNum = page;
                        // Page 1 replaces the list, so a reload starts fresh; later pages append.
                        if (page == 1) list.clear();
                        // A null list adds nothing, and the page count alone decides whether
                        // loading continues.
                        if (bean.getList() != null) list.addAll(bean.getList());
                        // Example: page 2 of 3 keeps hasMore true, and page 3 of 3 sets it false;
                        // a result with pages 0 also gives false after page 1.
                        hasMore = page < bean.getPages();
                        adapter.notifyDataSetChanged();
                        // The empty text appears only when no rows are loaded at all, not when
                        // only the latest page is empty.
                        app_tv_empty_ApplyRecordFragment.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Cleared on error as well so that scrolling can retry; pageNum and
                        // hasMore keep their previous values.
                        disposable = null;
                        Utils.commonToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops callbacks that would touch the destroyed views, and clearing the field
        // lets load run again if the view is re-created.
        if (disposable != null) disposable.dispose();
        disposable = null;
    }

    /**
     * Maps record type codes to labels; unknown codes give an empty label rather than failing.
     */
    private static String typeName(int type) {
        switch (type) {
            case 8:
                return "信息登记";
            case 1:
                return "工作单位变更";
            case 2:
                return "学历学位变更";
            case 3:
                return "专业资格变更";
            case 4:
                return "人员调转";
            default:
                return "";
        }
    }

    /**
     * Maps status codes 0 to 2 to labels; any other value, including -1, gives empty text.
     */
    private static String statusName(int status) {
        switch (status) {
            case 0:
                return "待审核";
            case 1:
                return "驳回";
            case 2:
                return "已通过";
            default:
                return "";
        }
    }

    /**
     * Reads the fragment's list directly, so calling notifyDataSetChanged after each change is
     * what refreshes the rows.
     */
    private class ThisAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id; the record's own id is taken from list in the click
            // handler.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, and every text is set on each call, so no stale values carry
            // over.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_adapter_applyrecord, parent, false);
            }
            // createTime is passed as epoch milliseconds to new Date for Utils.formatDate, while
            // type and status go through the label helpers.
            ApplyRecordBean.ListBean item = list.get(position);
            ((TextView) convertView.findViewById(R.id.app_tv_type_ApplyRecordAdapter)).setText(typeName(item.getType()));
            ((TextView) convertView.findViewById(R.id.app_tv_date_ApplyRecordAdapter)).setText(Utils.formatDate(new Date(item.getCreateTime())));
            ((TextView) convertView.findViewById(R.id.app_tv_status_ApplyRecordAdapter)).setText(statusName(item.getStatus()));
            return convertView;
        }
    }
}
