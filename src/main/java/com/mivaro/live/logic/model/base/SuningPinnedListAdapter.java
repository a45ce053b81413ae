/*
 * Adapts a list of row items to the pinned-section list view: each item supplies its layout,
 * holder and binding, and the factory supplies view types. getView and getSectionView share the
 * same inflate, tag and bind path. They differ only in the pinned flag they set on pinnable
 * holders, so one holder class can render both a normal row and the floating header.
 */
package com.mivaro.live.logic.model.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivaro.live.view.SuningPinnedSectionListView;

import java.util.List;

public class SuningPinnedListAdapter extends BaseAdapter implements SuningPinnedSectionListView.SunningPinnedSectionListAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ListItem2> itemList;
    private ItemFactory2 itemFactory;
    private SuningPinnedSectionListView listView;

    public SuningPinnedListAdapter(Fragment fragment, SuningPinnedSectionListView suningPinnedSectionListView,
                                   List<ListItem2> listItems, ItemFactory2 itemFactory) {
        // The fragment must be attached, because getActivity returns null before attachment and
        // both the context and the inflater come from it.
        this.context = fragment.getActivity();
        this.inflater = LayoutInflater.from(fragment.getActivity());
        this.itemList = listItems;
        this.itemFactory = itemFactory;
        this.listView = suningPinnedSectionListView;
    }

    @Override
    public boolean isItemViewTypeSectionPinned(int position) {
        return itemFactory.isItemViewTypePinned(position);
    }

    public ListItem2 getListItem(int position) {
        return itemList.get(position);
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return getListItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        ListItem2 listItem2 = getListItem(position);
        // The type must match the layout of a recycled convertView, since getView reuses a
        // non-null convertView without inflating again.
        return itemFactory.getItemType(listItem2);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem2 listItem2 = getListItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(listItem2.getLayoutId(), null);
            // The holder is made once per inflated view and kept as its tag; recycled views reuse
            // it.
            convertView.setTag(listItem2.createViewHolder(convertView));
        }
        ListItem2.ViewHolder2 holder2 = (ListItem2.ViewHolder2) convertView.getTag();
        // Reset to false because a recycled view may last have been drawn as the pinned header.
        if (holder2 instanceof PinnableItemBinder.PinnableViewHolder) {
            ((PinnableItemBinder.PinnableViewHolder) holder2).setPinned(false);
        }
        listItem2.bind(holder2, context, this);
        return convertView;
    }

    @Override
    public View getSectionView(int position, View convertView, ViewGroup parent) {
        ListItem2 listItem2 = getListItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(listItem2.getLayoutId(), null);
            convertView.setTag(listItem2.createViewHolder(convertView));
        }
        ListItem2.ViewHolder2 holder2 = (ListItem2.ViewHolder2) convertView.getTag();
        // The copy drawn as the pinned header is flagged, so bindData can style it differently.
        if (holder2 instanceof PinnableItemBinder.PinnableViewHolder) {
            ((PinnableItemBinder.PinnableViewHolder) holder2).setPinned(true);
        }
        listItem2.bind(holder2, context, this);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Equals the size of the factory's class list, and getItemViewType must stay below it.
        return itemFactory.getItemTypeCount();
    }
}
