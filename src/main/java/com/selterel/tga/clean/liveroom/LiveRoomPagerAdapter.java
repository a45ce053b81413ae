/*
 * A fragment pager adapter for the live-room tabs that also supplies the tab views. The
 * constructor inflates one tab view per title up front, and createTabView returns them by
 * position. getCount follows the fragments list while tab views follow titles, so the two lists
 * are expected to match in length and order. findFragment rebuilds the fragment manager tag from
 * getItemId to reach the fragment the pager actually attached. Index 2 can show a red dot and
 * index 3 a "new" image, each depending on a stored flag; hideTabPoint hides them.
 */
package com.selterel.tga.clean.liveroom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.calvavel.customtablayout.TabViewFactory;

import com.selterel.utils.common.ScreenUtil2;
import com.selterel.tga.R;
import com.selterel.livecore.utils.ExFragmentPagerAdapter;
import com.selterel.tga.data.cache.SPStorageUtil;

import java.util.List;

/**
 * @Description: 直播间，聊天，主播等等tab页面
 */

public class LiveRoomPagerAdapter extends ExFragmentPagerAdapter implements TabViewFactory {

    private View[] tabViews;

    private List<Fragment> fragments;
    private List<String> titles;
    private int[] tabIds;
    private FragmentManager fragmentManager;

    public LiveRoomPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles, Context context, int textColor) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
        // Sized from titles when the adapter is built, so the titles list must not grow
        // afterwards.
        tabViews = new View[titles.size()];
        initTabViews(context,textColor);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public View createTabView(int position, ViewGroup indicator) {
        return tabViews[position];
    }

    public void initTabViews(Context context,int textColor) {
        for (int i = 0; i < titles.size(); i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
            TextView textView = (TextView) view.findViewById(R.id.tab_text);
            // textColor is the resource id of a color state list, so the tab text color can vary
            // with the view's state.
            ColorStateList colorStateList=context.getResources().getColorStateList(textColor);

            textView.setTextColor(colorStateList);
            ImageView img_point=(ImageView)view.findViewById(R.id.img_point);
            textView.setText(titles.get(i));
            // Both badge flags default to true, so each badge shows until its stored flag is
            // false. The red dot is drawn as a 10dp square.
            if (i == 2 && SPStorageUtil.getBoolean(context, "contribution_tab_point", true)) {//贡献榜 红点
                Drawable drawable=ContextCompat.getDrawable(context,R.drawable.lz_red_point);
                drawable.setBounds(0, 0,
                        ScreenUtil2.dip2px(context,10),
                        ScreenUtil2.dip2px(context,10));
                img_point.setVisibility(View.VISIBLE);
                img_point.setImageDrawable(drawable);

            } else if(i == 3 && SPStorageUtil.getBoolean(context, "guard_tab_point", true)){//贵宾席 new图
                img_point.setVisibility(View.VISIBLE);
                img_point.setImageResource(R.drawable.lz_img_new);
            } else {
                img_point.setVisibility(View.GONE);
            }
            tabViews[i] = view;
        }
    }

    @Override
    public long getItemId(int position) {
        return tabIds == null ? position : tabIds[position];
    }

    /**
     * The fragment the pager shows at position: the one the fragment manager holds under the
     * pager's tag for it, else the one this adapter was given.
     */
    public Fragment findFragment(ViewPager viewPager, int position) {
        // The tag has the form "android:switcher:<pager id>:<item id>". For example, pager id 7 at
        // position 2 gives "android:switcher:7:2".
        Fragment fragment = fragmentManager.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + getItemId(position));
        return fragment != null ? fragment : getItem(position);
    }

    public void hideTabPoint(int index) {
        // Indexes outside the tab range are ignored rather than throwing.
        if (index >= tabViews.length || index < 0) {
            return;
        }
        ImageView image = (ImageView) tabViews[index].findViewById(R.id.img_point);
        image.setVisibility(View.GONE);

    }

    @Override
    public int getCount() {
        // Reports zero pages when no fragment list was given.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
