/*
 * Retrofit endpoints behind the main screen: banner photos, the version check, paged
 * announcements, login status and a reply-status flag. Banner photos use GET, and the rest use
 * POST, form-encoded only where the method takes fields.
 */
package com.allenex.app.jxsptatistics.http;

import com.allenex.app.jxsptatistics.bean.LoginStateBean;
import com.allenex.app.jxsptatistics.bean.MainBannerListBean;
import com.allenex.app.jxsptatistics.bean.MainListBean;
import com.allenex.app.jxsptatistics.bean.MainRedPointBean;
import com.allenex.app.jxsptatistics.bean.UpdateBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface MainApiService {
    @GET("api/pBannerPhoto/findPBannerPhotos")
    Observable<BaseBean<MainBannerListBean>>findPBannerPhotos();

    @POST("api/p_version/pVersion")
    @FormUrlEncoded
    Observable<BaseBean<UpdateBean>>pVersion(@Field("versionNumber") String versionNumber, @Field("appType") String appType);

    /**
     * Both announcement overloads hit the same endpoint; this one omits areaCode, and the other
     * sends it with pageNum.
     */
    @POST("api/announcement")
    @FormUrlEncoded
    Observable<BaseBean<MainListBean>>announcement(@Field("pageNum") String pageNum);

    @POST("api/announcement")
    @FormUrlEncoded
    Observable<BaseBean<MainListBean>>announcement(@Field("areaCode") String areaCode, @Field("pageNum") String pageNum);


    @POST("api/checkStatus")
    Observable<BaseBean<LoginStateBean>> checkStatus();

    @POST("api/checkStatus")
    @FormUrlEncoded
    Observable<BaseBean<LoginStateBean>> checkStatus(@Field("menuType") String menuType );

    @POST("api/mApply/findReplyStatus")
    Observable<BaseBean<MainRedPointBean>> findReplyStatus();
}
