/*
 * Retrofit endpoints for a transfer flow: load the divisions, post the transfer form, and upload
 * an attachment. The upload uses api/personinfonet/file with the same signature as the other
 * services' updataFile methods.
 */
package com.allenex.app.jxsptatistics.http;

import com.allenex.app.jxsptatistics.bean.PersonTurnBean;
import com.allenex.app.jxsptatistics.bean.SubmitBean;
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

public interface PersonTurnApiService {

    @POST("api/mTransferinfo/getDivisions")
    Observable<BaseBean<PersonTurnBean>> getDivisions();

    /**
     * Every map entry becomes a url-encoded form field, so the caller builds the whole field set
     * sent to calloutPerson.
     */
    @POST("api/mTransferinfo/calloutPerson")
    @FormUrlEncoded
    Observable<BaseBean<SubmitBean>> calloutPerson(@FieldMap Map<String, String> options);

    @Multipart
    @POST("api/personinfonet/file")
    Observable<BaseBean<UpLoadSuccessBean>> updataFile(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file,
                                                       @Part("fileType") int fileType);
}
