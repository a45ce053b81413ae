package com.zalnera.androidphone.ui.barcode;

import com.google.zxing.BarcodeFormat;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * The barcode formats the scanner reads when its caller names none: QR codes (the app's login and
 * link codes) and the common product and industrial 1D codes.
 */
final class DecodeFormatManager {

    /**
     * Unmodifiable, so code sharing this default can't alter it.
     */
    static final Set<BarcodeFormat> DEFAULT_FORMATS = Collections.unmodifiableSet(EnumSet.of(
            BarcodeFormat.QR_CODE, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39));

    private DecodeFormatManager() {
    }
}
