/*
 * Row for one recommended topic: a title bar above a horizontal list of videos, followed by a
 * divider. setData fills the title and the list adapter. The title icon opens LikeTopicDialog
 * wired to the listener from setOnSelectListener. Tapping a video opens its half-screen player,
 * stores its recstats under the video id and reports the click.
 */
package com.zalnera.androidphone.ui.personalrecommend;

import android.content.Context;
import android.view.View;

import com.zalnera.android.params.DacParamsManager;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.data.personalrecom.RecommendTopicItem;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.HRecyclerView;
import com.zalnera.androidphone.ui.category.RecommendClickHelper;
import com.zalnera.androidphone.utils.DlistItemNavigator;

public class RecommendVideoTopicView extends BaseView<RecommendTopicItem> {
    private HRecyclerView recyclerView;
    protected RecommendVideoTopicTitleView titleView;
    private RecommendTopicAdapter adapter;
    /**
     * Passed to each dialog this row opens; while it is null, only the dialog's cancel label has
     * an effect.
     */
    private LikeTopicDialog.TopicActionListener selectListener;

    public RecommendVideoTopicView(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setOrientation(VERTICAL);
        titleView = new RecommendVideoTopicTitleView(context);
        recyclerView = new HRecyclerView(context);
        recyclerView.setBackgroundResource(R.color.category_whole_bg);
        recyclerView.setDivider(1);
        addView(titleView);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The divider is added once, at construction, below the list.
        addDivider();
    }

    @Override
    public void setData(final RecommendTopicItem item) {
        if (item == null) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
            // The adapter is built once, with the first item's type; later items reuse it, so a
            // different type on a recycled row does not change it.
            if (adapter == null) {
                adapter = new RecommendTopicAdapter(context, item.getType());
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            titleView.setTitle(item.topicName);
            titleView.setIconListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    LikeTopicDialog dialog = new LikeTopicDialog(context);
                    // The field is read when the icon is tapped, so a listener set after setData
                    // still reaches the dialog.
                    dialog.setListener(selectListener);
                    dialog.show();
                }
            });
            adapter.setClickListener(new RecommendTopicAdapter.ItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    DlistItem dlistItem = new DlistItem();
                    dlistItem.target = "native";
                    // When the item at that position is null the link stays unset, but navigation
                    // and click reporting still run.
                    if (adapter.getItem(position) != null) {
                        dlistItem.link = "pptv://page/player/halfscreen?type=vod&vid=" + adapter.getItem(position).id;
                    }
                    DlistItemNavigator.jumpToLink(context, dlistItem, 47);
                    if (adapter.getItem(position) != null) {
                        DacParamsManager.getInstance().put("" + adapter.getItem(position).id, adapter.getItem(position).recstats);
                    }
                    RecommendClickHelper.handleClick(context, item, position, adapter.getItem(position));
                }
            });
            adapter.setItems(item.recItemList);
        }
    }

    public void setOnSelectListener(LikeTopicDialog.TopicActionListener listener) {
        this.selectListener = listener;
    }
}
