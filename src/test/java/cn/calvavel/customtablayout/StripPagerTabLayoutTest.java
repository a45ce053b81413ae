/*
 * Checks StripPagerTabLayout under Robolectric. setUp lays out a 480 by 80 strip above a 480 by
 * 400 ViewPager in a real activity, attaches a three-page titled adapter and idles the main
 * looper. It then takes the strip's first child as the row of tabs, each tab holding its title
 * TextView first. The tests cover titles becoming tabs, selection following the pager, clicks with
 * and without a pager, and tab width.
 */
package cn.calvavel.customtablayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StripPagerTabLayoutTest {

    /**
     * A minimal adapter whose pages are bare views; only the count and titles matter to the tab
     * strip.
     */
    private static class TitledAdapter extends PagerAdapter {
        final String[] titles = {"Live", "News", "Data"};

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = new View(container.getContext());
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private StripPagerTabLayout tabLayout;
    private ViewPager pager;
    private ViewGroup tabs;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        tabLayout = new StripPagerTabLayout(activity);
        pager = new ViewPager(activity);
        root.addView(tabLayout, new LinearLayout.LayoutParams(480, 80));
        root.addView(pager, new LinearLayout.LayoutParams(480, 400));
        activity.setContentView(root);
        pager.setAdapter(new TitledAdapter());
        tabLayout.setViewPager(pager);
        // Idling runs whatever setViewPager and layout posted to the main looper, before the tab
        // row is read.
        shadowOf(Looper.getMainLooper()).idle();
        tabs = (ViewGroup) tabLayout.getChildAt(0);
    }

    @Test
    public void pagerTitlesBecomeTabsAndFollowThePager() {
        assertEquals(3, tabs.getChildCount());
        TextView title = (TextView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(0);
        assertEquals("News", title.getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());

        // With smoothScroll false the page switches at once, so one looper idle is enough for the
        // strip to update its selection.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
    }

    @Test
    public void tabClickMovesPagerAndReclickReportsTab() {
        // A one-element array lets the anonymous listener store a result the test can read, since
        // captured locals must be effectively final.
        final int[] clicked = {-1};
        tabLayout.setOnTabClickListener(new StripPagerTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(TabItem item, int index) {
                clicked[0] = index;
            }
        });

        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // The listener only hears a tap on the tab that is already selected.
        assertEquals(-1, clicked[0]);

        // Tab 1 is now the current page, so this second tap reaches the listener with index 1.
        tabs.getChildAt(1).performClick();
        assertEquals(1, clicked[0]);
    }

    @Test
    public void titleTabsWithoutPagerTakeClicks() {
        // Built from the pager's context but never attached to a pager; setTitles alone creates
        // the tabs.
        StripPagerTabLayout titled = new StripPagerTabLayout(pager.getContext());
        titled.setTitles(java.util.Arrays.asList("Gifts", "Packs"));
        final int[] clicked = {-1};
        titled.setOnTabClickListener((item, index) -> clicked[0] = index);
        ViewGroup row = (ViewGroup) titled.getChildAt(0);

        // Tapped twice so the second click lands on an already selected tab, the case the pager
        // test shows is reported.
        row.getChildAt(1).performClick();
        row.getChildAt(1).performClick();
        assertEquals(1, clicked[0]);
    }

    @Test
    public void visibleTabCountSplitsTheStripWidth() {
        // 480 px over the default four visible tabs gives 120 px per tab.
        assertEquals(120, tabs.getChildAt(0).getLayoutParams().width);
    }
}
