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
}
