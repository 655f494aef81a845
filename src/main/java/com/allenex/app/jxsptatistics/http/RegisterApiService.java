/*
 * Retrofit endpoint that registers a user by posting idCard, mobile and userName as form fields;
 * the phoneNumber parameter is sent under the field name mobile.
 */
package com.allenex.app.jxsptatistics.http;

import com.allenex.app.jxsptatistics.bean.RegisterBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RegisterApiService {
    @POST("api/register")
    @FormUrlEncoded
    Observable<BaseBean<RegisterBean>> register(@Field("idCard") String idCard, @Field("mobile") String phoneNumber, @Field("userName") String userName);
}
