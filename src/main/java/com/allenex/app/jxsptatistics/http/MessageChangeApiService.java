/*
 * Retrofit endpoint that loads the information-change status with an empty POST and returns it
 * wrapped in a BaseBean Observable.
 */
package com.allenex.app.jxsptatistics.http;

import com.allenex.app.jxsptatistics.bean.MessageChangeBean;
import com.allenex.lib.base_module.http.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface MessageChangeApiService {
    @POST("api/information/informationChangeStatus")
    Observable<BaseBean<MessageChangeBean>> informationChangeStatus();
}
