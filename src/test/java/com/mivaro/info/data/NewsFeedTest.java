/*
 * Parses feed JSON with Gson into the page classes and runs InfoItemModelFactory over them. The
 * first test checks which content entries become view models, their concrete types, title, action
 * link and refresh time. The second checks that a banner ad whose title cannot be unescaped is
 * dropped on its own while the next banner is kept. The same CONTENT array is shared by the
 * recommend page and the more-category page, so both must filter it alike.
 */
package com.mivaro.info.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivaro.info.data.json.InfoAdverJson;
import com.mivaro.info.data.json.InfoMoreCategoryPageJson;
import com.mivaro.info.data.json.InfoRecommendFirstCategoryPageJson;
import com.mivaro.info.data.viewmodel.BannerItemModelBase;
import com.mivaro.info.data.viewmodel.InfoItemModelBase;
import com.mivaro.info.data.viewmodel.InfoItemModelBaseContent;
import com.mivaro.info.data.viewmodel.InfoItemModelPicText;
import com.mivaro.info.data.viewmodel.InfoItemModelPics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {

    /**
     * Four entries: type 1 with threeFlag 0, type 2 with two pictures, type 1 with threeFlag 2 but
     * only two covers, and type 0. Only the first two are expected to survive.
     */
    private static final String CONTENT = "[" +
            "{\"contentType\":1,\"threeFlag\":0,\"contentId\":\"9001\",\"contentTitle\":\"Derby report\"}," +
            "{\"contentType\":2,\"contentId\":\"9002\",\"contentTitle\":\"Derby pictures\",\"picCount\":2," +
            "\"picCollection\":[{\"picUrl\":\"http://img.example/1.jpg\"},{\"picUrl\":\"http://img.example/2.jpg\"}]}," +
            "{\"contentType\":1,\"threeFlag\":2,\"contentId\":\"9003\",\"threeCoverList\":[\"a\",\"b\"]}," +
            "{\"contentType\":0,\"contentId\":\"9004\"}]";

    @Test
    public void aCategoryPageListsItsNewsByKindAndAnArticleOpensItsDetail() {
        InfoRecommendFirstCategoryPageJson page = new Gson().fromJson(
                "{\"retCode\":\"0\",\"data\":{\"versionTimestamp\":\"1700000000000\",\"contentList\":" + CONTENT + "}}",
                InfoRecommendFirstCategoryPageJson.class);

        List<InfoItemModelBase> items = InfoItemModelFactory.parseJsonToBo(page);

        // The three-picture article has only two covers and the type 0 entry is unknown: both drop.
        assertEquals(2, items.size());
        // The output keeps the input order: the article first, then the picture set.
        assertTrue(items.get(0) instanceof InfoItemModelPicText);
        assertTrue(items.get(1) instanceof InfoItemModelPics);
        InfoItemModelBaseContent article = (InfoItemModelBaseContent) items.get(0);
        assertEquals("Derby report", article.getContentTitle());
        // The link's contenttype and content_id values come from the entry's contentType 1 and
        // contentId 9001.
        assertEquals("pptvsports://page/news/detail/?contenttype=1&content_id=9001", article.getAction().link);
        // The refresh time is the page's versionTimestamp string, returned unchanged.
        assertEquals("1700000000000", InfoItemModelFactory.getServerRefreshTime(page));

        InfoMoreCategoryPageJson more = new Gson().fromJson(
                "{\"retCode\":\"0\",\"data\":{\"contentList\":" + CONTENT + "}}", InfoMoreCategoryPageJson.class);
        // The more-category page with the same content gives the same two items.
        assertEquals(2, InfoItemModelFactory.parseJsonToBo(more).size());
        // A page with no data yields an empty list instead of failing.
        assertTrue(InfoItemModelFactory.parseJsonToBo(new InfoRecommendFirstCategoryPageJson()).isEmpty());
    }

    @Test
    public void aBannerWithABadlyEscapedTitleIsDroppedAndTheNextOneStays() {
        // "100%" is not a valid percent escape, while "Cup+final" unescapes to "Cup final", with
        // the plus becoming a space.
        List<InfoAdverJson> ads = new Gson().fromJson("[" +
                "{\"style\":\"t_ad_1\",\"monitor\":{},\"material\":[{\"text\":\"100%\",\"img\":\"http://img.example/a.jpg\"}]}," +
                "{\"style\":\"t_ad_1\",\"monitor\":{},\"material\":[{\"text\":\"Cup+final\",\"img\":\"http://img.example/b.jpg\"}]}]",
                new TypeToken<List<InfoAdverJson>>() { }.getType());

        List<BannerItemModelBase> banners = InfoItemModelFactory.parseBannerAdListJson(ads);

        // Only the banner that failed to unescape is dropped; the rest of the list is still built.
        assertEquals(1, banners.size());
        assertEquals("Cup final", banners.get(0).getContentTitle());
    }
}
