/*
 * Reports whether the configured VAS A/B test value is "b" in any letter case; null or any other
 * value means group A.
 */
package com.zalnera.android.vas.abtest;

import android.content.Context;

import com.zalnera.android.util.ConfigUtil;

/**
 * Description:AB测试是哪一组
 */
public class AbTestUtil {
    
    public static final boolean isAbTestB(final Context context) {
        String abTestString = ConfigUtil.getVasABTest(context);
        if (abTestString != null && abTestString.equalsIgnoreCase("b")) {
            return true;
        }
        return false;
    }
    
}
