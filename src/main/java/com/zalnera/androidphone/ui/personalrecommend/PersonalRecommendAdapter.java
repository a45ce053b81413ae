/*
 * Feeds recommendation items to the list and picks a row view from the item type. Topic rows get a
 * like/dislike listener. Like posts a preference in the background. Dislike records the topic id
 * as removed for the current user or device, posts the preference, drops the row and asks the
 * owning fragment for the next page when fewer than five items remain.
 */
package com.zalnera.androidphone.ui.personalrecommend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.database.RecommendTopicDatabaseHelper;
import com.zalnera.android.data.personalrecom.PreferCollectHandler;
import com.zalnera.android.data.personalrecom.RecommendTopicItem;
import com.zalnera.android.util.ThreadPool;
import com.zalnera.androidphone.ui.fans.BaseListFragment;
import com.zalnera.androidphone.ui.fans.adapter.BaseListAdapter;

public class PersonalRecommendAdapter extends BaseListAdapter<RecommendTopicItem> {
    private PersonalRecommendFragment fragment;

    public PersonalRecommendAdapter(Context context, PersonalRecommendFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    /**
     * The post runs on the ThreadPool instead of the calling thread; like sends 2 and dislike
     * sends 0 as the preference value.
     */
    private void saveTopicPreference(final long topicId, final String topicName, boolean isLike) {
        final int prefValue = isLike ? 2 : 0;
        ThreadPool.add(new Runnable() {
            @Override
            public void run() {
                PreferCollectHandler handler = new PreferCollectHandler(context);
                handler.postPrefer(PreferCollectHandler.PrefType.TOPIC, topicId, topicName, prefValue);
            }
        });
    }

    @Override
    public int getViewTypeCount() {
        // Types 0 and 1 share the video topic view, and type 2 uses the cover view.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        RecommendTopicItem item = getItems().get(position);
        // A null item maps to type 0, matching the fallback in getView.
        return item != null ? item.getType() : 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RecommendTopicItem item = getItems().get(position);
        int itemType = 0;
        if (item != null) {
            itemType = item.getType();
        }
        // A recycled convertView comes from the same view type, so only new rows are created here
        // and the cast below matches the item's type.
        if (convertView == null) {
            switch (itemType) { // type = 0,1
                case 0:
                case 1:
                    convertView = new RecommendVideoTopicView(context);
                    break;
                case 2:
                    convertView = new RecommendCoverView(context);
                    break;
            }
        }
        if (item != null) {
            BaseView baseView = (BaseView) convertView;
            if (baseView instanceof RecommendVideoTopicView) {
                ((RecommendVideoTopicView) baseView).setOnSelectListener(new LikeTopicDialog.TopicActionListener() {
                    @Override
                    public void onLike() {
                        saveTopicPreference(item.topicId, item.topicName, true);
                    }

                    @Override
                    public void onDislike() {
                        // Logged-in users are keyed by username and others by device id, so
                        // removed topics are kept per account.
                        String userId = AccountPreferences.getLogin(context) ? AccountPreferences.getUsername(context) : AccountManager2.getDeviceUuid(context);
                        RecommendTopicDatabaseHelper.getInstance(context).saveRemoveTopicId(userId, "" + item.topicId);

                        saveTopicPreference(item.topicId, item.topicName, false);

                        getItems().remove(position);
                        notifyDataSetChanged();
                        // For example, removing one row from a list of five leaves four, which
                        // starts a NEXT load.
                        if (getItems().size() < 5) {
                            fragment.loadData(BaseListFragment.LoadType.NEXT);
                        }
                    }
                });
            }
            baseView.setData(item);
        }
        return convertView;
    }
}
