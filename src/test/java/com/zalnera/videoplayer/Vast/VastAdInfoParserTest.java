package com.zalnera.videoplayer.Vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VastAdInfoParserTest {

    private static final String VAST = "<VAST version=\"3.0\"><Ad id=\"a1\"><InLine>"
            + "<AdSystem>sys</AdSystem><AdTitle>t</AdTitle>"
            + "<Impression>http://127.0.0.1/imp</Impression>"
            + "<Creatives><Creative sequence=\"1\"><Linear><Duration>00:00:15</Duration>"
            + "<VideoClicks><ClickThrough>http://127.0.0.1/click</ClickThrough></VideoClicks>"
            + "<MediaFiles><MediaFile type=\"video/mp4\" width=\"640\" height=\"360\">http://127.0.0.1/ad.mp4</MediaFile></MediaFiles>"
            + "</Linear></Creative></Creatives></InLine></Ad></VAST>";

    @Test
    public void parsesInlineAdWithItsMediaFileAndDuration() {
        ArrayList<VastAdInfo> ads = new VastAdInfoParser(VAST).parse();

        assertEquals(1, ads.size());
        VastAdInfo.InLine.Creative.Linear linear = ads.get(0).getInLine().getCreatives().get(0).getLinear();
        assertEquals("http://127.0.0.1/ad.mp4", linear.getMediaFiles().get(0).getUrl());
        assertEquals(15, com.zalnera.videoplayer.utils.TimeUtil.getSeconds(linear.getDuration()));
        assertEquals("http://127.0.0.1/click", linear.getVideoClicks().get(0).getClickThroughUrl());
    }

    @Test
    public void creativeExtensionWithoutMuteKeepsTheAd() {
        String xml = VAST.replace("<Duration>", "<CreativeExtensions><CreativeExtension>"
                + "<PositionId>300001</PositionId></CreativeExtension></CreativeExtensions><Duration>");

        ArrayList<VastAdInfo> ads = new VastAdInfoParser(xml).parse();

        assertEquals(1, ads.size());
    }

    @Test
    public void brokenXmlGivesNoAds() {
        assertNull(new VastAdInfoParser("<VAST><Ad>").parse());
    }
}
