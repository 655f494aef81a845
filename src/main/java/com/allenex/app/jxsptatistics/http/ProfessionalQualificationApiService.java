/*
 * Retrofit endpoints for the professional-qualification screen: load its current data, save the
 * edited fields as a form, and upload a supporting file as multipart to the shared
 * api/personinfonet/file endpoint.
 */
package com.allenex.app.jxsptatistics.http;

import com.allenex.app.jxsptatistics.bean.ProfessionalQualificationBean;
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

public interface ProfessionalQualificationApiService {

    @POST("api/information/zigeInformationChange")
    Observable<BaseBean<ProfessionalQualificationBean>> zigeInformationChange();

    /**
     * The caller's map is sent as it is, with each entry as a url-encoded form field.
     */
    @POST("api/mQualificationsdetailNet/saveMQualificationsdetailNet")
    @FormUrlEncoded
    Observable<BaseBean<SubmitBean>> saveMQualificationsdetailNet(@FieldMap Map<String, String> options);

    /**
     * The params entries become named multipart parts next to the file part and the fileType part.
     */
    @Multipart
    @POST("api/personinfonet/file")
    Observable<BaseBean<UpLoadSuccessBean>> updataFile(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file, @Part("fileType") int fileType);
}
