/*
 * Checks ad requests without a reachable ad server. requestVastAds for position 300001 must return
 * null or an empty list, while a fixed VAST 3.0 document is parsed by VastParser and completed by
 * fillAdInfo, which picks the media file and sets the duration, play mode and impressions. Two
 * policy tests give both policy parsers documents with no usable rules and expect their
 * no-strategy defaults.
 */
package com.zalnera.android.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalnera.android.ad.vast.AdPolicyParser;
import com.zalnera.android.ad.vast.VastParser;
import com.zalnera.videoplayer.Vast.VastAdPolicyParser;
import com.zalnera.videoplayer.Vast.VastAdInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The ad server is not rebuilt (its address stays unreachable): the request for a position gives
 * no ad, and a VAST answer is parsed and filled the way requestVastAds does it.
 */
@RunWith(RobolectricTestRunner.class)
public class VastAdRequestTest {

    /**
     * One inline ad with a 15-second linear creative and two mp4 files at bitrates 1000 and 300.
     */
    private static final String VAST = "<VAST version=\"3.0\"><Ad id=\"a1\"><InLine><AdSystem>s</AdSystem>"
            + "<AdTitle>pre-roll</AdTitle><Impression>http://127.0.0.1/imp</Impression><Creatives><Creative>"
            + "<Linear><Duration>00:00:15</Duration><MediaFiles>"
            + "<MediaFile type=\"video/mp4\" bitrate=\"1000\" width=\"640\" height=\"360\">http://127.0.0.1/hi.mp4</MediaFile>"
            + "<MediaFile type=\"video/mp4\" bitrate=\"300\" width=\"640\" height=\"360\">http://127.0.0.1/lo.mp4</MediaFile>"
            + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";

    @Test
    public void aVastAnswerBecomesThePlayersAdAndNoAnswerGivesNoAd() {
        AdRequester requester = AdRequester.create(RuntimeEnvironment.getApplication(), null);

        ArrayList<VastAdInfo> none = requester.requestVastAds("300001", new AdSlot("300001"), null);
        // Either form of "no ads" is accepted.
        assertTrue(none == null || none.isEmpty());

        ArrayList<VastAdInfo> ads = new VastParser(VAST).parse();
        assertEquals(1, ads.size());
        VastAdInfo ad = ads.get(0);
        // Backup ads are taken from the same parsed list; fillAdInfo fills the first ad in place.
        requester.fillAdInfo(ad, requester.getBackupAds(ads), 0, false);

        // the file nearest the default ad bitrate (360) is played, for its 15 seconds
        assertEquals("http://127.0.0.1/lo.mp4", ad.currentMediaFile.getUrl());
        // "00:00:15" becomes 15 seconds.
        assertEquals(15, ad.duration);
        assertEquals(VastAdInfo.PlayMode.VIDEO, ad.playMode);
        assertEquals(Arrays.asList("http://127.0.0.1/imp"), ad.impressions);
    }

    @Test
    public void aPolicyWithoutLinearRulesGivesTheDefaultStrategy() {
        String policy = "<Policy></Policy>";
        // Both parsers get the same arguments, and each falls back to its own constant.
        assertEquals(AdPolicyParser.defaultStrategy,
                new AdPolicyParser(60000, 60000, "300001", policy, false).parsePolicy().policy);
        assertEquals(VastAdPolicyParser.NO_STRATEGY,
                new VastAdPolicyParser(60000, 60000, "300001", policy, false).parsePolicy().policystr);
    }

    @Test
    public void noAdConditionsWithoutRegistTimeLengthAreSkipped() {
        // The NoAdConditions element has no RegistTimeLength, so it is skipped and the result is
        // no strategy.
        String policy = "<Policy><NoAdConditions></NoAdConditions></Policy>";
        assertEquals(VastAdPolicyParser.NO_STRATEGY,
                new VastAdPolicyParser(60000, 60000, "300001", policy, false).parsePolicy().policystr);
    }
}
