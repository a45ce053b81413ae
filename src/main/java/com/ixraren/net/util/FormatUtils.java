package com.ixraren.net.util;

import java.text.DecimalFormat;

/**
 * @Description: 格式化对象
 * @ClassName: FormatUtils 
 */
public class FormatUtils {

    /**
     * type: float
     * @Description: 格式化为三位小数
     * @param progress
     * @return 格式化后的字符串
     */
    public static String format(float progress)
    {
        DecimalFormat df = new DecimalFormat("#0.000");
        return df.format(progress);
    }
	
}
