package com.mivaro.common;

import android.content.Context;

import com.bumptech.glide.d.a_2;
import com.bumptech.glide.i;
import com.bumptech.glide.j;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.b.f;
import com.bumptech.glide.load.engine.b.g;
import com.bumptech.glide.load.engine.b.h;

public class GlideModuleConfig implements a_2 {
	
	//设置sd卡缓存大小 300M
	private int diskCacheSize = 300 * 1024 * 1024;
	//设置内存缓存大小 最大内存/8
	private int memoryCacheSize = (int)Runtime.getRuntime().maxMemory()/8;

	@Override
	public void a(Context context, i glide) {
		
	}

	@Override
	public void a(Context context, j glideBuilder) {
		//设置sd卡缓存
		glideBuilder.a(new g(context, diskCacheSize));
		// A second disk cache factory is set here, so it replaces the one set just above, and the
		// cache folder is named "cache".
		glideBuilder.a(new f(context, "cache", diskCacheSize));

		//设置内存缓存
		com.bumptech.glide.load.engine.b.j mCalculator = new com.bumptech.glide.load.engine.b.j(context);
        int mBitmapPoolSize = mCalculator.a();
        int mArrayPoolSize = mCalculator.b();
		// Pool sizes come from the calculator first, but the calls further down set the same pool
		// types again with memoryCacheSize, so the later values are the ones the builder ends up
		// with.
		glideBuilder.a(new h(mBitmapPoolSize));
		glideBuilder.a(new com.bumptech.glide.load.engine.a.f(mArrayPoolSize));
		glideBuilder.a(new h(memoryCacheSize));
		glideBuilder.a(new com.bumptech.glide.load.engine.a.f(memoryCacheSize));

		//设置位图格式
		glideBuilder.a(DecodeFormat.PREFER_RGB_565);
	}

}
