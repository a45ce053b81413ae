/*
 * Base for loaders that turn a Source2 into typed input through the subclass's resolve and then
 * hand off to startLoad. load goes on only when the source, its model, the model's data and the
 * resolved input are all non-null. It also recreates the cache manager if reset cleared it.
 * Subclasses register each subscription through addDisposable, so reset can cancel them all and
 * drop the callback.
 */
package com.selterel.livecore.animload;

import com.selterel.livecore.animload.source.LoadModel;
import com.selterel.livecore.animload.source.Source2;
import com.selterel.livecore.animload.service.AnimCacheManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Description：动画加载器
 */
public abstract class AnimLoader<S, R> {

    protected CompositeDisposable disposables;
    protected AnimCallback<R> callback;
    protected Source2<S> source;
    protected S data;
    protected AnimCacheManager service = new AnimCacheManager();

    /**
     * Nulls the composite after disposing it, so the next addDisposable builds a new one.
     */
    private void clearDisposables() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables = null;
        }
    }

    protected abstract S resolve(LoadModel model, Source2<S> source);

    protected abstract void startLoad();

    /**
     * 1，清洗、加载数据
     * 2，初始化底层处理器
     * 3，为子类开放内部处理接口
     *
     * @param source 输入的动画列表等数据（原数据）
     */
    public void load(Source2<S> source) {
        if (source != null) {
            LoadModel model = source.getModel();
            if (model == null || model.data == null) {
                return;
            }

            this.data = resolve(model, source);
            if (this.data == null) {
                return;
            }

            this.source = source;
            if (service == null) {
                service = new AnimCacheManager();
            }

            startLoad();
        }
    }

    protected void addDisposable(Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added to it, so after reset a fresh
        // composite is needed or the new load would be cancelled at once.
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        this.disposables.add(disposable);
    }

    protected void reset() {
        this.callback = null;
        this.service = null;
        clearDisposables();
    }
}
