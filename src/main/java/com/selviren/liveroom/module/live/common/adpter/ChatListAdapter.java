/*
 * Keeps the latest chat messages, up to 40, for a ListView and draws each one. addOneData is the
 * entry point. A record whose entity is already built is posted to the adapter's Handler. A record
 * without one is cloned and passed to ChatBuildHelper, which was given that same Handler.
 * handleMessage then calls setOneData, which appends the record, drops the oldest when full and
 * refreshes the list. getView picks text colours from fullScreen, a background from
 * backgroundType, a VIP-emoji or plain-text layout from the record, and an optional text size that
 * updateTextSize cycles while isPush is set. destory removes any messages still queued on the
 * Handler.
 */
package com.selviren.liveroom.module.live.common.adpter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.tga.R;
import com.selviren.liveroom.base.utils.Util;
import com.selviren.liveroom.chat.builder.ChatBuildHelper;
import com.selviren.liveroom.chat.record.ChatMessageRecord;
import com.selviren.liveroom.chat.record.bean.PublicChatRecord;
import com.selviren.liveroom.model.ConfigModel;
import com.selviren.liveroom.utils.ThreadHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * ***************************************************
 *
 * liveroom部分聊天列表的业务相关实现类
 * 
 * ***************************************************
 */
public class ChatListAdapter extends BaseAdapter implements Handler.Callback {
	
	private final ExecutorService exec = Executors.newSingleThreadExecutor();
	private List<ChatMessageRecord> mList = new ArrayList<ChatMessageRecord>();
	private ChatBuildHelper mHelper = null;
	private boolean fullScreen = false;
	private Context mCtx = null;
	/**
	 * A Handler built this way binds to the Looper of the thread that constructs the adapter.
	 * handleMessage, and therefore every list change made through addOneData, runs on that thread.
	 */
	private final Handler mHandler = new Handler(this);
	/**
	 * Text sizes are in sp and are cycled in this order by updateTextSize.
	 */
	public static int SMALL_SIZE = 14;
	public static int MIDDLE_SIZE = 16;
	public static int LARGE_SIZE = 18;
	/**
	 * When false, getView leaves the layout's own text size and ignores textSize.
	 */
	private boolean isPush;

	public ChatListAdapter(Context mContext, boolean fullScreen) {
		mCtx = mContext;
		this.fullScreen = fullScreen;
		mHelper = new ChatBuildHelper(mHandler);
	}

