/*
 * Callbacks that the H5 page triggers through ascallback: URLs, implemented by the ad web view and
 * by the player listener it forwards to.
 */
package com.zalnera.androidphone.ad.adH5Player;

import java.util.ArrayList;

public interface H5NativeNotifier {

  void play();

  void showPopupAdvert(String url);

  void pause();

  void getTime();

  void showView();

  void hideView();

  void monitorUrl(String owner, String url, String event);

  void setInteractiveAreas(ArrayList<H5CallbackHandler.H5ClickArea> areas);

  void renewTimer();

  void onAdEnd();

  void onAdDismiss();

}
