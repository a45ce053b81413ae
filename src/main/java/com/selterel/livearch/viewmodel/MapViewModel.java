/*
 * ViewModel base that maps an input T to an output R through transform and publishes the result
 * into a MutableLiveData<R>. submit and submitAsync both run an RxJava chain composed with
 * IoMainTransformer and differ only in using setValue or postValue. Subscriptions collect in a
 * CompositeDisposable that onCleared disposes, which also drops results still in flight.
 */
package com.selterel.livearch.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.support.annotation.Nullable;

import com.selterel.livearch.presenter3.BasePresenter2;
import com.selterel.livearch.rx.IoMainTransformer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public abstract class MapViewModel<T, R> extends ViewModel {

    private CompositeDisposable disposables;
    private List<BasePresenter2> cleanables = new ArrayList<>();

    protected MutableLiveData<R> liveData = new MutableLiveData<>();


    /**
     * Creates the composite on first use. After onCleared has disposed it, CompositeDisposable
     * disposes any newly added Disposable immediately.
     */
    private void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * A null param returns early, since Observable.just rejects null. Errors, including those
     * thrown by transform, only reach printStackTrace and never the LiveData. A null returned by
     * transform is also rejected by map, so that case ends in the error consumer too.
     */
    private void execute(T param, final ResultCallback<R> resultCallback) {
        if (param == null) {
            return;
        }
        Disposable disposable = Observable.just(param)
                .map(new Function<T, R>() {
                    @Override
                    public R apply(T input) throws Exception {
                        return transform(input);
                    }
                })
                .compose(new IoMainTransformer<R>())
                .subscribe(new Consumer<R>() {
                    @Override
                    public void accept(R result) throws Exception {
                        if (resultCallback != null) {
                            resultCallback.run(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        addDisposable(disposable);
    }


    /**
     * Runs inside the map step of execute, on whichever scheduler that chain uses; anything it
     * throws goes to the error consumer.
     */
    @Nullable
    protected abstract R transform(T input);

    public MutableLiveData<R> getLiveData() {
        return liveData;
    }

    public void observe(LifecycleOwner lifecycleOwner, final ResultCallback<R> resultCallback) {
        if (liveData == null || lifecycleOwner == null) {
            return;
        }
        liveData.observe(lifecycleOwner, new Observer<R>() {
            @Override
            public void onChanged(@Nullable R r) {
                if (resultCallback != null) {
                    resultCallback.run(r);
                }
            }
        });
    }

    public void observe(Context context, final ResultCallback<R> resultCallback) {
        if (!(context instanceof LifecycleOwner)) {
            return;
        }
        LifecycleOwner lifecycleOwner = (LifecycleOwner) context;
        observe(lifecycleOwner, resultCallback);
    }

    /**
     * Stores the result with setValue, which LiveData requires on the main thread, so this depends
     * on the chain delivering there.
     */
    public void submit(T param) {
        execute(param, new ResultCallback<R>() {
            @Override
            public void run(R result) {
                if (liveData != null) {
                    liveData.setValue(result);
                }
            }
        });
    }

    /**
     * Disposes only the presenters passed as arguments, skipping nulls.
     */
    protected void releaseCleanables(BasePresenter2... cleanables) {
        if (this.cleanables != null) {
            for (BasePresenter2 cleanable : cleanables) {
                if (cleanable == null) {
                    continue;
                }
                cleanable.dispose();
            }
        }
    }

    /**
     * postValue may run on any thread; when several results arrive before the main thread picks
     * them up, observers see only the last.
     */
    public void submitAsync(T param) {
        execute(param, new ResultCallback<R>() {
            @Override
            public void run(R result) {
                if (liveData != null) {
                    liveData.postValue(result);
                }
            }
        });
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        // Null if nothing was ever submitted, because the composite is created lazily.
        if (disposables != null) {
            disposables.dispose();
        }
        releaseCleanables();
    }
}
