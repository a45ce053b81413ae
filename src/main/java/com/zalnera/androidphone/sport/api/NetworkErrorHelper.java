/*
 * Supplies the localized network-error string used as a fallback error message.
 */
package com.zalnera.androidphone.sport.api;

import com.mivaro.AppContext;
import com.mivaro.login.R;

public class NetworkErrorHelper {

  public static String getNetworkError() {
    return AppContext.getContext().getString(R.string.network_error);
  }
}
