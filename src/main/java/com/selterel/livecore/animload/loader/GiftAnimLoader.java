/*
 * Turns a gift's cached frame images into an AnimationDrawable and delivers it to the callback on
 * the main thread. startLoad first has the cache manager load the entity. A status of 0 leads to
 * loadFrames, any other status becomes a LoadException, and every error reaches onError with -99.
 * loadFrames takes the frame list for the entity's zip icon from a static map shared by all
 * instances, or else lists that icon's subdirectory under the cache path and orders the PNGs by
 * the number in their names. Each frame bitmap comes from BitmapUtil2's cache, or is decoded and
 * then stored there.
 */
package com.selterel.livecore.animload.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.selterel.livecore.animload.AnimCallback;
import com.selterel.livecore.animload.AnimLoader;
import com.selterel.livecore.animload.source.LoadModel;
import com.selterel.livecore.animload.source.Source2;
import com.selterel.livecore.animload.entity.AnimEntity;
import com.selterel.livecore.animload.entity.AnimResult;
import com.selterel.livecore.animload.entity.GiftFrameAnim;
import com.selterel.livecore.animload.service.LoadException;
import com.selterel.utils.common.BitmapUtil2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class GiftAnimLoader extends AnimLoader<AnimEntity, GiftFrameAnim> {

    /**
     * 1，缓存礼物对应的帧文件列表
     * 2，优先使用bitmapcache
     * 3，返回对应帧动画对象
     */

    private static Map<String, List<String>> frameCache;

    /**
     * Returns null for a null or empty list. Otherwise each non-empty path adds one 80 ms frame,
     * so ten paths give an 800 ms cycle; empty paths are skipped without ending the list.
     */
    private AnimationDrawable createDrawable(List<String> paths) {
        AnimationDrawable result = null;

        if (paths != null && paths.size() != 0) {
            result = new AnimationDrawable();
            for (String path : paths) {
                if (!TextUtils.isEmpty(path)) {
                    Bitmap bitmap = BitmapUtil2.getInstance().getBitmap(path);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        result.addFrame(new BitmapDrawable(bitmap), 80);
                    } else {
                        // When the cached bitmap is missing or recycled, the file is decoded here
                        // and stored with BitmapUtil2 under 3, so later loads of the same path hit
                        // the cache.
                        Bitmap useBit = BitmapFactory.decodeFile(path);
                        BitmapUtil2.getInstance().putBitmap(3, path, useBit);
                        result.addFrame(new BitmapDrawable(useBit), 80);
                    }

                }
            }
        }

        return result;
    }

    /**
     * Looks in filePath/giftIcon and returns null when the icon is empty, the directory is missing
     * or has no entries, or listing throws; loadFrames then passes that null on and gets no
     * drawable.
     */
    private List<String> listFrames(String filePath, String giftIcon) {
        List<String> result = null;

        File origFile = new File(filePath);
        if (!TextUtils.isEmpty(giftIcon)) {
            try {
                File cacheFile = new File(origFile.getAbsolutePath() + "/" + giftIcon);  //对应礼物特征码的目录
                File[] targetFile = cacheFile.listFiles();
                if (targetFile != null && targetFile.length > 0) {

                    result = sortFrames(Arrays.asList(targetFile), giftIcon);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Keys each PNG by the number in its name. SparseArray keeps keys in ascending order, so
     * frame_10 follows frame_9 rather than frame_1. Two files with the same number keep only the
     * one listed later, and a file that throws is skipped.
     */
    private List<String> sortFrames(List<File> source, String giftIcon) {
        SparseArray<String> sparseArray = new SparseArray<>();
        List<String> others = new ArrayList<>();

        for (int i = 0; i < source.size(); i++) {
            try {
                File assetFile = source.get(i);
                if (assetFile == null) {
                    continue;
                }

                String name = assetFile.getName();  // lwf_xxx_3799.png
                String path = assetFile.getAbsolutePath();  // /..../lwf_xxx_3799.png
                if (!TextUtils.isEmpty(name)
                        && !TextUtils.isEmpty(path)
                        && path.endsWith("png")) {
                    int dotc = name.lastIndexOf(".");
                    int linec;
                    String value = "";
                    if (name.contains("_")) {
                        linec = name.lastIndexOf("_");
                    } else {
                        // Without an underscore, linec sits two before the dot, so value is the
                        // single character just before it: for a12.png dotc is 3, linec is 1 and
                        // value is "2".
                        linec = dotc - 2;  //次级兜底，减2
                    }

                    // Rejects names where the dot is missing or comes before the separator; for
                    // example, lwf_a with no dot gives dotc -1 and value stays empty.
                    if (linec >= 0 && dotc > linec) {
                        value = name.substring(linec + 1, dotc);
                    }

                    // The pattern also matches an empty string, hence the emptiness check. A
                    // number above Integer.MAX_VALUE still throws in valueOf, and the catch below
                    // then skips that file.
                    if (!TextUtils.isEmpty(value) && isNumeric(value)) {

                        sparseArray.put(Integer.valueOf(value), path);
                    } else {
                        others.add(path);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        List<String> frames = null;
        if (sparseArray.size() >= 0) {
            frames = new ArrayList<>();
            for (int i = 0; i < sparseArray.size(); i++) {
                frames.add(sparseArray.valueAt(i));
            }

            // Only a non-empty list is cached, so an icon with no numbered frames is listed again
            // from disk on every load.
            if (frames.size() > 0) {
                if (frameCache == null) {
                    frameCache = new HashMap<>();
                }

                frameCache.put(giftIcon, frames);
            }
        }

        return frames;
    }

    /**
     * The pattern is compiled on every call, once per file being sorted.
     */
    private boolean isNumeric(String value) {
        Pattern pattern = Pattern.compile("^[0-9]*$");

        return pattern.matcher(value).matches();
    }

    /**
     * Without an icon or a cache path, the GiftFrameAnim comes back with no icon and no drawable
     * rather than as an error, and startLoad reports it as a result with code 0.
     */
    public Observable<GiftFrameAnim> loadFrames(AnimEntity entity) {
        return Observable.just(entity).map(new Function<AnimEntity, GiftFrameAnim>() {
            @Override
            public GiftFrameAnim apply(AnimEntity entity) throws Exception {
                GiftFrameAnim anim = new GiftFrameAnim();

                String giftIcon = entity.getZipIcon();
                if (!TextUtils.isEmpty(giftIcon) && !TextUtils.isEmpty(entity.getCachePath())) {
                    List<String> framePaths = null;
                    // The static map is keyed by icon alone, so two entities with the same icon
                    // but different cache paths share one frame list.
                    if (frameCache != null && frameCache.containsKey(giftIcon)) {
                        framePaths = frameCache.get(giftIcon);
                    } else {
                        framePaths = listFrames(entity.getCachePath(), giftIcon);
                    }

                    anim.setGiftIcon(giftIcon);
                    anim.setAnimDrawable(createDrawable(framePaths));
                }

                return anim;
            }
        });
    }

    @Override
    protected AnimEntity resolve(LoadModel model, Source2<AnimEntity> source) {
        return getEntity(model, source);
    }

    @Override
    protected void startLoad() {
        if (data == null) {
            return;
        }

        addDisposable(Observable.just(data)
                .flatMap(new Function<AnimEntity, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(AnimEntity entity) throws Exception {

                        return service.load(entity);
                    }
                }).flatMap(new Function<Integer, ObservableSource<GiftFrameAnim>>() {
                    @Override
                    public ObservableSource<GiftFrameAnim> apply(Integer integer) throws Exception {
                        // Any nonzero status from the cache manager is wrapped in a LoadException
                        // and ends the chain in the error consumer.
                        if (integer == 0) {
                            return loadFrames(data);
                        } else {
                            return Observable.error(new LoadException(integer));
                        }
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<GiftFrameAnim>>() {
                    @Override
                    public ObservableSource<GiftFrameAnim> apply(Throwable throwable) throws Exception {
                        return Observable.error(throwable);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GiftFrameAnim>() {
                               @Override
                               public void accept(GiftFrameAnim animDrawable) throws Exception {
                                   // Results are dropped when no callback is set; reset both nulls
                                   // the callback and disposes this chain.
                                   if (callback != null) {
                                       callback.onResult(new AnimResult<>(0, animDrawable));
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                if (callback != null) {
                                    // Every failure, including a LoadException with its own
                                    // status, reports -99 as the code.
                                    callback.onError(-99, throwable);
                                }
                            }
                        }));
    }

    /**
     * Must be set before the load emits; otherwise the result is silently dropped.
     */
    public void setCallback(AnimCallback<GiftFrameAnim> callback) {
        this.callback = callback;
    }

    /**
     * The model is not used; the entity is the source's own data.
     */
    protected AnimEntity getEntity(LoadModel model, Source2<AnimEntity> source) {
        return source.getData();
    }

    /**
     * Clears the static frame map too, so resetting any one instance empties the cache shared by
     * every GiftAnimLoader.
     */
    @Override
    public void reset() {
        super.reset();

        if (frameCache != null) {
            frameCache.clear();
        }
    }

}
