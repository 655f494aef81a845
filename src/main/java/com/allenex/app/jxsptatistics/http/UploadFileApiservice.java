/*
 * Retrofit multipart upload to api/personinfonet/file that sends each value as its own named part
 * and returns the response as a plain String instead of a BaseBean.
 */
package com.allenex.app.jxsptatistics.http;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadFileApiservice {
    @POST("api/personinfonet/file")
    @Multipart
    Observable<String> updataFile(@Part("timeStamp") String timeStamp,@Part("token") String token,@Part MultipartBody.Part file,@Part("credentialsno") String credentialsno,@Part("fileType") String fileType);
}
