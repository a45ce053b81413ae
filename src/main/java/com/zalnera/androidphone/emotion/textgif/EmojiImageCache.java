/*
 * Keeps image pipeline objects in two generations, previous and current, each with maps of data
 * sources, decoded image references and drawables keyed by string. Callers add to the current
 * maps, and can take previous data sources or images back out with takePreDataSource or
 * takePreImage to reuse them. Taking removes the entry, so a later swap no longer closes it. Each
 * swap method releases what is still left in its previous map and then exchanges the two maps, so
 * the current generation becomes the previous one and the emptied map becomes the new current one.
 * releaseAll empties all six maps.
 */
package com.zalnera.androidphone.emotion.textgif;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;
import com.zalnera.android.util.LogUtils;

import java.util.HashMap;
import java.util.Iterator;

/**
 *  相当于cache中转站
 *  每一屏 调用 swap(pre cur) 把上一屏的cache 都清理掉. 然后本屏的 提升到 pre 当做前一屏.
 */
public class EmojiImageCache {

    // 上一屏的缓存
    public HashMap<String, DataSource<CloseableReference<CloseableImage>>> preDataSources = new HashMap<>();
    public HashMap<String, Drawable> preDrawables = new HashMap<>();
    public HashMap<String, CloseableReference<CloseableImage>> preImages = new HashMap<>();

    // 当前屏的缓存
    public HashMap<String, DataSource<CloseableReference<CloseableImage>>> curDataSources = new HashMap<>();
    public HashMap<String, Drawable> curDrawables = new HashMap<>();
    public HashMap<String, CloseableReference<CloseableImage>> curImages = new HashMap<>();


    /**
     * 取消并移除所有数据源
     */
    private void cancelDataSources(HashMap<String, DataSource<CloseableReference<CloseableImage>>> map){
        // Each source is closed and removed while iterating, leaving the map empty.
        Iterator<DataSource<CloseableReference<CloseableImage>>> iterator = map.values().iterator();
        while (iterator.hasNext()) {
            DataSource<CloseableReference<CloseableImage>> dataSource = iterator.next();
            dataSource.close();
            iterator.remove();
        }
    }

    /**
     * closeSafely also accepts null, so null values stored here are simply removed.
     */
    private void releaseImages(HashMap<String, CloseableReference<CloseableImage>> map){
        Iterator<CloseableReference<CloseableImage>> iterator = map.values().iterator();
        while (iterator.hasNext()) {
            CloseableReference<CloseableImage> image = iterator.next();
            CloseableReference.closeSafely(image);
            iterator.remove();
        }
    }

    /**
     * Drawables are not closed here; once stopped, they are only removed from the map.
     */
    private void recycleDrawables(HashMap<String, Drawable> map){
        Iterator<Drawable> iterator = map.values().iterator();
        while (iterator.hasNext()) {
            Drawable drawable = iterator.next();
            // Animated drawables are stopped before being dropped.
            if (drawable instanceof Animatable) {
                ((Animatable) drawable).stop();
            }
            iterator.remove();
        }
    }

    /**
     * 取出上一屏的数据源
     */
    public DataSource<CloseableReference<CloseableImage>> takePreDataSource(String key){
        // Removing the entry hands ownership to the caller, who must close it. A key taken here
        // survives the next swapDataSources, while keys that are not taken are closed by it.
        DataSource<CloseableReference<CloseableImage>> dataSource = preDataSources.remove(key);
        return dataSource;
    }

    /**
     * 关闭并清空当前屏的数据源
     */
    public void clearCurDataSources(){
        cancelDataSources(curDataSources);
    }

    public void putCurDrawable(String key, Drawable drawable){
        curDrawables.put(key,drawable);
    }

    public void putCurImage(String key, CloseableReference<CloseableImage> image){
        curImages.put(key,image);
    }

    public void putCurDataSource(String key, DataSource<CloseableReference<CloseableImage>> dataSource){
        curDataSources.put(key,dataSource);
    }

    /**
     * 取出一个可用的旧图像
     */
    public CloseableReference<CloseableImage> takePreImage(String key){
        // Same ownership rule as takePreDataSource: the caller must close the returned reference,
        // and null means there is no reusable image.
        CloseableReference<CloseableImage> image = preImages.remove(key);
        return image;
    }

    public void releaseAll(){
        LogUtils.info("releaseAll before PreDs->%d  CurDs->%d  PreImg->%d  CurImg->%d  PreDrawable->%d  CurDrawable->%d, %s",preDataSources.size(),curDataSources.size(),preImages.size(),curImages.size(),preDrawables.size(),curDrawables.size(),this.toString());
        cancelDataSources(preDataSources);
        cancelDataSources(curDataSources);

        releaseImages(preImages);
        releaseImages(curImages);

        recycleDrawables(preDrawables);
        recycleDrawables(curDrawables);
    }



    public void swapDataSources(){
        // Trace: a key put in the current map on one screen moves to the previous map on the first
        // swap, and is closed on the second swap unless it was taken back in between.
        cancelDataSources(preDataSources);

        // The exchange reuses the emptied map object as the new current map instead of allocating
        // a new one.
        HashMap<String, DataSource<CloseableReference<CloseableImage>>> temp = preDataSources;
        preDataSources = curDataSources;
        curDataSources = temp;
    }

    public void swapImages(){
        releaseImages(preImages);

        HashMap<String, CloseableReference<CloseableImage>> temp = preImages;
        preImages = curImages;
        curImages = temp;
    }

    public void swapDrawables(){
        recycleDrawables(preDrawables);

        HashMap<String, Drawable> temp = preDrawables;
        preDrawables = curDrawables;
        curDrawables = temp;
    }

    @Override
    public String toString(){
        return String.format("%s[%s]",this.getClass().getSimpleName(),Integer.toHexString(this.hashCode()));
    }

}
