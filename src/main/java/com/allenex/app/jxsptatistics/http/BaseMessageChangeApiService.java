/*
 * Retrofit endpoints for the basic-information screen: one loads the current data with an empty
 * POST, and the other saves the mobile and email fields.
 */
package com.allenex.app.jxsptatistics.http;

import com.allenex.app.jxsptatistics.bean.BaseMessageChangeBean;
import com.allenex.app.jxsptatistics.bean.SubmitBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BaseMessageChangeApiService {
    @POST("api/information/baseInformationChange")
    Observable<BaseBean<BaseMessageChangeBean>> baseInformationChange();

    /**
     * Both values are sent as url-encoded form fields.
     */
    @FormUrlEncoded
    @POST("api/information/saveBaseInformation")
    Observable<BaseBean<SubmitBean>> saveBaseInformation(@Field("mobile") String mobile, @Field("email") String email);
}
