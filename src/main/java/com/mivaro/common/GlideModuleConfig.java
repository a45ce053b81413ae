/*
 * Sets Glide's global options when Glide reads this module: a disk cache of diskCacheSize bytes,
 * memory and bitmap-pool caches, and a 16-bit decode format. It registers no extra components.
 */
package com.mivaro.common;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

public class GlideModuleConfig implements GlideModule {
	
	//设置sd卡缓存大小 300M
	private int diskCacheSize = 300 * 1024 * 1024;
	//设置内存缓存大小 最大内存/8
	private int memoryCacheSize = (int)Runtime.getRuntime().maxMemory()/8;

	@Override
	public void registerComponents(Context context, Glide glide) {
		
	}

	@Override
	public void applyOptions(Context context, GlideBuilder glideBuilder) {
		//设置sd卡缓存
		glideBuilder.setDiskCache(new InternalCacheDiskCacheFactory(context, diskCacheSize));
		glideBuilder.setDiskCache(new ExternalCacheDiskCacheFactory(context, "cache", diskCacheSize));

		//设置内存缓存
		MemorySizeCalculator mCalculator = new MemorySizeCalculator(context);
        int mBitmapPoolSize = mCalculator.getBitmapPoolSize();
        int mArrayPoolSize = mCalculator.getMemoryCacheSize();
		glideBuilder.setMemoryCache(new LruResourceCache(mBitmapPoolSize));
		glideBuilder.setBitmapPool(new LruBitmapPool(mArrayPoolSize));
		glideBuilder.setMemoryCache(new LruResourceCache(memoryCacheSize));
		glideBuilder.setBitmapPool(new LruBitmapPool(memoryCacheSize));

		//设置位图格式
		glideBuilder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
	}

}
