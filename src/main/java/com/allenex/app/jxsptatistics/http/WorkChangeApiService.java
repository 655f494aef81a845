/*
 * Retrofit endpoints for the work-unit screen: load its current data, save edited fields as a
 * form, and upload a file as multipart to the shared api/personinfonet/file endpoint.
 */
package com.allenex.app.jxsptatistics.http;

import com.allenex.app.jxsptatistics.bean.SubmitBean;
import com.allenex.app.jxsptatistics.bean.UpLoadSuccessBean;
import com.allenex.app.jxsptatistics.bean.WorkChangeBean;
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

public interface WorkChangeApiService {

    @POST("api/information/workareaInformationChange")
    Observable<BaseBean<WorkChangeBean>> workareaInformationChange();

    /**
     * Sends each map entry as a url-encoded form field, so the caller chooses the whole field set.
     */
    @POST("api/mWorkunitdetailNet/saveMWorkunitdetailNet")
    @FormUrlEncoded
    Observable<BaseBean<SubmitBean>> saveMWorkunitdetailNet(@FieldMap Map<String, String> options);


    /**
     * The params map adds named parts beside the file part and the fileType part.
     */
    @Multipart
    @POST("api/personinfonet/file")
    Observable<BaseBean<UpLoadSuccessBean>> updataFile(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file, @Part("fileType") int fileType);
}
