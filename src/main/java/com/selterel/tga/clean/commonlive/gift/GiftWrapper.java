/*
 * Adapts a Gifts object to the AppConfigValues interface by mapping each getter and setter to one
 * gift property. A null gift is tolerated throughout: setters do nothing and getters return an
 * empty string, 0 or false.
 */
package com.selterel.tga.clean.commonlive.gift;

import com.selterel.basedomain.biz.config.AppConfig;
import com.selterel.livecore.domain.entity.gift.Gifts;

public class GiftWrapper implements AppConfig.AppConfigValues {

    private Gifts gifts;

    public GiftWrapper(Gifts gifts) {
        this.gifts = gifts;
    }


    /**
     * Replaces the held gift with its clone, so later setIndex and setToken calls act on that copy
     * instead of the object passed to the constructor.
     */
    @Override
    public void reset() throws CloneNotSupportedException {
        if (gifts != null) {
            gifts = gifts.clone();
        }
    }

    @Override
    public void setIndex(int i) {
        if (gifts != null) {
            // The index is stored as the gift's cost value, which getScore reads back as a double.
            gifts.setCostValue(i);
        }
    }

    @Override
    public void setToken(String s) {
        if (gifts != null) {
            gifts.setName(s);
        }
    }

    /**
     * Returns the gift's title, while setToken writes the gift's name.
     */
    @Override
    public String getToken() {
        return gifts == null ? "" : gifts.getTitle();
    }

    @Override
    public int getStatus() {
        return gifts == null ? 0 : gifts.getKind();
    }

    /**
     * Each string getter from here on returns one of the gift's icon, URL or image properties, as
     * named in its body.
     */
    @Override
    public String getDeviceId() {
        return gifts == null ? "" : gifts.getNewBannerIcon();
    }

    @Override
    public String getChannel() {
        return gifts == null ? "" : gifts.getBackgroundAppIcon2();
    }

    @Override
    public String getVersion() {
        return gifts == null ? "" : gifts.getBackgroundAppIcon2Url();
    }

    @Override
    public String getBuild() {
        return gifts == null ? "" : gifts.getConsumeAppIcon();
    }

    @Override
    public String getUserName() {
        return gifts == null ? "" : gifts.getConsumeAppIconUrl();
    }

    @Override
    public int getLevel() {
        return gifts == null ? 0 : gifts.getCostType();
    }

    @Override
    public double getScore() {
        return gifts == null ? 0 : gifts.getCostValue();
    }

    @Override
    public int getCount() {
        return gifts == null ? 0 : gifts.getExperience();
    }

    @Override
    public String getRegion() {
        return gifts == null ? "" : gifts.getImageUrl();
    }

    @Override
    public boolean isEnabled() {
        // True only when a gift is present and it reports isPolymer.
        return gifts != null && gifts.isPolymer();
    }
}
