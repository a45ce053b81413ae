package com.selterel.basedomain.entity.clean;

import com.selterel.basedomain.entity.AllTabGifts;
import com.selterel.basedomain.entity.Gifts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Every gift of a room, with the charge gifts and the gift tabs keyed by their id. */
public class AllGifts extends ArrayList<Gifts> {

    /**
     * equals and hashCode come from ArrayList and look only at the gifts, not at these two maps.
     */
    private Map<Integer, List<Gifts>> allChargeGiftsMap;
    /**
     * Both maps are null until set, and their keys are boxed Integers.
     */
    private Map<Integer, AllTabGifts> allListGiftsMap;

    public Map<Integer, List<Gifts>> getAllChargeGiftsMap() {
        return allChargeGiftsMap;
    }

    public void setAllChargeGiftsMap(Map<Integer, List<Gifts>> allChargeGiftsMap) {
        this.allChargeGiftsMap = allChargeGiftsMap;
    }

    public Map<Integer, AllTabGifts> getAllListGiftsMap() {
        return allListGiftsMap;
    }

    public void setAllListGiftsMap(Map<Integer, AllTabGifts> allListGiftsMap) {
        this.allListGiftsMap = allListGiftsMap;
    }
}
