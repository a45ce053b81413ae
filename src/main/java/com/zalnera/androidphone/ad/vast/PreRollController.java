/*
 * Triggers an ad when playback reaches a time listed in a policy fetched asynchronously during
 * construction. The policy's overlap rule becomes a set of trigger times, each marked pending.
 * onSlotTriggered() plays the ad once per time, and only after the policy has arrived.
 */
package com.zalnera.androidphone.ad.vast;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.SparseBooleanArray;

import com.zalnera.android.ad.AdRequester;
import com.zalnera.android.ad.AdSlot;
import com.zalnera.android.ad.callback.AdLogCallback;
import com.zalnera.android.ad.vast.model.AdPolicy;
import com.zalnera.androidphone.ad.layout.CommonAdWrapper;

public class PreRollController {
    private Activity activity;
    private CommonAdWrapper adWrapper;
    private AdLogCallback adListener;
    private AdSlot adParam;

    // use to identify a PreRollController
    private long requestId;

    private boolean dataLoaded;

    // slots that await to be triggered
    // the key is seek time, and the value is
    //   whether to be triggered
    private SparseBooleanArray pendingSlots;

    public PreRollController(Activity activity, CommonAdWrapper adWrapper, AdLogCallback adListener,
                             AdSlot adParam, long requestId) {
        this.activity = activity;
        this.adWrapper = adWrapper;
        this.adListener = adListener;
        this.adParam = adParam;

        this.requestId = requestId;
        requestAd();
    }

    /**
     * The policy is fetched for a fixed slot id, not for adParam. The anonymous task holds the
     * controller until it finishes. If the policy or its overlap rule is null, dataLoaded stays
     * false and no slot ever fires.
     */
    private void requestAd() {
        AsyncTask<AdSlot, Void, AdPolicy> task = new AsyncTask<AdSlot, Void, AdPolicy>() {

            protected AdPolicy requestPolicy(AdSlot... slots) {
                AdRequester single = AdRequester.create(activity.getApplicationContext(), null);
                return single.fetchAdPolicy(slots[0]);
            }

            protected void onPolicyReady(AdPolicy policy) {
                if (policy == null) {
                    return;
                }
                if (policy.overlapRule == null) {
                    return;
                }
                dataLoaded = true;
                AdPolicy.OverlapRule schedule = policy.overlapRule;
                initSlots(schedule.start, schedule.interval, schedule.count);
            }

            @Override
            protected AdPolicy doInBackground(AdSlot[] params) {
                return requestPolicy(params);
            }

            @Override
            protected void onPostExecute(AdPolicy adPolicy) {
                onPolicyReady(adPolicy);
            }
        };
        task.execute(new AdSlot("300106"));
    }

    /**
     * Keys are offset + i * interval. Example: offset 60, interval 120, count 3 give 60, 180 and
     * 300. An interval of 0 puts the same key each time, leaving a single slot.
     */
    private void initSlots(int offset, int interval, int count) {
        pendingSlots = new SparseBooleanArray(count);
        for (int i = 0; i < count; ++i) {
            pendingSlots.put(offset + i * interval, true);
        }
    }

    /**
     * SparseBooleanArray returns false for unknown keys, so times outside the schedule never
     * match.
     */
    private boolean hasSlot(int seekTimeInSeconds) {
        return pendingSlots.get(seekTimeInSeconds);
    }

    /**
     * The key is kept but set to false, so each time fires only once even if playback seeks back
     * to it.
     */
    private void clearSlot(int seekTimeInSeconds) {
        if (pendingSlots.indexOfKey(seekTimeInSeconds) >= 0) {
            pendingSlots.put(seekTimeInSeconds, false);
        }
    }

    /**
     * Any running ad is stopped and reset before the new one is set up, and startAd() runs only if
     * initAd() succeeds.
     */
    public void onSlotTriggered(int seekTimeInSeconds) {
        if (!dataLoaded) {
            return;
        }
        if (!hasSlot(seekTimeInSeconds)) {
            // no corresponding slot found in slots
            return;
        }
        clearSlot(seekTimeInSeconds);
        adWrapper.stopAd(0);
        adWrapper.resetAd();
        if (adWrapper.initAd(activity, adParam, adListener, null)) {
            adWrapper.startAd();
        }
    }

    /** Whether the policy's slots have come, so that the playback time can trigger them. */
    public boolean canShow() {
        return dataLoaded;
    }

    public boolean matchesRequestId(long requestId) {
        return this.requestId == requestId;
    }
}
