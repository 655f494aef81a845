/*
 * Retrofit endpoints for the school-information screen: load the current data, save edited fields
 * as a form, and upload a file as multipart to the shared api/personinfonet/file endpoint.
 */
package com.allenex.app.jxsptatistics.http;

import com.allenex.app.jxsptatistics.bean.SchoolMessageBean;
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

public interface SchoolMessageApiService {

    @POST("api/information/cultureInformationChange")
    Observable<BaseBean<SchoolMessageBean>> cultureInformationChange();

    /**
     * Each map entry is posted as a url-encoded form field, so the map alone decides which fields
     * are sent.
     */
    @POST("api/mCulturedetailNet/saveMCulturedetailNet")
    @FormUrlEncoded
    Observable<BaseBean<SubmitBean>> saveMCulturedetailNet(@FieldMap Map<String, String> options);

    /**
     * fileType travels as its own part beside the params map and the file.
     */
    @Multipart
    @POST("api/personinfonet/file")
    Observable<BaseBean<UpLoadSuccessBean>> updataFile(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file, @Part("fileType") int fileType);
}
