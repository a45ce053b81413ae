/*
 * Drives one load cycle. bind saves the params and view; load composes the subclass's fetch stream
 * with getTransformer and subscribes it to the three handlers of the subclass's observer, keeping
 * each subscription in a CompositeDisposable. reload repeats the last bind.
 */
package com.selterel.livearch.presenter3;

import com.selterel.livearch.core.ServiceLocator;
import com.selterel.livearch.presenter.Presenter;
import com.selterel.livearch.rx.IoMainTransformer;
import com.selterel.livearch.rx.ResultObserver;

import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base presenter. The model, given by the first type argument {@link D}, is looked up
 * through {@link ServiceLocator}; data is loaded with {@link #fetch} and delivered to the
 * observer built by {@link #createObserver}. Subscriptions are released by {@link #dispose()}.
 */

public abstract class BasePresenter2<D extends Presenter, R extends BaseParams, C extends Marker, T> implements Contract<R, C,T> {

    protected D model;

    protected CompositeDisposable disposables;
    private R params;
    private C view;

    public BasePresenter2() {
         // Reads the model type from the first type argument of the direct superclass, so the
         // runtime class must extend BasePresenter2 with concrete type arguments; otherwise the
         // cast to ParameterizedType or Class fails. The model is null when no factory supplies
         // that type.
         Type superclass = getClass().getGenericSuperclass();
         Class<D> modelClz = (Class<D>) ((ParameterizedType) superclass).getActualTypeArguments()[0];
         model = ServiceLocator.getInstance().getService(modelClz);
        this.disposables = new CompositeDisposable();
    }

    public void dispose() {

        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            // Nulling the composite after disposing lets addDisposable start a fresh one, so the
            // presenter can load again after dispose.
            disposables = null;
        }

    }

    protected void addDisposable(Disposable disposable) {
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void load(ObservableTransformer<T,T> transformer, R params, C callback) {
        ResultObserver<T> resultObserver = createObserver(params, callback);

        Consumer<T> onNext = resultObserver.getOnNextConsumer();
        Consumer<Throwable> onError = resultObserver.getOnErrorConsumer();
        Action onComplete = resultObserver.getOnCompleteAction();

        // Each call adds a new subscription and leaves earlier ones running until dispose.
        Disposable disposable = fetch(params, callback)
                .compose(transformer)
                .subscribe(onNext, onError, onComplete);

        addDisposable(disposable);
    }

    public ObservableTransformer<T, T> getTransformer() {
        return new IoMainTransformer<>();
    }

    /**
     * Before the first bind, params and view are still null and are passed on as null.
     */
    public void reload() {
        bind(params, view);
    }

    public void bind(R params, C view) {
        this.params = params;
        this.view = view;

        load(getTransformer(), params, view);
    }

}
