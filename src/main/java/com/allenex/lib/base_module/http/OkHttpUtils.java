/*
 * Builds one shared Retrofit instance on first use, with the base address taken from a string
 * resource, Gson for bodies and RxJava 2 call adapters; every request gets a token header.
 */
package com.allenex.lib.base_module.http;

import com.allenex.app.jxsptatistics.App;
import com.allenex.app.jxsptatistics.R;
import com.allenex.lib.base_module.data.BaseSp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class OkHttpUtils {

    private static Retrofit retrofit;

    /**
     * Synchronized so that two first calls on different threads cannot build two clients.
     */
    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    // 每个请求都带上 token
                    .addInterceptor(chain -> {
                        Request request = chain.request().newBuilder()
                                .header("token", BaseSp.getInstance().getToken())
                                .build();
                        return chain.proceed(request);
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(App.getInstance().getString(R.string.base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
