package com.selterel.basedomain.biz.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 1 request parameter callback usecase
 * 2 initial useCase,than setRequestAndCallback
 * 3 subscritpions[internal],the subscription added from its useCase.execute()
 */
public abstract class BasePresenter2<R extends BaseReqParameter, C extends BaseCallback> {

    /**
     * Set through setRequest or setRequestAndCallback; this base class does not read them itself.
     */
    protected R req;
    protected C callback;
    protected CompositeSubscription subscriptions;
    /**
     * Only BaseUseCase and BasePresenter2 entries are released; other objects are kept but
     * ignored.
     */
    private Object[] children; // next usecase,useCase,presenter,any object

    /**
     * if there are some useCase,with this child object, please pass it here
     * and it will auto release. a subscription shoud bind to a lifecycle.the lifecycle shoud bind to a UI.
     * it will unsubscribe all  subscription when use release()
     */
    public BasePresenter2(Object... children) {
        this.children = children;
    }

    private void unsubscribeChildren() {
        // A varargs call with no arguments gives an empty array, so this covers the no-children
        // case.
        if (children == null || children.length == 0) return;
        for (Object ojb : children) {
            if (ojb instanceof BaseUseCase) {
                BaseUseCase useCase2 = (BaseUseCase) ojb;
                useCase2.release();
            } else if (ojb instanceof BasePresenter2) {
                BasePresenter2 presenter2 = (BasePresenter2) ojb;
                // Releases nested presenters recursively, so a presenter tree is torn down from
                // its root.
                presenter2.release();
            }
        }
    }

    private void clearSubscriptions() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
            // Dropped so that addSubscription builds a new container after release.
            subscriptions = null;
        }
    }

    //设置request参数
    public void setRequest(R req) {
        this.req = req;
    }

    /**
     * for view callback,query builder
     * ui动作时需要(url等请求参数query)
     */
    public void setRequestAndCallback(R req, C callback) {
        this.callback = callback;
        this.req = req;
    }

    /**
     * Keeps the request and callback; subclasses run their use cases on top.
     */
    public void execute(R req, C callback) {
        setRequestAndCallback(req, callback);
    }

    /**
     * Keeps the request alone; subclasses run their use cases on top.
     */
    public void execute(R req) {
        setRequest(req);
    }

    //状态回调
    public void setCallback(C callback) {
        this.callback = callback;
    }


    protected void addSubscription(Subscription subscription) {
        // An unsubscribed composite would cancel new subscriptions immediately, so it is replaced.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }


    /**
     * Children are released before this presenter's own subscriptions.
     */
    public void release() {
        unsubscribeChildren();
        clearSubscriptions();
    }

}
