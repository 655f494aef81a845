/*
 * Retrofit endpoints for the paged list of applications under api/mApply, plus an empty POST that
 * marks them read.
 */
package com.allenex.app.jxsptatistics.http;

import com.allenex.app.jxsptatistics.bean.ApplyRecordBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApplyRecordApiService {
    @POST("api/mApply/findMApplys")
    @FormUrlEncoded
    Observable<BaseBean<ApplyRecordBean>> findMApplys(@Field("pageNum") String pageNum);

    /**
     * Same endpoint as the one-argument overload, but it adds a status form field alongside
     * pageNum.
     */
    @POST("api/mApply/findMApplys")
    @FormUrlEncoded
    Observable<BaseBean<ApplyRecordBean>> findMApplys(@Field("pageNum") String pageNum,@Field("status") String status);

    @POST("api/mApply/haveRead")
    Observable<BaseBean<String>> haveRead();
}