	public void addOneData(final ChatMessageRecord record) {
		if (record == null) {
			return;
		}
		// 该消息已经生成html消息
		if(record.entity != null){
			// 32767 is the only what value that handleMessage acts on. Routing through the Handler
			// moves the list update onto the Handler's thread even when addOneData is called from
			// a background thread.
			Message message = mHandler.obtainMessage();
			message.obj = record;
			message.what = 32767;
			message.sendToTarget();
			return;
		}
		// 该消息未生成html消息，先生成html消息再刷新到列表
		Runnable run = new Runnable() {
			@Override
			public void run() {
				// Locking on the record means two builds of the same record object cannot run at
				// once. The build works on a clone, so the caller's record itself is not modified
				// by the helper.
				synchronized (record) {
					// With no context, nothing is built and the message never reaches the list.
					if(mCtx != null) {
						ChatMessageRecord recordClone = record.clone();
						mHelper.buildMessage(mCtx.getApplicationContext(), recordClone, fullScreen);
					}
				}
			}
		};
		// On the main thread, the build is handed to ThreadHelper so it does not block the UI. On
		// any other thread, it runs inline on the caller's thread.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
			ThreadHelper.execute(run);
		}else {
			run.run();
		}
	}

	public void clearData() {
		if (mList != null){
			mList.clear();
			this.notifyDataSetChanged();
		}
	}

	/**
	 * After removeCallbacksAndMessages(null), records that were posted but not yet handled are
	 * discarded and never reach the list.
	 */
	public void destory() {
		if (exec != null) {
			exec.shutdown();
		}
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public ChatMessageRecord getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the adapter's live list rather than a copy. A caller who changes it must also call
	 * notifyDataSetChanged.
	 */
	public List<ChatMessageRecord> getList() {
		return mList;
	}

	@SuppressWarnings("deprecation")
	Drawable getTextBg(int bgC, int stokeC) {
		int radius = Util.dp2px(mCtx, 4);
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadii(new float[] { radius, radius, radius, radius,
				radius, radius, radius, radius });
		drawable.setColor(bgC);
		drawable.setStroke(Util.dp2px(mCtx, 0.6f), stokeC);
		return drawable;
	}

	/**
	 * Upper bound on stored messages, enforced in setOneData.
	 */
	private static final int maxNum = 40;

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMessageRecord chatRecord = getItem(position);
		ViewHolder holder = null;
		// A recycled row already carries its ViewHolder in its tag, so no lookups are repeated.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		}else {
			convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_room_chat_enter_size, null);
			holder = new ViewHolder();
			holder.content = (TextView) convertView.findViewById(R.id.item_content);
			holder.vipLayout = convertView.findViewById(R.id.item_vip_layout);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			holder.gif = (SimpleDraweeView) convertView.findViewById(R.id.item_gif);
			convertView.setTag(holder);
		}
		
		// Default padding is 5dp left and right and 7dp top and bottom. It is rebuilt on every
		// bind so that a change made for one row does not carry over.
		Rect padding = new Rect(Util.dp2px(mCtx, 5), Util.dp2px(mCtx, 7), Util.dp2px(mCtx, 5), Util.dp2px(mCtx, 7)); 
		// Colours are set on every bind because a recycled row may have been styled for the other
		// mode.
		if (fullScreen == true) { // 全屏聊天内容
			holder.content.setTextColor(Color.WHITE);
			holder.name.setTextColor(Color.WHITE);
			holder.content.setShadowLayer(1, 1, 3, mCtx.getResources().getColor(R.color.singer_location_shadow));
			holder.name.setShadowLayer(1, 1, 3, mCtx.getResources().getColor(R.color.singer_location_shadow));
		}else {// 半屏聊天内容
			holder.content.setTextColor(Color.parseColor("#2D3C4E"));
			holder.name.setTextColor(Color.parseColor("#2D3C4E"));
		}
		// Types 4 and 5 both use the purple background. 0 is a plain white fill (transparent in
		// full screen), 1 is silver and 2 is gold. 3 is a plain fill with a translucent gold
		// border. Any other value sets no background. Both views receive the background, so
		// whichever one is visible matches.
		int backgroundType = chatRecord.backgroundType;
		if (backgroundType == 5) {
			holder.content.setBackgroundResource(fullScreen ? R.mipmap.full_pur_vip : R.mipmap.bg_chat_purple);
			holder.vipLayout.setBackgroundResource(fullScreen ? R.mipmap.full_pur_vip : R.mipmap.bg_chat_purple);
		}else if (backgroundType == 0) {
			int colorValue = fullScreen ? Color.TRANSPARENT : Color.WHITE;
			holder.content.setBackgroundDrawable(getTextBg(colorValue, colorValue));
			holder.vipLayout.setBackgroundDrawable(getTextBg(colorValue, colorValue));
			if (fullScreen) {
				// A plain full-screen message has no visible bubble, so its vertical padding is
				// removed.
				padding.bottom = padding.top = 0;
			}
		} else if (backgroundType == 1) {
			holder.content.setBackgroundResource(fullScreen ? R.mipmap.full_sliver_guard : R.mipmap.bg_chat_silvery);
			holder.vipLayout.setBackgroundResource(fullScreen ? R.mipmap.full_sliver_guard : R.mipmap.bg_chat_silvery);
		} else if (backgroundType == 2) {
			holder.content.setBackgroundResource(fullScreen ? R.mipmap.full_gold_guard : R.mipmap.bg_chat_golden);
			holder.vipLayout.setBackgroundResource(fullScreen ? R.mipmap.full_gold_guard : R.mipmap.bg_chat_golden);
		} else if (backgroundType == 3) {
			int colorValue = fullScreen ? Color.TRANSPARENT : Color.WHITE;
			holder.content.setBackgroundDrawable(getTextBg(colorValue, Color.parseColor("#78FFDFAC")));
			holder.vipLayout.setBackgroundDrawable(getTextBg(colorValue, Color.parseColor("#78FFDFAC")));
		}else if (backgroundType == 4) {
			holder.content.setBackgroundResource(fullScreen ? R.mipmap.full_pur_vip : R.mipmap.bg_chat_purple);
			holder.vipLayout.setBackgroundResource(fullScreen ? R.mipmap.full_pur_vip : R.mipmap.bg_chat_purple);
		}
		
		// chatType must be non-null. Only the two public chat types are cast to PublicChatRecord,
		// and only those with a VIP emoji id take the emoji layout.
		if ((chatRecord.chatType.equals("type_chat_public") 
					|| chatRecord.chatType.equals("type_chat_public_to"))
				&& !TextUtils.isEmpty(((PublicChatRecord)chatRecord).vipEmojiId)) {
			String id = ((PublicChatRecord)chatRecord).vipEmojiId;
			// vip表情
			holder.content.setVisibility(View.GONE);
			holder.vipLayout.setVisibility(View.VISIBLE);
			// In the emoji layout, the built text goes into the name view and the animated emoji
			// goes into the gif view beside it.
			holder.name.setText(chatRecord.entity);
			String url = ConfigModel.getInstance().getVipFaceUrl(id);
			// When no URL is configured for the id, the gif view's controller is left unchanged.
			if (url != null) {
				AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setUri(Uri.parse(url)).setAutoPlayAnimations(true).build();
				holder.gif.setController(controller);
			}
			holder.name.setMovementMethod(LinkMovementMethod.getInstance());
		}else {
			// 文本聊天内容
			holder.content.setVisibility(View.VISIBLE);
			holder.vipLayout.setVisibility(View.GONE);
			holder.content.setText(chatRecord.entity);
			// LinkMovementMethod lets clickable spans in the built text respond to taps.
			holder.content.setMovementMethod(LinkMovementMethod.getInstance());
		}
		
		// Both views get the size, so switching between the emoji and text layouts keeps the
		// chosen size.
		if (isPush()) {
			holder.content.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			holder.name.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		}
		holder.vipLayout.setPadding(padding.left, padding.top, padding.right, padding.bottom);
		holder.content.setPadding(padding.left, padding.top, padding.right, padding.bottom);
		return convertView;
	}

	class ViewHolder{
		public TextView content;
		public View vipLayout;
		public SimpleDraweeView gif;
		public TextView name;
	}
	@Override
	public boolean handleMessage(Message msg) {
		if (msg != null) {
			if (msg.obj != null && msg.what == 32767) {
				setOneData((ChatMessageRecord) msg.obj);
			}
		}
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	private int textSize = SMALL_SIZE;
	/**
	 * Cycles 14, 16, 18 and back to 14. For example, at 16 the call sets 18, redraws the rows and
	 * returns 18. The new size only shows while isPush is true.
	 */
	public int updateTextSize() {
		if (textSize == SMALL_SIZE) {// 小号切换到中等
			textSize = MIDDLE_SIZE;
		}else if (textSize == MIDDLE_SIZE) {// 中等切换到大号
			textSize = LARGE_SIZE;
		}else if (textSize == LARGE_SIZE) {// 大号切换到小号
			textSize = SMALL_SIZE;
		}
		notifyDataSetChanged();
		return textSize;
	}

	public boolean isPush() {
		return isPush;
	}

	public void setPush(boolean isPush) {
		this.isPush = isPush;
	}

	public void setOneData(ChatMessageRecord record) {
		// A record without built content is dropped, so rows always have text to show.
		if (record == null || record.entity == null) return;
		// At the cap, the oldest message is removed first. With 40 rows, removing index 0 leaves
		// 39 and the add brings it back to 40.
		if (mList.size() >= maxNum) {// 删除第一位的消息
			mList.remove(0);
		}
		mList.add(record);
		notifyDataSetChanged();
	}

}
