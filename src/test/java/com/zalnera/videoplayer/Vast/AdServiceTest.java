package com.zalnera.videoplayer.Vast;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdServiceTest {

    @Test
    public void aWrapperWithAnImageCreativeTakesTheThirdPartyMediaFile() throws Exception {
        VastAdInfo wrapper = new VastAdInfoParser("<VAST version=\"3.0\"><Ad id=\"w\"><Wrapper><AdSystem>s</AdSystem>"
                + "<VASTAdTagURI>http://127.0.0.1/third</VASTAdTagURI><Creatives><Creative><NonLinearAds><NonLinear>"
                + "<StaticResource creativeType=\"image/jpeg\">http://127.0.0.1/w.jpg</StaticResource>"
                + "</NonLinear></NonLinearAds></Creative></Creatives></Wrapper></Ad></VAST>").parse().get(0);
        wrapper.setThirdAdInfo(new VastAdInfoParser("<VAST version=\"3.0\"><Ad id=\"t\"><InLine><AdSystem>s</AdSystem>"
                + "<Creatives><Creative><Linear><Duration>00:00:15</Duration><MediaFiles>"
                + "<MediaFile type=\"video/mp4\" width=\"640\" height=\"360\">http://127.0.0.1/ad.mp4</MediaFile>"
                + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>").parse().get(0));
        Method fillAdInfo = AdService.class.getDeclaredMethod("fillAdInfo", VastAdInfo.class, List.class, int.class,
                boolean.class);
        fillAdInfo.setAccessible(true);

        fillAdInfo.invoke(AdService.get(RuntimeEnvironment.getApplication(), null, null), wrapper, null, 0, false);

        assertEquals("http://127.0.0.1/ad.mp4", wrapper.currentMediaFile.getUrl());
        assertEquals(VastAdInfo.PlayMode.VIDEO, wrapper.playMode);
    }

    @Test
    public void aWrapperMacroIsReplacedInTheThirdPartyImpression() throws Exception {
        VastAdInfo wrapper = new VastAdInfoParser("<VAST version=\"3.0\"><Ad id=\"w\"><Wrapper><AdSystem>s</AdSystem>"
                + "<VASTAdTagURI>http://127.0.0.1/third</VASTAdTagURI><Creatives><Creative><Linear><CreativeExtensions>"
                + "<CreativeExtension><Macros><Macro><Name>[TIMESTAMP]</Name><Value>123</Value></Macro></Macros>"
                + "</CreativeExtension></CreativeExtensions></Linear></Creative></Creatives></Wrapper></Ad></VAST>").parse().get(0);
        wrapper.setThirdAdInfo(new VastAdInfoParser("<VAST version=\"3.0\"><Ad id=\"t\"><InLine><AdSystem>s</AdSystem>"
                + "<Impression>http://127.0.0.1/imp?ts=[TIMESTAMP]</Impression></InLine></Ad></VAST>").parse().get(0));
        Method fillAdInfo = AdService.class.getDeclaredMethod("fillAdInfo", VastAdInfo.class, List.class, int.class,
                boolean.class);
        fillAdInfo.setAccessible(true);

        fillAdInfo.invoke(AdService.get(RuntimeEnvironment.getApplication(), null, null), wrapper, null, 0, false);

        assertEquals(Arrays.asList("http://127.0.0.1/imp?ts=123"), wrapper.impressions);
    }

    @Test
    public void preparingAWrapperWithAnImageCreativeKeepsTheThirdPartyImpression() throws Exception {
        VastAdInfo wrapper = new VastAdInfoParser("<VAST version=\"3.0\"><Ad id=\"w\"><Wrapper><AdSystem>s</AdSystem>"
                + "<VASTAdTagURI>http://127.0.0.1/third</VASTAdTagURI><Impression>http://127.0.0.1/w</Impression>"
                + "<Creatives><Creative><NonLinearAds><NonLinear>"
                + "<StaticResource creativeType=\"image/jpeg\">http://127.0.0.1/w.jpg</StaticResource>"
                + "</NonLinear></NonLinearAds></Creative></Creatives></Wrapper></Ad></VAST>").parse().get(0);
        wrapper.setThirdAdInfo(new VastAdInfoParser("<VAST version=\"3.0\"><Ad id=\"t\"><InLine><AdSystem>s</AdSystem>"
                + "<Impression>http://127.0.0.1/t</Impression><Creatives><Creative><Linear><Duration>00:00:15</Duration>"
                + "<MediaFiles><MediaFile type=\"video/mp4\">http://127.0.0.1/ad.mp4</MediaFile>"
                + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>").parse().get(0));
        Method prepareAdInfo = VastAdInfoManager.class.getDeclaredMethod("prepareAdInfo", VastAdInfo.class);
        prepareAdInfo.setAccessible(true);

        prepareAdInfo.invoke(new VastAdInfoManager(null), wrapper);

        assertEquals(Arrays.asList("http://127.0.0.1/w", "http://127.0.0.1/t"), wrapper.impressions);
    }
}
