/*
 * Turns a byte count into a short string with a unit suffix, dividing by 1024 up to five times (K,
 * M, G, T, P) while the value stays above 900.
 */
package com.zalnera.androidphone.utils;

public final class ByteFormatter {

    public static String formatSize(long l, int i)
    {
        String s = "";
        float f = l;
        if (f > 900F)
        {
            s = "K";
            f /= 1024F;
        }
        if (f > 900F)
        {
            s = "M";
            f /= 1024F;
        }
        if (f > 900F)
        {
            s = "G";
            f /= 1024F;
        }
        if (f > 900F)
        {
            s = "T";
            f /= 1024F;
        }

        if (f > 900F)
        {
            s = "P";
            f /= 1024F;
        }
        String s1 = "%.";
        String s2;
        if (i > 0)
        {
            s2 = String.valueOf(i);
        } else
        {
            s2 = "0";
        }
        // Builds a pattern such as "%.2fM". With 1500000 and i=2, the value goes 1464.84 then
        // 1.43, which gives "1.43M". A non-positive i gives zero decimals.
        return String.format(s1 + s2 + "f" + s, new Object[] {
                Float.valueOf(f)
        });
    }

}
