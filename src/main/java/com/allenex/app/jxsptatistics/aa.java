/*
 * Subscribes an Observer to an Observable built with Observable.create, and each callback logs
 * under one tag. The emitter e is never used, so no item, error or completion is sent. Calling
 * text() therefore logs "onSubscribe" and then "subscribe", both synchronously on the calling
 * thread.
 */
package com.allenex.app.jxsptatistics;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class aa {

    public void text(){
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                Log.e("dsadad","subscribe");

            }
        }).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.e("dsadad","onSubscribe");
            }

            @Override
            public void onNext(String value) {
                Log.e("dsadad","onNext");
            }

            @Override
            public void onError(Throwable e) {
                Log.e("dsadad","onError");
            }

            @Override
            public void onComplete() {
                Log.e("dsadad","onComplete");
            }
        });

    }

}
