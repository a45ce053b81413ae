/*
 * Maps each page's offset from the ViewPager's centre to a Y rotation, a uniform scale and a
 * horizontal shift; each effect runs only when its factor is non-zero, otherwise that view
 * property is left as it was.
 */
package com.zalnera.androidphone.layout.coverflow.core;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalnera.androidphone.layout.coverflow.MathUtils;

/**
 * Realiza la transformación del los objetos según su desplazamiento
 * 
 */
public class CoverTransformer implements ViewPager.PageTransformer {

	public float scaleFactor = 0f;
	private float translateFactor = 0f;
	private float maxTranslation = 0f;
	private float unusedOffset = 0f;
	private float rotationAngle = 0f;

	public CoverTransformer(float _scaleFactor, float _translateFactor,
			float _maxTranslation, float _rotationAngle) {
		this.scaleFactor = _scaleFactor;
		this.translateFactor = _translateFactor;
		this.maxTranslation = _maxTranslation;
		this.rotationAngle = _rotationAngle;
	}

	@Override
	public void transformPage(View page, float position) {
		
		// Aplicamos la rotación
		if (rotationAngle != 0f) {
			// Angle 30 at position -0.5 gives rotate 15, set as +15 for a page left of centre and
			// -15 for one on the right; the angle never exceeds rotationAngle.
			float rotate = Math.min(rotationAngle,
					Math.abs(rotationAngle * position));
			page.setRotationY(position < 0 ? rotate : -rotate);
		}
		
		// Aplicamos el escalado
		if (scaleFactor != 0f) {
			float mScale = MathUtils.clamp(1 - Math.abs(scaleFactor * position),
					0.3f, 1f);
			page.setScaleX(mScale);
			page.setScaleY(mScale);
		}
		
		// Aplicamos la translación
		if (translateFactor != 0f) {
			float gap = position * translateFactor;
			if (maxTranslation != 0f) {
				// Extra push away from centre, capped at 50 px: translateFactor -100,
				// maxTranslation 40, position 1 gives -100 + 40 = -60.
				float move = MathUtils.clamp(Math.abs(maxTranslation * position), 0f, 50f);
				gap += position > 0 ? move : -move;
			}
			page.setTranslationX(gap);
		}
	}
}
