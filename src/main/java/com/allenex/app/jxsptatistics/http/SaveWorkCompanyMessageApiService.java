/*
 * Retrofit endpoint that loads the same api/personinfonet/data payload as
 * ApplyMessageApiService.data(), using an empty POST.
 */
package com.allenex.app.jxsptatistics.http;

import com.allenex.app.jxsptatistics.bean.ApplyMessageBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface SaveWorkCompanyMessageApiService {

    @POST("api/personinfonet/data")
    Observable<BaseBean<ApplyMessageBean>> data();
}
