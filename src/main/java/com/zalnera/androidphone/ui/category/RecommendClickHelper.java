package com.zalnera.androidphone.ui.category;

import android.content.Context;

import com.zalnera.android.data.dac.RecommendDac;
import com.zalnera.android.data.model.RecommendResult;
import com.zalnera.android.data.model.RecommendResult.RecommendItem;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.data.personalrecom.RecommendTopicItem;
import com.zalnera.android.network.ParseUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports a click on a recommended video to the recommendation service, with the result it came
 * from and its 1-based rank.
 */
public class RecommendClickHelper {

    /**
     * A recommendation module's item: position indexes the module's recommend result, and the scene
     * is the module address's parameter.
     */
    public static void onRecommendClick(Context context, RecommendResult result, DlistItem item, int position, String scene) {
        // Nothing is sent for a missing result, missing items, or a position outside the items.
        if (result == null || result.getItems() == null || position < 0 || position >= result.getItems().size()) {
            return;
        }
        RecommendDac dac = new RecommendDac(context);
        // The rank is 1-based, so position 0 is rank 1. The scene is sent as a number.
        dac.sendFullAsync(dac.createRecommendClickEvent(result, result.getItems().get(position), position + 1, ParseUtil.parseInt(scene)));
    }

    /**
     * A personal recommendation topic's video: the topic's request uuid and videos stand for the
     * result.
     */
    public static void handleClick(Context context, RecommendTopicItem topic, int position, RecommendTopicItem.RecItem clicked) {
        // Nothing is sent when the topic, its videos or the clicked video is missing.
        if (topic == null || topic.recItemList == null || clicked == null) {
            return;
        }
        List<RecommendItem> items = new ArrayList<RecommendItem>();
        RecommendItem clickedItem = null;
        for (RecommendTopicItem.RecItem rec : topic.recItemList) {
            RecommendItem item = new RecommendItem();
            item.setId(rec.id);
            item.setTitle(rec.title);
            item.setAlgorithm(rec.algorithm);
            item.setRecstats(rec.recstats);
            items.add(item);
            // The match is by identity. clicked must be an element of topic.recItemList itself,
            // and an equal copy finds nothing, so nothing is sent.
            if (rec == clicked) {
                clickedItem = item;
            }
        }
        if (clickedItem == null) {
            return;
        }
        RecommendResult result = new RecommendResult();
        // The request uuid stands as the result's keyword, and the total is the number of the
        // topic's videos.
        result.setKeyword(topic.requestUUID);
        result.setItems(items);
        result.setTotal(items.size());
        RecommendDac dac = new RecommendDac(context);
        // Topic clicks are sent with scene 0.
        dac.sendFullAsync(dac.createRecommendClickEvent(result, clickedItem, position + 1, 0));
    }
}
