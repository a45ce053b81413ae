// Stand-in for the UnionPay payment plugin, which no registry serves: only the members this
// program calls. The plugin is not installed, so no payment starts (PLUGIN_NOT_FOUND).
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
