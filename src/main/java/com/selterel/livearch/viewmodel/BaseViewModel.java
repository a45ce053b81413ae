/*
 * ViewModel base around a single MutableLiveData<T>: values go in through setValue or postValue,
 * and views subscribe through observe, either with a LifecycleOwner or with a Context that is one.
 */
package com.selterel.livearch.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.support.annotation.Nullable;

import com.selterel.livearch.presenter3.BasePresenter2;

import java.util.ArrayList;
import java.util.List;

public class BaseViewModel<T> extends ViewModel {

    /**
     * Created eagerly and protected, so subclasses can write to it directly and getLiveData
     * returns it.
     */
    protected MutableLiveData<T> liveData = new MutableLiveData<>();
    private List<BasePresenter2> cleanables = new ArrayList<>();

    public MutableLiveData<T> getLiveData() {
        return liveData;
    }

    /**
     * Null until a value has been set or a posted value delivered.
     */
    @Nullable
    public T getValue() {
        return liveData.getValue();
    }

    public void observe(LifecycleOwner lifecycleOwner, final ResultCallback<T> callback) {
        if (liveData == null || lifecycleOwner == null) {
            return;
        }

        liveData.observe(lifecycleOwner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                if (callback != null) {
                    callback.run(t);
                }
            }
        });
    }

    /**
     * Only a Context that implements LifecycleOwner, such as a support Activity, gets the callback
     * registered; any other returns quietly.
     */
    public void observe(Context context, final ResultCallback<T> callback) {
        if (!(context instanceof LifecycleOwner)) {
            return;
        }
        LifecycleOwner lifecycleOwner = (LifecycleOwner) context;
        observe(lifecycleOwner, callback);
    }

    /**
     * Must be called on the main thread; LiveData hands the value to active observers right away.
     */
    public void setValue(@Nullable T value) {
        liveData.setValue(value);
    }

    /**
     * Disposes only the presenters passed in as arguments, skipping nulls.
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
     * Can be called from any thread. LiveData delivers the value later on the main thread, and if
     * several posts land first, only the last one reaches observers.
     */
    public void postValue(@Nullable T value) {
        liveData.postValue(value);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        releaseCleanables();
    }
}
