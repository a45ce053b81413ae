/*
 * ViewModel base that ties RxJava subscriptions and presenters to its own lifetime: subclasses
 * register Disposables and BasePresenter2 objects, and onCleared disposes both. Its observe takes
 * the LiveData as an argument, unlike BaseViewModel, so one model can expose several streams.
 */
package com.selterel.livearch.viewmodel;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.content.Context;
import android.support.annotation.Nullable;

import com.selterel.livearch.presenter3.BasePresenter2;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class BaseMultiViewModel extends ViewModel {

    private List<BasePresenter2> cleanables = new ArrayList<>();
    private CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Nulls the field after disposing. addDisposable rebuilds the composite when it is null or
     * disposed, so later additions still get tracked.
     */
    private void clearDisposables() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
        }
    }

    /**
     * Disposes the presenters passed as arguments and skips nulls; the field is only checked for
     * being non-null.
     */
    private void releaseAll(BasePresenter2... cleanables) {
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
     * Does nothing when owner is not a LifecycleOwner (an application Context, say) or liveData is
     * null. LiveData removes the observer itself once the owner is destroyed.
     */
    public <T> void observe(Context owner, LiveData<T> liveData, final ResultCallback callback) {
        if (!(owner instanceof LifecycleOwner)) {
            return;
        }
        LifecycleOwner lifecycleOwner = (LifecycleOwner) owner;
        if (liveData == null || lifecycleOwner == null) {
            return;
        }

        liveData.observe(lifecycleOwner, new Observer<T>() {

            @Override
            public void onChanged(@Nullable T t) {
                if(callback != null) {
                    callback.run(t);
                }
            }
        });
    }

    protected void addDisposable(Disposable disposable) {
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * Skips nulls but keeps duplicates, so a presenter added twice has dispose called twice in
     * onCleared.
     */
    protected void addCleanables(BasePresenter2... cleanables) {
        for (BasePresenter2 cleanable : cleanables) {
            if (cleanable == null) {
                continue;
            }
            this.cleanables.add(cleanable);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        clearDisposables();
        // Called with the stored presenters, so each is disposed here.
        releaseAll(cleanables.toArray(new BasePresenter2[0]));
    }
}
