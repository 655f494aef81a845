/*
 * Retrofit endpoint that posts an empty request to api/information/workareaInformationChange, the
 * same path WorkChangeApiService uses, but parses the reply into WorkInfoBean.
 */
package com.allenex.app.jxsptatistics.http;

import com.allenex.app.jxsptatistics.bean.WorkInfoBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface WorkInfoApiService {
    @POST("api/information/workareaInformationChange")
    Observable<BaseBean<WorkInfoBean>> workareaInformationChange();
}
