/*
 * Reuses MainListFragment's list, paging and click handling unchanged and only overrides request()
 * to fetch pages from SystemMessageApiService.message instead of the announcements.
 */
package com.allenex.app.jxsptatistics.fragment;

import com.allenex.app.jxsptatistics.bean.SystemMessageListBean;
import com.allenex.app.jxsptatistics.http.SystemMessageApiService;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.http.RxUtils;

import io.reactivex.Observable;

/**
 * 系统消息列表，分页加载，点击打开详情；列表与公告相同，只换请求。
 */
public class SystemMessageFragment extends MainListFragment {

    /**
     * Separate from the parent's private apiService, which stays null because the parent's
     * request() is never called here.
     */
    private SystemMessageApiService apiService;

    public static SystemMessageFragment getInstance() {
        return new SystemMessageFragment();
    }

    @Override
    protected Observable<SystemMessageListBean> request(int page) {
        if (apiService == null) {
            apiService = OkHttpUtils.getRetrofit().create(SystemMessageApiService.class);
        }
        return apiService.message(page + "").compose(RxUtils.<SystemMessageListBean>simpleTransformer());
    }
}
