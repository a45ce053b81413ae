/*
 * An InfoItemModelBase that adds a single int color.
 */
package com.mivaro.info.data.viewmodel;

public class HighSpaceBean extends InfoItemModelBase {
  public int color;
}
