/*
 * Retrofit endpoint that fetches one page of system messages, posting the page number as the
 * pageNum form field.
 */
package com.allenex.app.jxsptatistics.http;

import com.allenex.app.jxsptatistics.bean.SystemMessageListBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SystemMessageApiService {


    @POST("api/message")
    @FormUrlEncoded
    Observable<BaseBean<SystemMessageListBean>> message(@Field("pageNum") String pageNum);
}
