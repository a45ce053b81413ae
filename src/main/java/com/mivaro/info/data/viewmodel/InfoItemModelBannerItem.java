/*
 * Abstract marker type for banner entries; it adds nothing to the base model.
 */
package com.mivaro.info.data.viewmodel;

public abstract class InfoItemModelBannerItem extends InfoItemModelBase {
}
