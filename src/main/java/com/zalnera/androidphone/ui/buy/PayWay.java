/*
 * Mutable holder for one payment option rendered as a selectable row; the static strings are the
 * type values the activity matches when rendering.
 */
package com.zalnera.androidphone.ui.buy;

import com.zalnera.android.data.model.category.Module;

class PayWay {
    static String ALIPAY = "alipay";

    static String WXPAY = "wxpay";

    static String RENBENIX = "renbenix";

    static String NONE = "";

    String type;

    Module.Style style;

    boolean selected;

    String cornerText;

    String icon;

    String title;

    String subtitle;

    String target;
}
