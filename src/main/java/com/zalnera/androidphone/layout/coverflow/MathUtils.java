package com.zalnera.androidphone.layout.coverflow;

/**
 * Utilty class that modularize some math operations
 * 
 */
public class MathUtils {

	/**
	 * Finds the maximum between the <code>value</code> and <code>min</code>, and then returns 
	 * the minimum of that result and the <code>max</code> item, producing the <code>value
	 * </code> clamped between <code>min</code> and <code>max</code>.
	 */
	public static float clamp(float value, float min, float max) {
		// If min exceeds max, max wins, e.g. clamp(5, 4, 3) returns 3.
		return Math.min(max, Math.max(min, value));
	}
	
}
