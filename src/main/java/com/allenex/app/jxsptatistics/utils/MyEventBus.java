/*
 * One app-wide serialized PublishSubject for page-to-page events; subscribers get only events
 * posted after they subscribe.
 */
package com.allenex.app.jxsptatistics.utils;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 页面间的简单事件总线（上传选图、上传成功/失败）
 */
public class MyEventBus {

    public static final Subject<Object> sub = PublishSubject.create().toSerialized();
}
