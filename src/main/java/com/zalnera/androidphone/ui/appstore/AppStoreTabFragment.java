package com.zalnera.androidphone.ui.appstore;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.app_recommend.AppHotListFragment;
import com.zalnera.androidphone.ui.app_recommend.AppMustListFragment;
import com.zalnera.androidphone.ui.category.PagerSlidingTabStrip;

/**
 * The app market's content: a tab of popular apps and a tab of must-have apps.
 */
public class AppStoreTabFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.app_store_tab_fragment, container, false);
        final String[] titles = {getString(R.string.app_store_tab_hot), getString(R.string.app_store_tab_must)};
        ViewPager pager = (ViewPager) root.findViewById(R.id.pager);
        // The child fragment manager holds the pages, since they are nested inside this fragment.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the popular list and every other position the must-have list. The
                // adapter calls this only when it holds no fragment for a position yet.
                return position == 0 ? new AppHotListFragment() : new AppMustListFragment();
            }

            @Override
            public int getCount() {
                // The titles array sets the page count, so a new title needs a matching case in
                // getItem.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((PagerSlidingTabStrip) root.findViewById(R.id.tabs)).setViewPager(pager);
        return root;
    }
}
