/*
 * Loads a text string from HomeService and delivers it to a StringCallback2. The raw-typed
 * overrides of buildObservable and buildSubscriber forward to the typed string builders, and
 * buildTransformer places both subscription and observation on RxJava's io scheduler.
 */
package com.selterel.basedomain.biz;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.HomeService;
import com.selterel.basedomain.f.SafeSubscriber;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class StringUseCase extends BaseUseCase {

  @Inject public StringUseCase(HomeService homeService) {
    super(homeService);
  }

  public Observable<String> buildStringObservable(BaseReqParameter param,
      final StringCallback2 callback) {
    // The cast is needed because the raw BaseUseCase leaves dataRepository untyped; the
    // constructor only ever receives a HomeService.
    return ((HomeService) dataRepository).getHomeText();
  }

  public Subscriber<String> buildStringSubscriber(BaseReqParameter param,
      final StringCallback2 callback) {
    return new SafeSubscriber<String>() {
      @Override public void onSafeNext(String s) {
        super.onSafeNext(s);
        // A null callback is allowed; the value still passes through the base SafeSubscriber's
        // handler.
        if (callback != null) {
          callback.onResult(s);
        }
      }

      @Override public void onSafeError(Throwable e) {
        // Errors go only to the base handler; StringCallback2 has no error method, so the callback
        // hears nothing on failure.
        super.onSafeError(e);
      }
    };
  }

  @Override public Observable buildObservable(BaseReqParameter param, BaseCallback callback) {
    // The callback must be a StringCallback2 or null, otherwise this cast throws
    // ClassCastException.
    return this.buildStringObservable(param, (StringCallback2) callback);
  }

  @Override public Subscriber buildSubscriber(BaseReqParameter param, BaseCallback callback) {
    return this.buildStringSubscriber(param, (StringCallback2) callback);
  }

  @Override public Observable.Transformer<String, String> buildTransformer() {
    return new Observable.Transformer<String, String>() {
      @Override public Observable<String> call(Observable<String> stringObservable) {
        // Because of observeOn(io), onResult runs on an IO worker thread, not on the thread that
        // started the request.
        return stringObservable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
      }
    };
  }

  public interface StringCallback2 extends BaseCallback {
    void onResult(String s);
  }
}
