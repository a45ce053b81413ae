/*
 * Helpers for doubles: a whole-number test, and keepDegree, which rounds to a given number of
 * decimals by adding half a unit and cutting the decimal string.
 */
package com.zalnera.android.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Doubles {
	public static boolean isEqualInt(double d){
		return ((int) d - d) == 0;
	}
	/**
	 * Example: d=-3.14159, degree=2 gives eps=0.005 and the string "3.14659". The regex keeps "3"
	 * and "14", and copySign restores the sign to give -3.14. A degree of 0 or less returns d
	 * unchanged.
	 */
	public static double keepDegree(double d, int degree){
		if(degree > 0){
			//eps
			StringBuilder rex = new StringBuilder();
			StringBuilder b = new StringBuilder("0.");
			for (int i = 0; i < degree; i++) {
				rex.append(".");
				b.append("0");
			}
			b.append("5");
			double eps = Double.valueOf(b.toString());
			
			String org = (Math.abs(d)+eps)+"";
			Pattern p = Pattern.compile("(\\d+)[.]?("+rex.toString()+")?.*?");
			Matcher m = p.matcher(org);
			if(m.find()){
				StringBuilder d2 = new StringBuilder(m.group(1)).append(".");
				String g2 = m.group(2);
				if(null == g2){
					d2.append("");
				}else{
					d2.append(g2);
				}
				d = Math.copySign(Double.valueOf(d2.toString()), d);
				System.out.println(d);
			}
		}
		return d;
	}
}
