package com.selterel.basedomain.biz.base;

import rx.Observable;
import rx.Subscriber;

//构造服务
public interface ObservableBuilder<R extends BaseReqParameter, C extends BaseCallback, T> {

    //创建具体的服务
    Observable<T> buildObservable(R req, C callback);

    //创建服务订阅端
    Subscriber<T> buildSubscriber(R req, C callback);

}
