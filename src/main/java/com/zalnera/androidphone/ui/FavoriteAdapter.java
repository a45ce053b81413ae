/*
 * Backs one list that mixes the user's favourite videos (SyncItem) and reserved live broadcasts
 * (MtbuTVList.Live), with an edit mode for selecting and deleting rows. refreshSelection loads the
 * rows from UsercenterDataFiller and rebuilds checkedItems, which tracks selection by row
 * position. toggleItemSelection, setAllSelected and setEditMode change that selection and report
 * counts to selectionListener. Outside edit mode a tap plays the item instead. deleteSelected
 * removes favourites through CollectionSyncManager, cancels live alarms in LiveReserveDao, then
 * reloads. getView binds each row as a favourite or a live broadcast, and live rows run a
 * countdown to their start time.
 */
package com.zalnera.androidphone.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountManager2;
import com.zalnera.android.data.database.LiveReserveDao;
import com.zalnera.android.data.model.MtbuTVList;
import com.zalnera.android.data.model.SyncItem;
import com.zalnera.android.data.model.status.ScheduleState;
import com.zalnera.android.data.sync.CollectionSyncManager;
import com.zalnera.android.network.DateUtils;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.CountDownTimerView;
import com.zalnera.androidphone.ui.history.HistoryUtils;
import com.zalnera.androidphone.ui.live.LiveAlarmHelper;
import com.zalnera.androidphone.ui.usercenter.actions.UsercenterClickHelper;
import com.zalnera.androidphone.ui.usercenter.actions.UsercenterDataFiller;
import com.zalnera.androidphone.ui.usercenter.template.UsercenterItemModel;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FavoriteAdapter extends BaseEditActivity.BaseEditAdapter {
    /**
     * Stays null until refreshSelection first runs, so every reader checks for null.
     */
    private List<UsercenterItemModel.ItemData> items;
    /**
     * Maps row position to checked state; refreshSelection fills keys 0 to n-1, which the counting
     * loops depend on.
     */
    private SparseBooleanArray checkedItems = new SparseBooleanArray();

    private LiveReserveDao alarmDatabase;

    // when true, rows are not bound and their countdown is stopped
    private boolean countDownDisabled = false;

    public FavoriteAdapter(Context context) {
        super(context);
        alarmDatabase = new LiveReserveDao(context);
    }
    
    /**
     * Looks up keys 0 to size()-1 rather than iterating stored entries, so the count is right only
     * while keys are the dense row positions written by refreshSelection and setAllSelected.
     */
    private int getCheckedCount(){
    	int c=0;
    	for(int i=0; i<checkedItems.size(); i++){
    		if(checkedItems.get(i)){
    			c++;
    		}
    	}
    	return c;
    }

    @Override
    public void toggleItemSelection(View view, int position) {
        // In edit mode a tap flips the row checkbox; nothing happens if no row view is passed.
        // Otherwise the tap opens the item for playback.
        if (editMode) {
        	if(view != null){
	            // The tag is the ViewHolder2 set in getView, so the view must be one this adapter
	            // created.
	            ViewHolder2 holder = (ViewHolder2) view.getTag();
	            boolean currentState = holder.deleteCheckBox.isChecked();
	            holder.deleteCheckBox.setChecked(!currentState);
	            checkedItems.put(position, !currentState);
	            if (null != selectionListener) {
	            	int count = getCheckedCount();
                    // The second argument is true only when every row is checked, e.g. 3 checked
                    // of 3 rows gives (3, true).
                    selectionListener.onSelectionChanged(count, (count == items.size()));
                }
        	}
        } else {
            UsercenterItemModel.ItemData itemData = getItemData(position);
            if (itemData != null) {
                if (itemData.data instanceof SyncItem) {
                    UsercenterClickHelper.playChannel(itemData, context, 6);
                } else if (itemData.data instanceof MtbuTVList.Live) {
                    UsercenterClickHelper.playLiveItem(itemData, context, 32);
                }
            }
        }
    }

    @Override
    public void setEditMode(boolean editMode) {
        super.setEditMode(editMode);
        // Entering or leaving edit mode always starts with nothing checked.
        setAllSelected(false);
    }

    public UsercenterItemModel.ItemData getItemData(int position) {
        // Returns null before the first load or for a position at or past the end of the list.
        if (items != null && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public void setAllSelected(boolean check) {
        // With no rows this does nothing, and the listener is not told either.
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                checkedItems.put(i, check);
            }
            notifyDataSetChanged();
            if (null != selectionListener) {
                // For 5 rows, selecting all reports (5, true) and clearing reports (0, false).
                selectionListener.onSelectionChanged(check ? items.size() : 0, check);
            }
        }
    }

    @Override
    public boolean isAllSelected() {
    	int count = getCheckedCount();
        // An empty map, or one with no true values, counts as not all selected.
        return count>0 && (count == checkedItems.size());
    }

    @Override
    public void deleteSelected() {
        if (items != null && !items.isEmpty()) {
            // Collects the checked rows first, because the removals below are followed by a full
            // reload that would reset the positions.
            ArrayList<UsercenterItemModel.ItemData> selected = new ArrayList<UsercenterItemModel.ItemData>();
            for (int i = 0; i < items.size(); i++) {
                if (checkedItems.get(i)) {
                    selected.add(items.get(i));
                }
            }
            if (selected != null && !selected.isEmpty()) {
                for (UsercenterItemModel.ItemData itemData : selected) {
                    if (itemData.data instanceof SyncItem) {
                        CollectionSyncManager.getInstance(context).removeFavorite(((SyncItem)itemData.data).id);
                    } else if (itemData.data instanceof MtbuTVList.Live) {
                        MtbuTVList.Live live = (MtbuTVList.Live) itemData.data;
                        // A live row is unreserved in three steps: its alarm is cancelled, its
                        // reservation row deleted, and the cancel event reported.
                        LiveAlarmHelper.cancelAlarm(context, alarmDatabase, live, 32);
                        alarmDatabase.deleteReserve(live);
                        AccountManager2.reportEvent(context, "live_alarm_cancel");
                    }
                }
                // Reloads from the data source rather than dropping rows locally; nothing is
                // reloaded when no row was checked.
                refreshSelection();
            }
        }
    }

    public void setCountDownDisabled(boolean countDownDisabled) {
        this.countDownDisabled = countDownDisabled;
    }

    @Override
    public void refreshSelection() {
        if (items == null) {
            // The list object is reused across reloads and only its contents are replaced.
            items = new ArrayList<UsercenterItemModel.ItemData>();
        }
        items.clear();
        items.addAll(UsercenterDataFiller.getFollowItems(context, Integer.MAX_VALUE));
        checkedItems.clear();
        for (int i = 0; i < items.size(); i++) {
            // Every row starts unchecked, keeping keys dense from 0 to n-1.
            checkedItems.put(i, false);
        }
        notifyDataSetChanged();
        if (selectionListener != null && items.isEmpty()) {
            // onEmpty fires on every reload that yields no rows, including after deleting the last
            // one.
            selectionListener.onEmpty();
        }
        // Opening or refreshing this list marks all stored reservations as read.
        alarmDatabase.markAllRead();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getItemData(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they shift whenever the list is reloaded.
        return position;
    }
    
    private void bindLive(ViewHolder2 holder, MtbuTVList.Live live) {
        holder.title.setText(live.getTitle());
        // Converts the stored start time to a display pattern; both patterns are fixed here.
        String datetime = DateUtils.stringToString(live.getStartTime(), "yyyy-MM-dd HH:mm:ss", "yyyy年M月d日 HH:mm");        
        holder.startTimeText.setText(datetime);
        String timeStatus = ScheduleState.computeStatusForDates(live.getStartTime(), live.getEndTime(), "yyyy-MM-dd HH:mm:ss");

        // status 0: count down to the start time
        if (ScheduleState.lastStatus == 0) {
            // A recycled row may still be counting for another live, so it is stopped before the
            // new time is set; the prefix text is only set on a view that is not running.
            if (holder.countDownView.isRunning()) {
                holder.countDownView.stop();
            } else {
                holder.countDownView.setPrefixText("直播倒计时\n");
            }
                        
            Date startTime = ParseUtil.parseDate(live.getStartTime(), "yyyy-MM-dd HH:mm:ss");
            // Milliseconds left until the start, e.g. a start two hours away gives 7,200,000.
            holder.countDownView.setTime(startTime.getTime() - new Date().getTime());
            holder.countDownView.start();
        } else {
        	holder.countDownView.stop();
            // Status 4 on channels 100 or 108 shows the review label instead of the status text.
            if (ScheduleState.lastStatus == 4 
                    && ("100".equals(live.getCid()) || "108".equals(live.getCid()))) {
                holder.countDownView.setText(R.string.competition_review);
            } else {
                holder.countDownView.setText(timeStatus);
            }
        }

        // Without an icon URL, the fallback image is chosen by channel id.
        if (!TextUtils.isEmpty(live.getIconUrl())) {
            holder.icon.setImageUrl(live.getIconUrl(), R.drawable.user_center_item_data_v_bg);
        } else {
            String cid = live.getCid();
            if ("100".equals(cid) || "108".equals(cid) || "109".equals(cid)) {
                holder.icon.setImageResource(R.drawable.live_sports_default_bg);
            } else if ("104".equals(cid)) {
                holder.icon.setImageResource(R.drawable.live_game_default_bg);
            } else {
                holder.icon.setImageResource(R.drawable.user_center_item_data_v_bg);
            }
        }
    }

    private void bindFavorite(ViewHolder2 holder, SyncItem syncItem) {
        // bit 8: paid content, bit 4: VIP content
        if((syncItem.flags & 8) != 0){
        	// Bit 8 is tested first, so flags 12, which has both bits, shows the pay corner.
        	holder.hintImage.setImageResource(R.drawable.corner_pay);
            holder.hintImage.setVisibility(View.VISIBLE);
        }else if((syncItem.flags & 4) != 0){
        	holder.hintImage.setImageResource(R.drawable.corner_vip);
        	holder.hintImage.setVisibility(View.VISIBLE);
        }else{
        	holder.hintImage.setVisibility(View.GONE);
        }
        String subtitle = HistoryUtils.getVideoSubtitle(context, syncItem);
        holder.descText.setText(subtitle);
        // Only an updated favourite (updated 1) uses the blue colour. Any other value resets it to
        // the normal subtitle colour, which matters for recycled rows.
        if(syncItem.updated==1){
        	holder.descText.setTextColor(context.getResources().getColor(R.color.default_blue_color_v8));
        }else{        	
        	holder.descText.setTextColor(context.getResources().getColor(R.color.model_sub_title));
        }
        
        // The total count is never shown for favourites.
        holder.totalText.setVisibility(View.GONE);
        
		if (TextUtils.isEmpty(syncItem.act)) {
			holder.actText.setText("");
		} else {
			holder.actText.setText(context.getString(R.string.favorite_item_acts) + syncItem.act);
		}
		//标题
		holder.title.setText(syncItem.name);
		//背景图
		holder.icon.setImageUrl(syncItem.picInfo,R.drawable.user_center_item_data_v_bg);
		
		if ("4".equals(syncItem.type)) {
        	String time;
            // Both a Java null and the literal text "null" in any case count as no publish time.
            if (syncItem.publishTime != null && !"null".equalsIgnoreCase(syncItem.publishTime)) {
            	time = syncItem.publishTime;
            } else {
            	time = "";
            }
            holder.startTimeText.setText(time);
        } else {
            // Cleared for other types so a recycled row does not keep an old date.
            holder.startTimeText.setText("");
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            // Inflates without a parent, so the row's own root layout parameters are not applied
            // from the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.favorite_list_item, null);
            holder = new ViewHolder2();
            holder.icon = (AsyncImageView) convertView.findViewById(R.id.favorite_item_icon);
            holder.title = (TextView) convertView.findViewById(R.id.favorite_item_title);
            holder.deleteCheckBox = (CheckBox) convertView.findViewById(R.id.favorite_item_delete);
            holder.descText = (TextView) convertView.findViewById(R.id.favorite_list_item_desc);
            holder.totalText = (TextView) convertView.findViewById(R.id.favorite_list_item_total);
            holder.actText = (TextView) convertView.findViewById(R.id.favorite_list_item_act);
            holder.hintImage = (ImageView) convertView.findViewById(R.id.favorite_item_hint);
            holder.startTimeText = (TextView) convertView.findViewById(R.id.favorite_start_time_tv);
            holder.countDownView = (CountDownTimerView) convertView.findViewById(R.id.favorite_count_down_tv);
            // The holder stored as the tag is what toggleItemSelection reads back.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        UsercenterItemModel.ItemData itemData = getItemData(position);
        if (itemData != null) {
        	LogUtils.info("favorite item --- > "+position);
            holder.deleteCheckBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
            // Positions never stored in checkedItems read as unchecked.
            holder.deleteCheckBox.setChecked(checkedItems.get(position));
            // The checkbox takes no clicks or focus, so a row tap reaches the list and is handled
            // by toggleItemSelection, which flips the box itself.
            holder.deleteCheckBox.setClickable(false);
            holder.deleteCheckBox.setFocusable(false);
            holder.deleteCheckBox.setFocusableInTouchMode(false);

            // The view type is still not checked here, so the row keeps whatever content it last
            // held.
            if (countDownDisabled) {
                holder.countDownView.stop();
            } else {
            	if (itemData.data instanceof SyncItem) {
            		holder.actText.setVisibility(View.VISIBLE);
                    holder.descText.setVisibility(View.VISIBLE);
                    holder.countDownView.setVisibility(View.GONE);
                    bindFavorite(holder, (SyncItem) itemData.data);
                } else if (itemData.data instanceof MtbuTVList.Live) {
                	// Live rows hide every favourite-only view, because a recycled row may have
                	// shown a favourite.
                	holder.actText.setVisibility(View.GONE);
                    holder.descText.setVisibility(View.GONE);
                    holder.totalText.setVisibility(View.GONE);
                    holder.hintImage.setVisibility(View.GONE);
                    holder.countDownView.setVisibility(View.VISIBLE);
                    bindLive(holder, (MtbuTVList.Live) itemData.data);
                }
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private static class ViewHolder2 {
        AsyncImageView icon;
        TextView title;
        CheckBox deleteCheckBox;
        TextView descText;
        TextView actText;
        ImageView hintImage;
        TextView totalText;
        TextView startTimeText;
        CountDownTimerView countDownView;
    }
}
