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

import com.allenex.app.jxsptatistics.DetailsWebViewActivity;
import com.allenex.app.jxsptatistics.R;
import com.allenex.app.jxsptatistics.bean.SystemMessageListBean;
import com.allenex.app.jxsptatistics.http.SystemMessageApiService;
import com.allenex.app.jxsptatistics.utils.Utils;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.http.RxUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 系统消息列表，分页加载，点击打开详情。
 */
public class SystemMessageFragment extends Fragment {

    private ListView app_lv_SystemMessageFragment;
    private List<SystemMessageListBean.ListBean> list = new ArrayList<>();
    private ThisAdapter adapter;
    private SystemMessageApiService apiService;
    private Disposable disposable;
    private int pageNum = 1;
    private boolean hasMore = true;

    public static SystemMessageFragment getInstance() {
        return new SystemMessageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.app_fragment_systemmessage, container, false);
        app_lv_SystemMessageFragment = (ListView) view.findViewById(R.id.app_lv_SystemMessageFragment);
        adapter = new ThisAdapter();
        app_lv_SystemMessageFragment.setAdapter(adapter);
        app_lv_SystemMessageFragment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), DetailsWebViewActivity.class);
                intent.putExtra("path", list.get(position).getContent());
                startActivity(intent);
            }
        });
        app_lv_SystemMessageFragment.setOnScrollListener(new AbsListView.OnScrollListener() {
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

    private void load(final int page) {
        if (apiService == null) {
            apiService = OkHttpUtils.getRetrofit().create(SystemMessageApiService.class);
        }
        disposable = apiService.message(page + "")
                .compose(RxUtils.<SystemMessageListBean>simpleTransformer())
                .subscribe(new Consumer<SystemMessageListBean>() {
                    @Override
                    public void accept(SystemMessageListBean bean) throws Exception {
                        disposable = null;
                        pageNum = page;
                        if (page == 1) list.clear();
                        if (bean.getList() != null) list.addAll(bean.getList());
                        hasMore = page < bean.getPages();
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_adapter_mainlist, parent, false);
            }
            SystemMessageListBean.ListBean item = list.get(position);
            ((TextView) convertView.findViewById(R.id.app_tv_title_MainListAdapter)).setText(item.getTitle());
            ((TextView) convertView.findViewById(R.id.app_tv_date_MainListAdapter)).setText(Utils.formatDate(new Date(item.getCreateTime())));
            return convertView;
        }
    }
}
