package com.zalnera.androidphone.ui.barcode;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Parses decode hints passed via {@link Intent} extras.
 */
final class DecodeHintParser {

  private static final String tag = DecodeHintParser.class.getSimpleName();
  private static final Pattern separatorPattern = Pattern.compile(",");

  private DecodeHintParser() {
  }

  /**
   * Parses hints, returning them as an {@link EnumMap}.
   * @return {@link DecodeHintType}s mapped to the values found in the intent's extras,
   * or null if the intent has no extras
   */
  static Map<DecodeHintType, Object> parseHints(Intent intent) {
    // Returns null, not an empty map, when the intent has no extras or they are empty.
    Bundle bundle = intent.getExtras();
    if (bundle == null || bundle.isEmpty()) {
      return null;
    }
    Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
    for (DecodeHintType hintType : DecodeHintType.values()) {
      // DecodeHandler sets these three itself from its own arguments.
      if (hintType == DecodeHintType.CHARACTER_SET ||
          hintType == DecodeHintType.NEED_RESULT_POINT_CALLBACK ||
          hintType == DecodeHintType.POSSIBLE_FORMATS) {
        continue; // these hints are not read from the intent
      }
      String key = hintType.name();
      if (!bundle.containsKey(key)) {
        continue;
      }
      // For Void hints only the key's presence matters, and it is stored as TRUE.
      if (hintType.getValueType().equals(Void.class)) {
        // Void hints just need to be present, and are not looked up
        hints.put(hintType, Boolean.TRUE);
        continue;
      }
      Object bundleValue = bundle.get(key);
      // A value of the wrong type is logged and dropped, and the rest of the hints are still read.
      if (hintType.getValueType().isInstance(bundleValue)) {
        hints.put(hintType, bundleValue);
      } else {
        Log.w(tag, "Ignoring hint " + hintType + " because it is not assignable from " + bundleValue);
      }
    }
    Log.i(tag, "Hints from the Intent: " + hints);
    return hints;
  }

}
