/*
 * Turns a "#RRGGBB" colour, or "#AARRGGBB" with the alpha dropped, into a brightness from 0 to
 * 255; any other length or a missing '#' gives 0.
 */
package com.zalnera.androidphone.utils;

public class ColorWeightUtil {
	/**
	 * 获取颜色的明度 色调（H），饱和度（S），明度（L）
     * 输入格式 #000000~#ffffff 大小写均可，数值越高转换后的色阶明度越高 
     */
	public static double hexWeight(String hex) {

		double weight = 0;
		//#ff00ed6b
		if (hex.length() == 9) {
			hex = "#" + hex.substring(3, 9);
		}
		if (hex.charAt(0) != '#' || hex.length() != 7) {
			return weight;
		}

		String red_str = hex.substring(1, 3);
		String green_str = hex.substring(3, 5);
		String blue_str = hex.substring(5, 7);
		int r = Integer.valueOf(red_str, 16);
		int g = Integer.valueOf(green_str, 16);
		int b = Integer.valueOf(blue_str, 16);

		//计算公式 L = 0.300*R + 0.590*G +0.110*B
		weight  = ( r * 30 + g * 59 + b * 11 +50) / 100;

		// The weight is computed with integer arithmetic, and the +50 rounds to nearest: white
		// gives (25500+50)/100 = 255.
		return weight;
	}

}
