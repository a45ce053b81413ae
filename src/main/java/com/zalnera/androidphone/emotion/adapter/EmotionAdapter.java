/*
 * Pages a list of emotion items for a ViewPager, fourteen per page, each page being an
 * EmotionLayout built with the stored size and click helper. updateData swaps in a new list and
 * emotion type, then calls notifyDataSetChanged. Every page is tagged with the type it was built
 * for, and getItemPosition compares that tag with the current type, so pages of the previous type
 * are discarded and rebuilt while pages of the same type are kept.
 */
package com.zalnera.androidphone.emotion.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.androidphone.emotion.EmotionManager;
import com.zalnera.androidphone.emotion.input.EmojiInputHelper;
import com.zalnera.androidphone.emotion.model.EmotionItem;
import com.zalnera.androidphone.emotion.ui.EmotionLayout;

import java.util.ArrayList;
import java.util.List;

public class EmotionAdapter extends PagerAdapter {

    /**
     * Must agree with the 14 used by EmotionPanelHelper.bindEmotionPage, or the number of page
     * dots and the number of pages differ.
     */
    private final int pageSize = 14; // 分页大小

    private List<EmotionItem> items; // 全部表情数据
    private Context context;
    private int layoutHeight,layoutWidth;
    private EmojiInputHelper clickListener; // 点击listener
    private EmotionManager.EmotionType emotionType;

    public EmotionAdapter(Context context,int layoutHeight,int layoutWidth,EmojiInputHelper mEmojiClick){
        this.context = context;
        this.layoutHeight = layoutHeight;
        this.layoutWidth = layoutWidth;
        clickListener = mEmojiClick;
    }

    public void updateData(List<EmotionItem> items,EmotionManager.EmotionType emotionType) {
        this.items = items;
        this.emotionType = emotionType;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        int page = 0;
        if(items != null) {
            // Ceiling division: 30 items give 30 / 14 = 2 full pages plus 1 for the remaining 2
            // items, so 3 pages.
            page = items.size() / pageSize + (items.size() % pageSize != 0 ? 1 : 0);
        }
        return page;
    }

    @Override
    public int getItemPosition(Object object) {
        if(object instanceof View){
            Object temp = ((View)object).getTag();
            if(emotionType.equals(temp)){
                return POSITION_UNCHANGED;
            } else {
                return POSITION_NONE;
            }
        }
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        //分页数据
        List<EmotionItem>pageList = new ArrayList<>();
        // The end index is clamped to the list size: with 30 items, page 2 gets indices 28 up to
        // 30 rather than up to 42.
        List<EmotionItem> itemList =  items.subList(position*pageSize,(position+1)*pageSize > items.size() ? items.size() : (position+1)*pageSize);

        EmotionLayout emotionLayout = new EmotionLayout(context, 3, 5,layoutHeight,layoutWidth,emotionType);
        emotionLayout.setData(itemList);
        emotionLayout.setOnEmojiClickListener(clickListener);
        // This tag is what getItemPosition compares against the current type after updateData.
        emotionLayout.setTag(emotionType);

        container.addView(emotionLayout);
        return emotionLayout;
    }

}
