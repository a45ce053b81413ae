/*
 * Parses bracketed emotion tokens out of a text, fetches each token's image through the Fresco
 * pipeline and hands every result to the ImageSpanCallback as a sized SafeImageSpan. load starts a
 * request by taking a new id from the shared counter, parsing the text and setting pendingCount to
 * the token count. loadEmotions then either delivers a full-quality memory-cache hit at once or
 * subscribes to a fetch whose callbacks run on the UI thread. Each finished token calls
 * onRequestFinished, and when the count reaches zero the cache's entries are swapped. Callbacks
 * whose captured id no longer matches currentRequestId close their data source and deliver
 * nothing.
 */
package com.zalnera.androidphone.emotion.textgif;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.internal.Preconditions;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.components.DeferredReleaser;
import com.facebook.imagepipeline.cache.CacheKeyFactory;
import com.facebook.imagepipeline.cache.MemoryCache;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.drawable.DrawableFactory;
import com.facebook.imagepipeline.image.CloseableAnimatedImage;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequest;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.emotion.EmotionData;
import com.zalnera.androidphone.emotion.EmotionManager;
import com.zalnera.androidphone.emotion.model.EmotionItem;
import com.zalnera.imageloader.MemoryHelper;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class EmotionImageLoader implements DeferredReleaser.Releasable {

    /**
     * Static, so ids stay distinct across all loader instances; each fetch callback compares its
     * captured id with currentRequestId to drop results of superseded loads.
     */
    private static final AtomicLong requestCounter = new AtomicLong();

    /**
     * Scale for the thresholds in updateAnimationLimit, which compares MemoryHelper's memory size
     * against 1.5, 2 and 3 times this value.
     */
    private static long memoryUnit = 1024*1024;
    private long currentRequestId;
    /**
     * Holds data sources, image references and drawables per cacheKey in current and previous
     * sets; onRequestFinished swaps them and release() hands them all to releaseAll.
     */
    private EmojiImageCache drawableCache;
    /**
     * Set on animated drawables before they start; may stay null, in which case no callback is
     * attached.
     */
    private Drawable.Callback drawableCallback;
    private int iconSize;
    private ImageSpanCallback drawListener;
    private DrawableFactory animatedFactory;
    /**
     * Highest number of animated tokens one text may hold and still animate; 0 to 3, set once from
     * the memory size.
     */
    private int maxAnimated = 0;
    /**
     * Animated tokens found by the latest parseEmotions call; reset to 0 at the start of every
     * parse.
     */
    private int animatedCount = 0;
    /**
     * Tokens of the current load not yet finished; set by load and counted down by
     * onRequestFinished.
     */
    private int pendingCount = 0;

    /**
     * The pipeline and animation limit are set up before the listener is stored; the listener must
     * not be null because every delivery path calls it.
     */
    public EmotionImageLoader(Context context, @NonNull ImageSpanCallback listener) {
        initPipeline(context);
        setDrawListener(listener);
    }

    private String cacheKey(EmotionItem emotionItem) {
        return emotionItem.name + emotionItem.resourceUri;
    }

    private void initPipeline(Context context) {
        animatedFactory = ImagePipelineFactory.getInstance().getAnimatedDrawableFactory(context);
        drawableCache = new EmojiImageCache();
        updateAnimationLimit();
    }

    /**
     * Bounds are square at 2.5 times iconSize, except names containing the literal, which are 1.35
     * times wider: with iconSize 40 that is 100 by 100, or 135 by 100. If setIconSize was never
     * called the bounds are 0 by 0.
     */
    private void deliverDrawable(EmotionItem emotionItem, Drawable drawable, Rect rect) {
        if (emotionItem.name.contains("熊猫")) {
            drawable.setBounds(0, 0, (int) (2.5f * iconSize * 1.35f), (int) (2.5f * iconSize));
        } else {
            drawable.setBounds(0, 0, (int) (2.5f * iconSize), (int) (2.5f * iconSize));
        }
        SafeImageSpan safeImageSpan = new SafeImageSpan(drawable, 1);
        drawListener.onImageSpanLoaded(emotionItem.position, emotionItem.size, safeImageSpan, emotionItem.name, emotionItem.alias);
    }

    /**
     * When no drawable can be built the listener still gets a call with zero positions, a null
     * span and the alias. Animated drawables get the callback and are started only while
     * canAnimate holds; otherwise they are delivered without being started.
     */
    private void deliverResult(EmotionItem emotionItem, CloseableReference<CloseableImage> imageReference) {
        Drawable createDrawable = createDrawable(emotionItem, imageReference);
        if (createDrawable == null) {
            drawListener.onImageSpanLoaded(0, 0, null, null, emotionItem.alias);
            return;
        }
        if (createDrawable instanceof Animatable) {
            if (this.drawableCallback != null) {
                createDrawable.setCallback(this.drawableCallback);
            }
            if (canAnimate()) {
                ((Animatable) createDrawable).start();
            }
        }
        deliverDrawable(emotionItem, createDrawable, new Rect(0, 0, imageReference.get().getWidth(), imageReference.get().getHeight()));
    }

    /**
     * Only a non-null result is delivered; a null one produces no listener call for this token,
     * though the caller still counts it finished.
     */
    private void handleDataSource(EmotionItem emotionItem, DataSource<CloseableReference<CloseableImage>> dataSource) {
        CloseableReference<CloseableImage> result = dataSource.getResult();
        if (result != null) {
            deliverResult(emotionItem, result);
        }
    }

    /**
     * Stores at most one of the three, by priority: with both a data source and an image
     * reference, only the data source is kept.
     */
    private void cacheResult(String str, DataSource<CloseableReference<CloseableImage>> dataSource,
            CloseableReference<CloseableImage> imageReference, Drawable drawable) {
        if (dataSource != null) {
            this.drawableCache.putCurDataSource(str, dataSource);
        } else if (imageReference != null) {
            this.drawableCache.putCurImage(str, imageReference);
        } else if (drawable != null) {
            this.drawableCache.putCurDrawable(str, drawable);
        }
    }

    /**
     * Clears the current data sources before the loop and captures the request id once, so
     * callbacks can tell this load apart from later ones.
     */
    private void loadEmotions(List<EmotionItem> list) {
        if (list != null && !list.isEmpty()) {
            Iterator<EmotionItem> it = list.iterator();
            this.drawableCache.clearCurDataSources();
            final long id = this.currentRequestId;
            while (it.hasNext()) {
                final EmotionItem next = it.next();
                // Only animated tokens, and only while the text holds no more than maxAnimated of
                // them, switch to a file path from EmotionManager; e.g. with maxAnimated 2 and
                // three animated tokens, canAnimate is false and all keep their res URI. A path
                // whose file is gone is removed from the manager's catalog and the token keeps its
                // res URI.
                if (canAnimate() && next.selected) {
                    String path = EmotionManager.getInstance().getEmotionPath(next.name);
                    if (!TextUtils.isEmpty(path)) {
                        if (new File(path).exists()) {
                            next.resourceUri = "file://" + path;
                        } else {
                            EmotionManager.getInstance().removeCatalog(next.name);
                        }
                    }
                }
                ImageRequest fromUri = ImageRequest.fromUri(next.resourceUri);
                CloseableReference<CloseableImage> cachedImage = getCachedImage(fromUri);
                // A fresh fetch is needed when there is no cached reference, no image, or the
                // image is closed.
                if (cachedImage == null || cachedImage.get() == null || cachedImage.get().isClosed()) {
                    DataSource<CloseableReference<CloseableImage>> dataSource =
                            Fresco.getImagePipeline().fetchDecodedImage(fromUri, null);
                    // The previous data source for this key is closed before the new fetch takes
                    // its place.
                    DataSource<CloseableReference<CloseableImage>> preDataSource =
                            this.drawableCache.takePreDataSource(cacheKey(next));
                    if (preDataSource != null) {
                        preDataSource.close();
                    }
                    // The executor runs callbacks on the UI thread, the same thread as load, so
                    // the plain id and counter fields are read without locking.
                    dataSource.subscribe(new DataSubscriber<CloseableReference<CloseableImage>>() {
                        @Override
                        public void onNewResult(DataSource<CloseableReference<CloseableImage>> result) {
                            // A newer load has started since this fetch, so its result is closed
                            // and pendingCount is not touched, because load has already reset it.
                            if (id != EmotionImageLoader.this.currentRequestId) {
                                LogUtils.info("id!= mId ,ignore %s %s[%s]", next.alias, result.getClass().getSimpleName(), Integer.toHexString(result.hashCode()));
                                result.close();
                            } else {
                                // Stored before delivery so the cache, not this callback, owns
                                // closing the data source.
                                EmotionImageLoader.this.drawableCache.putCurDataSource(EmotionImageLoader.this.cacheKey(next), result);
                                EmotionImageLoader.this.handleDataSource(next, result);
                                EmotionImageLoader.this.onRequestFinished();
                            }
                        }

                        @Override
                        public void onFailure(DataSource<CloseableReference<CloseableImage>> result) {
                            if (result != null) {
                                result.close();
                            }
                            // Failure and cancellation still count the token finished so the swap
                            // in onRequestFinished is reached, but the listener gets no call for
                            // it.
                            if (id == EmotionImageLoader.this.currentRequestId) {
                                EmotionImageLoader.this.onRequestFinished();
                            }
                        }

                        @Override
                        public void onCancellation(DataSource<CloseableReference<CloseableImage>> result) {
                            if (result != null) {
                                result.close();
                            }
                            if (id == EmotionImageLoader.this.currentRequestId) {
                                EmotionImageLoader.this.onRequestFinished();
                            }
                        }

                        @Override
                        public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> result) {
                        }
                    }, UiThreadImmediateExecutorService.getInstance());
                } else {
                    // Memory-cache hit: the image is delivered and counted finished synchronously,
                    // before any fetch callback of this load can run.
                    LogUtils.info("使用缓存的CloseableImage -->%s", next.name);
                    CloseableReference<CloseableImage> takePreImage = this.drawableCache.takePreImage(cacheKey(next));
                    // The previous image for this key is closed unless it is the very reference
                    // just taken from the memory cache.
                    if (!(takePreImage == null || takePreImage == cachedImage)) {
                        CloseableReference.closeSafely(takePreImage);
                    }
                    // A previous data source, when present, is stored instead of the image;
                    // createDrawable inside deliverResult then records the image and drawable
                    // under the key as well.
                    cacheResult(cacheKey(next), this.drawableCache.takePreDataSource(cacheKey(next)), cachedImage, null);
                    deliverResult(next, cachedImage);
                    onRequestFinished();
                }
            }
        }
    }

    /**
     * Turns an animated image into a drawable through the factory, or a static one into a
     * BitmapDrawable. The checks throw on an invalid reference or a null drawable. Any exception
     * closes the reference and returns null. The finally block always pops the previous-image
     * entry for this key.
     */
    private Drawable createDrawable(EmotionItem emotionItem, CloseableReference<CloseableImage> imageReference) {
        Drawable drawable = null;
        try {
            Preconditions.checkArgument(CloseableReference.isValid(imageReference));
            if (imageReference.get() instanceof CloseableAnimatedImage) {
                // Animated images need the pipeline's animated drawable factory; any other image
                // kind leaves drawable null and fails the check below.
                drawable = this.animatedFactory.createDrawable(imageReference.get());
            } else if (imageReference.get() instanceof CloseableStaticBitmap) {
                drawable = new BitmapDrawable(((CloseableStaticBitmap) imageReference.get()).getUnderlyingBitmap());
            }
            Preconditions.checkNotNull(drawable);
            // Reference and drawable are recorded only after both checks pass; on the exception
            // path the reference is closed instead.
            this.drawableCache.putCurImage(cacheKey(emotionItem), imageReference);
            this.drawableCache.putCurDrawable(cacheKey(emotionItem), drawable);
            return drawable;
        } catch (Exception e) {
            CloseableReference.closeSafely(imageReference);
            return null;
        } finally {
            this.drawableCache.takePreImage(cacheKey(emotionItem));
        }
    }

    /**
     * Picks the postprocessed-bitmap key when the request has a postprocessor, so the key matches
     * the pipeline's own; returns null when the factory or request is null, which getCachedImage
     * treats as a miss.
     */
    private CacheKey buildCacheKey(ImageRequest imageRequest) {
        CacheKey cacheKey;
        CacheKeyFactory cacheKeyFactory = Fresco.getImagePipeline().getCacheKeyFactory();
        if (!(cacheKeyFactory == null || imageRequest == null)) {
            if (imageRequest.getPostprocessor() != null) {
                cacheKey = cacheKeyFactory.getPostprocessedBitmapCacheKey(imageRequest, null);
            } else {
                cacheKey = cacheKeyFactory.getBitmapCacheKey(imageRequest, null);
            }
            return cacheKey;
        }
        cacheKey = null;
        return cacheKey;
    }

    /**
     * Scans once, keeping the text from the latest '[' in the buffer and looking it up in
     * EmotionData.emotionIdMap at ']'. For "ab[x]c" with "[x]" mapped, the item gets position 2
     * and size 4, the indexes of its brackets. A second '[' restarts the buffer, text outside
     * brackets is skipped, an unclosed '[' yields nothing and unknown tokens are dropped.
     */
    private LinkedList<EmotionItem> parseEmotions(String str) {
        this.animatedCount = 0;
        StringBuilder stringBuilder = new StringBuilder();
        // Holds the index of the latest '['; its initial value is never read, because an item is
        // built only after a '[' has reset it.
        int length = str.length() - 1;
        LinkedList<EmotionItem> linkedList = new LinkedList<>();
        int i = 0;
        Integer num;
        while (i < str.length()) {
            char charAt = str.charAt(i);
            if (charAt == '[') {
                stringBuilder.delete(0, stringBuilder.length());
                stringBuilder.append(charAt);
                length = i;
            } else if (stringBuilder.length() != 0) {
                stringBuilder.append(charAt);
                if (charAt == ']') {
                    num = EmotionData.emotionIdMap.get(stringBuilder.toString());
                    if (num != null) {
                        EmotionItem emotionItem = new EmotionItem();
                        emotionItem.name = stringBuilder.toString();
                        emotionItem.resourceUri = "res:///" + num;
                        emotionItem.position = length;
                        emotionItem.size = i;
                        // Each item carries the whole input text as alias, which the listener
                        // receives on success and on failure.
                        emotionItem.alias = str;
                        linkedList.add(emotionItem);
                        // Only animated tokens are marked selected and counted toward the limit
                        // that canAnimate checks.
                        if (isAnimatedEmotion(emotionItem.name)) {
                            emotionItem.selected = true;
                            this.animatedCount++;
                        }
                    }
                    stringBuilder.delete(0, stringBuilder.length());
                }
            }
            i++;
        }
        return linkedList;
    }

    /**
     * Uses the whole text's count, so one animated token too many turns animation off for all of
     * them; with maxAnimated 0 any animated token disables it.
     */
    private boolean canAnimate() {
        return this.animatedCount <= this.maxAnimated;
    }

    /**
     * When the last token of the load finishes, data sources, images and drawables are swapped in
     * that order; cache hits can bring the count to zero inside loadEmotions.
     */
    private void onRequestFinished() {
        this.pendingCount--;
        if (this.pendingCount == 0) {
            this.drawableCache.swapDataSources();
            this.drawableCache.swapImages();
            this.drawableCache.swapDrawables();
        }
    }

    private boolean isAnimatedEmotion(String str) {
        return str.startsWith("[云仔") || str.startsWith("[恐龙");
    }

    /**
     * E.g. a size of 2,000,000 is at least 1,572,864 (1.5 units) but below 2,097,152 (2 units), so
     * maxAnimated becomes 1.
     */
    private void updateAnimationLimit() {
        long memorySize = MemoryHelper.getInstance().getMemorySize();
        if (memorySize < 1.5f * memoryUnit) {
            this.maxAnimated = 0;
        } else if (memorySize < 2 * memoryUnit) {
            this.maxAnimated = 1;
        } else if (memorySize < 3 * memoryUnit) {
            this.maxAnimated = 2;
        } else {
            this.maxAnimated = 3;
        }
    }

    /**
     * Returns a memory-cache hit only when its image is of full quality. Otherwise it closes the
     * reference and returns null. The caller owns any reference returned.
     */
    protected CloseableReference<CloseableImage> getCachedImage(ImageRequest imageRequest) {
        CloseableReference<CloseableImage> imageReference = null;
        CacheKey buildCacheKey = buildCacheKey(imageRequest);
        MemoryCache<CacheKey, CloseableImage> memoryCache = Fresco.getImagePipeline().getBitmapMemoryCache();
        // With no memory cache or no key the result stays null, so the caller fetches instead.
        if (!(memoryCache == null || buildCacheKey == null)) {
            imageReference = memoryCache.get(buildCacheKey);
            if (imageReference != null && !imageReference.get().getQualityInfo().isOfFullQuality()) {
                imageReference.close();
                imageReference = null;
            }
        }
        return imageReference;
    }

    public void register() {
        // DeferredReleaser calls release() on this loader later, not during this call.
        DeferredReleaser.getInstance().scheduleDeferredRelease(this);
    }

    public void setIconSize(int i) {
        this.iconSize = i;
    }

    public void setDrawableCallback(Drawable.Callback callback) {
        // Read when an animated result is delivered, so it must be set before load to reach those
        // drawables.
        this.drawableCallback = callback;
    }

    public void setDrawListener(ImageSpanCallback imageSpanCallback) {
        this.drawListener = imageSpanCallback;
    }

    /**
     * Must run on the thread that handles the callbacks (the UI thread), because the counters and request
     * id are plain fields.
     */
    public void load(String str) {
        // The id changes before parsing, so callbacks of any earlier load now see a mismatch and
        // discard their results.
        this.currentRequestId = requestCounter.incrementAndGet();
        LinkedList<EmotionItem> parseEmotions = parseEmotions(str);
        // Set before loadEmotions because cache hits finish tokens synchronously inside it.
        this.pendingCount = parseEmotions.size();
        if (parseEmotions.isEmpty()) {
            // A text with no known tokens still gets one listener call, with the text as alias and
            // a null span.
            this.drawListener.onImageSpanLoaded(0, 0, null, null, str);
        } else {
            loadEmotions(parseEmotions);
        }
    }

    @Override
    public void release() {
        LogUtils.info("releaser releaseAll() %s", toString());
        // Frees every entry held by the cache, current and previous.
        this.drawableCache.releaseAll();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + Integer.toHexString(hashCode()) + "]";
    }
}
