/*
 * Transformer that checks each item with validator inside flatMap: valid items are re-emitted,
 * invalid ones are either dropped or turned into a JSONException error that ends the stream.
 * emptyPending is instance state, so the one-time skip is shared by every stream this transformer
 * is applied to.
 */
package com.selterel.basedomain.f;

import org.json.JSONException;

import rx.Observable;
import rx.functions.Func1;

/**
 * <p/>
 * 统一过滤正确数据，validator 返回 true 的数据原样发出。
 * <p>
 * 遇到无效数据时:
 * 1、emptyOnInvalid 为 true：第一次返回 empty（emptyPending），之后返回 onError
 * 2、emptyOnInvalid 为 false：直接返回 onError
 */
public class ValidDataTransformer<T> implements Observable.Transformer<T, T> {

    private boolean emptyOnInvalid;

    private boolean emptyPending = true;

    public interface Validator<T> extends Func1<T, Boolean> {
    }

    private Validator<T> validator;

    public ValidDataTransformer(boolean emptyOnInvalid, Validator<T> validator) {
        this.validator = validator;
        this.emptyOnInvalid = emptyOnInvalid;
    }

    @Override
    public Observable<T> call(Observable<T> data) {
        return filterValid(data);
    }

    public Observable<T> filterValid(Observable<T> baseResultData) {
        return baseResultData.flatMap(new Func1<T, Observable<T>>() {
            @Override
            public Observable<T> call(T data) {
                if (validator.call(data)) {
                    return Observable.just(data);
                } else {
                    if (emptyOnInvalid) {
                        // With emptyOnInvalid true and items valid, invalid, invalid: the first is
                        // emitted, the second is dropped and clears emptyPending, the third
                        // errors.
                        if (emptyPending) {
                            emptyPending = false;
                            return Observable.empty();
                        } else {
                            return Observable.<T>error(new JSONException("error_json"));
                        }
                    } else {
                        return Observable.<T>error(new JSONException("error_json"));
                    }
                }
            }
        });
    }
}
