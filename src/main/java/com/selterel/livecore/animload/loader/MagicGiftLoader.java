/*
 * Loads a magic gift's animation files for the entity taken from its source, then reads that
 * gift's config.txt and reports the outcome to the callback. startLoad runs one Rx chain: a -4
 * notice when service.isReady approves, service.load on an io thread, then a branch on the emitted
 * status. Status 0 reads and parses the extracted config, -3 reports -3 and ends with no result,
 * and any other status becomes a LoadException. Every callback runs on the main thread, and
 * onError gets the exception's code or -99.
 */
package com.selterel.livecore.animload.loader;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.selterel.livecore.animload.AnimLoader;
import com.selterel.livecore.animload.source.LoadModel;
import com.selterel.livecore.animload.source.Source2;
import com.selterel.livecore.animload.entity.AnimEntity;
import com.selterel.livecore.animload.entity.AnimResult;
import com.selterel.livecore.animload.entity.MagicGiftConfig;
import com.selterel.livecore.animload.service.LoadException;
import com.selterel.utils.common.FileUtils2;
import com.selterel.utils.log.Logger2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class MagicGiftLoader extends AnimLoader {

    /**
     * Passes the source's data through unchanged; for a GiftSource that is one entity, or null
     * when the model yields none.
     */
    protected AnimEntity selectEntity(LoadModel model, Source2<AnimEntity> source) {
        return source.getData();
    }

    @Override
    protected void startLoad() {
        // Without an entity nothing is subscribed and the callback is never invoked.
        if (data == null) return;
        // The status-0 branch re-reads the data field instead of using the emitted entity, so it
        // sees whatever data holds when the status arrives.
        addDisposable(Observable.just((AnimEntity) data)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<AnimEntity>() {
                    @Override
                    public void accept(AnimEntity animEntity) throws Exception {
                        //依次执行下载逻辑，先回调一次-4
                        if (callback != null && service.isReady(animEntity)) {
                            callback.onResult(new AnimResult(-4, null));
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<AnimEntity, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(AnimEntity animEntity) throws Exception {
                        return service.load(animEntity);
                    }
                })
                .flatMap(new Function<Integer, ObservableSource<MagicGiftConfig>>() {
                    @Override
                    public ObservableSource<MagicGiftConfig> apply(Integer integer) throws Exception {
                        // Example: zipIcon "star" and cachePath "/c/magic" read
                        // "/c/magic/star/config.txt".
                        if (integer == 0) {
                            return loadConfig(((AnimEntity) data).getZipIcon(), ((AnimEntity) data).getCachePath());
                        } else if (integer == -3) {
                            // The empty observable emits nothing, so after the -3 callback the
                            // subscriber gets neither a config nor an error.
                            return Observable.<MagicGiftConfig>empty()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnComplete(new Action() {
                                        @Override
                                        public void run() throws Exception {
                                            if (callback != null) {
                                                callback.onResult(new AnimResult(-3, null));
                                            }
                                        }
                                    });
                        } else {
                            // The status travels unchanged as the exception code; status -2, for
                            // example, reaches onError as -2.
                            return Observable.error(new LoadException(integer));
                        }
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends MagicGiftConfig>>() {
                    @Override
                    public ObservableSource<? extends MagicGiftConfig> apply(@NonNull Throwable throwable)
                            throws Exception {
                        return Observable.error(throwable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MagicGiftConfig>() {
                               @Override
                               public void accept(MagicGiftConfig config) throws Exception {
                                   if (callback != null) {
                                       callback.onResult(new AnimResult(0, config));
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (callback != null) {
                                    // Errors that are not LoadException, such as a Gson syntax
                                    // exception from loadConfig, are reported as -99.
                                    int code = -99;
                                    if (throwable instanceof LoadException) {
                                        code = ((LoadException) throwable).getCode();
                                    }
                                    callback.onError(code, throwable);
                                }
                            }
                        })
        );
    }

    /**
     * On subscription checks that basePath/name exists, reads config.txt from it and parses it
     * with Gson. A missing folder, an empty file or JSON that parses to null all end in
     * LoadException(-5); the emitted string is ignored because name is captured.
     */
    private Observable<MagicGiftConfig> loadConfig(final String name, final String basePath) {
        return Observable.just(name)
                .flatMap(new Function<String, ObservableSource<MagicGiftConfig>>() {
                    @Override
                    public ObservableSource<MagicGiftConfig> apply(String s) throws Exception {
                        if (isUnzipped(name, basePath)) {
                            String rootPath = basePath + File.separator + name;         //拼接目录
                            String configContent = FileUtils2.readText(rootPath
                                    + File.separator
                                    + "config.txt");
                            MagicGiftConfig config = null;
                            if (!TextUtils.isEmpty(configContent)) {
                                config = new Gson().fromJson(configContent, MagicGiftConfig.class);
                            }
                            if (config != null) {
                                // Overwrites any rootPath from the JSON, so the config always
                                // names the folder it was read from.
                                config.setRootPath(rootPath);
                                return Observable.just(config);
                            } else {
                                Logger2.log(name + "'s config is invalid");
                                return Observable.error(new LoadException(-5));
                            }
                        }
                        Logger2.log(name + " is missing");
                        return Observable.error(new LoadException(-5));
                    }
                });
    }

    /**
     * False for an empty name or basePath, or when the existence check throws.
     */
    private boolean isUnzipped(String name, String basePath) {
        boolean isExist = false;
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(basePath)) {
            try {
                isExist = FileUtils2.exists(new File(basePath
                        + File.separator
                        + name));
            } catch (Exception ex) {
                //ignore
            }
        }
        return isExist;
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    protected Object resolve(LoadModel model, Source2 source) {
        return selectEntity(model, source);
    }
}
