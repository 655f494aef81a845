/*
 * Paged list whose rows show a title and a date; tapping a row opens DetailsWebViewActivity with
 * the item's content as "path". onViewCreated loads page 1, and scrolling to the end loads the
 * next page while hasMore holds. load() cancels any request already running, then appends results,
 * or replaces them when the page is 1. disposable doubles as the "request in flight" flag: it is
 * non-null while a request runs and reset to null in both callbacks. request() is the only source
 * of data, so a subclass can override it to keep the same list and paging with a different
 * request.
 */
package com.allenex.app.jxsptatistics.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.allenex.app.jxsptatistics.DetailsWebViewActivity;
import com.allenex.app.jxsptatistics.R;
import com.allenex.app.jxsptatistics.bean.MainListBean;
import com.allenex.app.jxsptatistics.http.MainApiService;
import com.allenex.app.jxsptatistics.utils.Utils;
import com.allenex.lib.base_module.data.BaseSp;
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
 * 首页公告列表，分页加载，点击打开详情。
 */
public class MainListFragment extends Fragment {

    /**
     * Nulled in onDestroyView; autoRefresh uses that to tell whether a view exists.
     */
    private ListView app_lv_MainListFragment;
    /**
     * Accumulates every loaded page. The adapter reads this list directly, so any change must be
     * followed by notifyDataSetChanged.
     */
    private List<MainListBean.ListBean> list = new ArrayList<>();
    private ThisAdapter adapter;
    private MainApiService apiService;
    private Disposable disposable;
    /**
     * The last page that loaded successfully. It changes only on success, so after a failure the
     * next scroll asks for the same page again.
     */
    private int pageNum = 1;
    private boolean hasMore = true;

    public static MainListFragment getInstance() {
        return new MainListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_fragment_mainlist, container, false);
        app_lv_MainListFragment = view.findViewById(R.id.app_lv_MainListFragment);
        adapter = new ThisAdapter();
        app_lv_MainListFragment.setAdapter(adapter);
        app_lv_MainListFragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DetailsWebViewActivity.class);
                // position indexes list directly, which holds because no header views are added to
                // this ListView.
                intent.putExtra("path", list.get(position).getContent());
                startActivity(intent);
            }
        });
        app_lv_MainListFragment.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滑到底部且还有下一页时加载
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && hasMore && disposable == null) {
                    load(pageNum + 1);
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        load(1);
    }

    /**
     * 重新加载第一页；视图未创建时不做处理（onViewCreated 会加载）。
     */
    public void autoRefresh() {
        // Before onViewCreated or after onDestroyView there is nothing to refresh.
        if (app_lv_MainListFragment == null) return;
        load(1);
    }

    /**
     * 第 page 页的请求：公告，有地区码时按地区取。
     */
    protected Observable<? extends MainListBean> request(int page) {
        // The service is created lazily once and then reused for every page.
        if (apiService == null) {
            apiService = OkHttpUtils.getRetrofit().create(MainApiService.class);
        }
        String areaCode = BaseSp.getInstance().getAreaCode();
        // When no area code is stored, the overload without an area is used; otherwise results are
        // filtered by area.
        Observable<BaseBean<MainListBean>> observable = TextUtils.isEmpty(areaCode)
                ? apiService.announcement(page + "")
                : apiService.announcement(areaCode, page + "");
        return observable.compose(RxUtils.<MainListBean>simpleTransformer());
    }

    private void load(final int page) {
        // Cancelling the previous request stops a slow response from overwriting newer data. For
        // example, autoRefresh during a page 3 load drops page 3.
        if (disposable != null) disposable.dispose();
        disposable = request(page)
                .subscribe(new Consumer<MainListBean>() {
                    @Override
                    public void accept(MainListBean bean) throws Exception {
                        // Clearing the flag first lets the next scroll-to-end start another load.
                        disposable = null;
                        pageNum = page;
                        // Page 1 replaces the list; other pages append to it.
                        if (page == 1) list.clear();
                        if (bean.getList() != null) list.addAll(bean.getList());
                        // Example: page 2 of 5 leaves hasMore true, while page 5 of 5 sets it
                        // false and stops further scroll loads.
                        hasMore = page < bean.getPages();
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // pageNum and hasMore stay unchanged, so the failed page is retried on the
                        // next scroll.
                        disposable = null;
                        Utils.commonToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (disposable != null) disposable.dispose();
        disposable = null;
        // Nulling the list view lets autoRefresh see that no view exists.
        app_lv_MainListFragment = null;
    }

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
            // The position doubles as the id because items carry no id here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows and inflates only when none is offered.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_adapter_mainlist, parent, false);
            }
            MainListBean.ListBean item = list.get(position);
            ((TextView) convertView.findViewById(R.id.app_tv_title_MainListAdapter)).setText(item.getTitle());
            ((TextView) convertView.findViewById(R.id.app_tv_date_MainListAdapter)).setText(Utils.formatDate(new Date(item.getCreateTime())));
            return convertView;
        }
    }
}
