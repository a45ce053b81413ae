package com.zalnera.androidphone.layout.coverflow;

import com.zalnera.androidphone.layout.coverflow.core.CoverTransformer;
import com.zalnera.androidphone.layout.coverflow.view.OverlapViewPager;

/**
 * 使用Builder模式设置View
 *
 * The main class that encapsulates all parameters to be passed to the CoverFlow
 * view pager. In order to use the viewpager as a coverflow the scale
 * and translation factors must be established.
 *
 * To create an instance of CoverFlow view pager <br/>
 * use {@link CoverFlow.CoverFlowBuilder#setScaleFactor(float)} <br/>
 * use {@link CoverFlow.CoverFlowBuilder#setTranslateFactor(float)} <br/>
 * use {@link CoverFlow.CoverFlowBuilder#setMaxTranslation(float)} <br/>
 * and then call {@link CoverFlow.CoverFlowBuilder#build()}
 * 
 */
public class CoverFlow {

	private final OverlapViewPager viewPager;
	private final float scaleFactor;
	private final float translateFactor;
	private final float maxTranslation;
	private final float rotationAngle;

	/**
	 * A null builder is rejected. A builder without a pager is accepted, but then no transformer
	 * is installed.
	 */
	public CoverFlow(CoverFlow.CoverFlowBuilder builder) {
		if (builder == null) {
			throw new IllegalArgumentException(
					"A non-null CoverFlow.Builde must be provided");
		}
		viewPager = builder.viewPager;
		scaleFactor = builder.scaleFactor;
		translateFactor = builder.translateFactor;
		maxTranslation = builder.maxTranslation;
		rotationAngle = builder.rotationAngle;

		// 设置转换器
		if (viewPager != null) {
			// With false, pages are drawn in their normal order.
			viewPager.setPageTransformer(false, new CoverTransformer(
					scaleFactor, translateFactor, maxTranslation, rotationAngle));
		}

	}

	/**
	 * Unset values stay 0f, and CoverTransformer skips any effect whose factor is 0f.
	 */
	public static class CoverFlowBuilder {
		private OverlapViewPager viewPager;
		private float scaleFactor;
		private float translateFactor;
		private float maxTranslation;
		/**
		 * There is no setter for this field, so it stays 0f and no rotation is applied.
		 */
		private float rotationAngle;

		public CoverFlow.CoverFlowBuilder setScaleFactor(float scaleFactor) {
			this.scaleFactor = scaleFactor;
			return this;
		}

		public CoverFlow.CoverFlowBuilder setViewPager(OverlapViewPager viewPager) {
			this.viewPager = viewPager;
			return this;
		}

		public CoverFlow build() {
			return new CoverFlow(this);
		}

		public CoverFlow.CoverFlowBuilder setTranslateFactor(float translateFactor) {
			this.translateFactor = translateFactor;
			return this;
		}

		public CoverFlow.CoverFlowBuilder setMaxTranslation(float maxTranslation) {
			this.maxTranslation = maxTranslation;
			return this;
		}
	}
}
