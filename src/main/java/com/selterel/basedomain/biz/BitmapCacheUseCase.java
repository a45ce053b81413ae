/*
 * Loads several bitmaps in one operation and delivers them together as one list. loadBitmaps turns
 * each url into an observable supplied by BitmapCacheCallback.loadBitmap, merges those observables
 * and collects the results. The subscriber passes the finished list to callback.onSuccess. The
 * callback therefore both supplies the loading and receives the result. The build overrides cast
 * to BitmapCacheParameter and BitmapCacheCallback.
 */
package com.selterel.basedomain.biz;

import android.graphics.Bitmap;

import com.selterel.basedomain.biz.base.BaseCallback;
import com.selterel.basedomain.biz.base.BaseReqParameter;
import com.selterel.basedomain.biz.base.BaseUseCase;
import com.selterel.basedomain.common.ServiceContext;
import com.selterel.basedomain.f.SafeSubscriber;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class BitmapCacheUseCase extends BaseUseCase {

    @Inject
    public BitmapCacheUseCase(ServiceContext serviceContext) {
        super(serviceContext);
    }

    public Observable<List<Bitmap>> loadBitmaps(BitmapCacheParameter parameter, final BitmapCacheCallback callback) {
        // A null parameter or a null urls array becomes an empty array, so toList emits an empty
        // list and onSuccess is called with it.
        String[] urls = parameter != null ? parameter.getUrls() : null;
        return Observable.from(urls == null ? new String[0] : urls)
                .flatMap(new Func1<String, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> call(String s) {
                        return callback != null ? callback.loadBitmap(s) : null;
                    }
                }).toList();
    }

    public Subscriber<List<Bitmap>> createBitmapSubscriber(final BitmapCacheParameter parameter, final BitmapCacheCallback callback) {
        return new SafeSubscriber<List<Bitmap>>() {
            @Override
            public void onSafeNext(List<Bitmap> bitmaps) {
                super.onSafeNext(bitmaps);
                handleBitmaps(bitmaps);
            }

            private void handleBitmaps(List<Bitmap> bitmaps) {
                // The list is handed on only when both the callback and the list are non-null.
                if (callback != null && bitmaps != null) {
                    callback.onSuccess(bitmaps);
                }
            }
        };
    }

    @Override
    public Observable buildObservable(BaseReqParameter reqParameter, BaseCallback callback) {
        return loadBitmaps((BitmapCacheParameter) reqParameter, (BitmapCacheCallback) callback);
    }

    @Override
    public Subscriber buildSubscriber(BaseReqParameter reqParameter, BaseCallback callback) {
        return createBitmapSubscriber((BitmapCacheParameter) reqParameter, (BitmapCacheCallback) callback);
    }

    /**
     * Carries the url array as given; the no-argument constructor with setUrls allows filling it
     * in later.
     */
    public static class BitmapCacheParameter extends BaseReqParameter {
        private String[] urls;

        public BitmapCacheParameter() {

        }

        public BitmapCacheParameter(String[] urls) {
            this.urls = urls;
        }

        public String[] getUrls() {
            return urls;
        }

        public void setUrls(String[] urls) {
            this.urls = urls;
        }
    }

    public interface BitmapCacheCallback extends BaseCallback {
        Observable<Bitmap> loadBitmap(String url);

        void onSuccess(List<Bitmap> bitmaps);

    }

}
