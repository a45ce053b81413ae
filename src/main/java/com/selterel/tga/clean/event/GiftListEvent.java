/*
 * Deprecated event carrying a public map from integer keys to gift lists.
 */
package com.selterel.tga.clean.event;

import com.selterel.basedomain.entity.Gifts;

import java.util.List;
import java.util.Map;

@Deprecated
public class GiftListEvent {
    public Map<Integer, List<Gifts>> giftMap;

}
