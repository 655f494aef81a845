/*
 * Retrofit endpoints for the api/personinfonet form: fetch its data, post the filled fields as a
 * form, and upload a file as multipart. Each call yields a BaseBean-wrapped Observable that the
 * caller subscribes to.
 */
package com.allenex.app.jxsptatistics.http;

import com.allenex.app.jxsptatistics.bean.ApplyMessageBean;
import com.allenex.app.jxsptatistics.bean.UpLoadSuccessBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface ApplyMessageApiService {

    @POST("api/personinfonet/data")
    Observable<BaseBean<ApplyMessageBean>> data();

    @POST("api/personinfonet")
    @FormUrlEncoded
    Observable<BaseBean<String>> submit(@FieldMap Map<String, String> body);

    /**
     * The map supplies extra named parts alongside the file part and the separate fileType part.
     */
    @Multipart
    @POST("api/personinfonet/file")
    Observable<BaseBean<UpLoadSuccessBean>> updataFile(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file,
                                      @Part("fileType") int fileType);
}
