package com.selterel.basedomain.entity.clean;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * Lombok generates the getters and setters for every field below.
 */
@Getter
@Setter
public class MyPackageEntity implements Serializable {
    private int costType;
    private float costValue;
    private int inventory;
    private int itemId;
    private String itemName;
    private String itemTitle;
    private String newBannerIcon;

    // What @Getter would give, for the getters the package list calls (no annotation processing).
    public int getInventory() {
        return inventory;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public String getNewBannerIcon() {
        return newBannerIcon;
    }
}
