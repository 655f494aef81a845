/*
 * Retrofit endpoint that fetches one application's details by posting its id as a form field,
 * returning a BaseBean-wrapped Observable.
 */
package com.allenex.app.jxsptatistics.http;

import com.allenex.app.jxsptatistics.bean.ApplyRecorderDetailsBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApplyRecorderDetailsApiService {
    @POST("api/mApply/mApplyDetail")
    @FormUrlEncoded
    Observable<BaseBean<ApplyRecorderDetailsBean>> mApplyDetail(@Field("id") String id);
}
