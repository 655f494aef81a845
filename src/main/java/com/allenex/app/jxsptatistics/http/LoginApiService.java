/*
 * Retrofit endpoints for signing in: fetch a verification code, and post the login form to
 * api/login.
 */
package com.allenex.app.jxsptatistics.http;

import com.allenex.app.jxsptatistics.bean.LoginBean;
import com.allenex.app.jxsptatistics.bean.VerifyCodeBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApiService {

    @POST("api/verifyCode")
    Observable<BaseBean<VerifyCodeBean>> verifyCode();

    @FormUrlEncoded
    @POST("api/login")
    Observable<BaseBean<LoginBean>> login(@Field("userName") String userName, @Field("idCard") String idCard);

    /**
     * Same api/login call as the two-field overload, but it sends every map entry as a form field,
     * so callers can add fields beyond userName and idCard.
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<BaseBean<LoginBean>> login(@FieldMap Map<String, String> options);
}
