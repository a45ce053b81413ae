/*
 * Hosts a live room's chat list together with the room task views, an advert image and an optional
 * activity web view. Room data arrives through EventBus subscriber methods. A LiveRoomInfo updates
 * the chat list's room style and the task views, a RefreshEvent refreshes the list, and a
 * TaskTipEvent queues a tip. showActivity replaces any current ActWebView with a new one sized
 * from the entity. The web view's callbacks toggle the input through the LiveInputView callback
 * and, once a page loads, move the chat list and advert below it.
 */
package com.selterel.tga.clean.liveroom.chatlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.selterel.basedomain.entity.PollMsgBean;
import com.selterel.basedomain.entity.clean.LiveRoomInfo;
import com.selterel.basedomain.entity.clean.RoomActInfo;
import com.selterel.basedomain.event.TaskTipEvent;
import com.selterel.livecore.live.advert.RoomAdvertImageView;
import com.selterel.tga.clean.base.fragment.StatusFragment;
import com.selterel.tga.clean.commonlive.chatlist.ChatListLayout;
import com.selterel.tga.clean.commonlive.chatlist.ChatMsgStyle;
import com.selterel.tga.clean.event.FollowEvent;
import com.selterel.tga.clean.event.RefreshEvent;
import com.selterel.tga.clean.event.ResultEvent;
import com.selterel.tga.clean.liveroom.LiveInputView;
import com.selterel.tga.clean.liveroom.webview.ActWebView;
import com.selterel.tga.clean.view.roomtast.RoomTaskTipMsgView;
import com.selterel.tga.clean.view.roomtast.RoomTaskView;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.common.NumberUtil;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.ScreenUtil2;
import com.zalnera.androidphone.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Des:聊天页面
 */

public class ChatListFragment extends StatusFragment implements ActWebView.WebViewListener {

  @BindView(R.id.app_size) RelativeLayout rlChatlist;
  @BindView(R.id.checkCodeInputBox) ChatListLayout chatListLy;
  @BindView(R.id.small_ad) RoomAdvertImageView imgAdvert;

  @BindView(R.id.checkCodeRoot) public RoomTaskView roomTaskView;
  @BindView(R.id.tv_chat_room_ranking) RoomTaskTipMsgView roomTaskTipMsgView;
  private ActWebView actWebView;
  private LiveInputView callback;
  /**
   * Read only in initData, so calling setChatListType after that does not reach the chat list.
   */
  private int chatListType = 1;

  protected int tabHeight;
  private boolean sportPK;

  @Override
  protected int getLayout() {
    return com.selterel.tga.R.layout.fragment_chatlist;
  }

  public RoomAdvertImageView getAdvertView() {
    return imgAdvert;
  }

  public ActWebView getActWebView() {
    return actWebView;
  }

  @Override
  protected void initData() {
    // Posts a disabled FollowEvent to other subscribers and also handles it here directly; the
    // handler only logs its state.
    EventBus.getDefault().post(new FollowEvent(false));
    onDirectionEvent(new FollowEvent(false));
    chatListLy.setType(chatListType);
  }

  @Override
  protected void initListener() {
    super.initListener();
    chatListLy.setOnChatListListener(new ChatListLayout.OnChatListListener() {
      @Override
      public void onNotify() {
        // Each chat list notification is forwarded as a ResultEvent(false) on the default bus.
        EventBus.getDefault().post(new ResultEvent(false));
      }
    });
  }

  @Override
  protected void initView(View view) {
    super.initView(view);

    if (roomTaskTipMsgView != null) {
      // The tip view's text width is set to the full screen width.
      roomTaskTipMsgView.setTextViewWidth(ScreenUtil2.getInstance().getScreenWidth());
      roomTaskTipMsgView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (roomTaskTipMsgView != null) {
            roomTaskTipMsgView.switchRoom();
          }
        }
      });
    }
  }

  @Override
  public void onDestroyView() {
    // Both task views are released before super.onDestroyView runs, and the tip view is also
    // destroyed.
    if (roomTaskView != null) {
      roomTaskView.release();
    }
    if (null != roomTaskTipMsgView) {
      roomTaskTipMsgView.release();
      roomTaskTipMsgView.destroy();
    }
    super.onDestroyView();
  }

  @SuppressWarnings("unused")
  @Subscribe
  public void onDirectionEvent(FollowEvent o) {
    Logger2.log("onDirectionEvent=" + o.getEnabled());
  }

  /**
   * 刷新跑道
   */
  @Subscribe
  public void showRoomTaskTipMsgView(TaskTipEvent event) {
    if (roomTaskTipMsgView != null) {
      roomTaskTipMsgView.addTipEvent(event);
    }
  }

  /**
   * 切换房间数据刷新
   */
  @Subscribe
  public void switchLiveRoomEvent(RefreshEvent liveLoadingEvent) {
    // Skipped when no view is attached, so a RefreshEvent that arrives after teardown does
    // nothing.
    if (hasAttachView() && chatListLy != null) {
      chatListLy.refresh();
    }
  }

  /**
   * 更新内容
   */
  @Subscribe
  public void updateLiveRoom(LiveRoomInfo liveRoomInfo) {
    // Proceeds only when ConnectivityUtils.isNull reports false for the room info, the chat list
    // and the base room info together.
    if (!ConnectivityUtils.isNull(liveRoomInfo, chatListLy, liveRoomInfo.getBaseRoomInfo())) {
      int roomGrade = liveRoomInfo.getRoomGrade();
      String userId = liveRoomInfo.getBaseRoomInfo().getUserId();
      int roomId = liveRoomInfo.getBaseRoomInfo().getId();
      // The style carries room data in its fields: the room id goes in through setHeight, the user
      // id through setUrl, the grade through setWidth and the host name through setText. For
      // example, room id 42 with grade 3 gives a style of height 42 and width 3.
      ChatMsgStyle style = new ChatMsgStyle();
      style.setHeight(roomId);
      style.setUrl(userId);
      style.setWidth(roomGrade);
      style.setText(liveRoomInfo.getHostName());
      chatListLy.setRoomInfo(style);
      if (roomTaskView != null) {
        // The task view and the tip view both switch to the new room id, so their content follows
        // the current room.
        roomTaskView.bindRoom(roomId, true);
        roomTaskView.setUserId(userId);
      }
      if (roomTaskTipMsgView != null) {
        roomTaskTipMsgView.setCurrentRoomId(roomId);
      }
    }
  }

  public void setChatListType(int type) {
    this.chatListType = type;
  }

  public void showPollMsg(PollMsgBean bean) {
    // Messages that arrive while the list is not bound are dropped.
    if (chatListLy != null) {
      chatListLy.receiveMsg(bean);
    }
  }

  public void showActivity(RoomActInfo entity) {
    if (entity != null) {
      // The entity's image height string, parsed by NumberUtil.parseInt, becomes the web view's
      // shrink height. The view must exist before setUrl is called.
      addActWebView(NumberUtil.parseInt(entity.getImageHeight()));
      actWebView.setUrl(entity.getUrl());
    }
  }

  private void addActWebView(int height) {
    // Any earlier web view is torn down first, so the fragment holds at most one ActWebView.
    removeActWebView();
    // Built on the application context rather than on the activity.
    actWebView = new ActWebView(getActivity().getApplicationContext());
    actWebView.setShrinkHeight(height);
    actWebView.setId(com.selterel.tga.R.id.actwebview);
    actWebView.setListener(this);
    // Inserted at index 0 with full size, so it draws beneath the container's other children.
    rlChatlist.addView(actWebView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        RelativeLayout.LayoutParams.MATCH_PARENT));
  }

  private void removeActWebView() {
    if (actWebView != null) {
      // Detaches the view only when it still has a parent; a view that was never attached skips
      // this step.
      if (actWebView.getParent() != null) {
        ((ViewGroup) actWebView.getParent()).removeView(actWebView);
      }
      // The listener is cleared before destroy so a dying view sends no callback to this fragment.
      // onWebViewRemoved runs only after actWebView is null.
      actWebView.setListener(null);
      actWebView.removeAllViews();
      actWebView.reset();
      actWebView.destroy();
      actWebView = null;
      onWebViewRemoved();
    }
  }

  /**
   * Empty hook for subclasses, called after the web view has been destroyed and the field cleared.
   */
  protected void onWebViewRemoved() {

  }

  public void setCallback(LiveInputView callback) {
    this.callback = callback;
  }


  @Override
  public void onSwitchRoom(String roomUrl) {
    if (callback != null) {
      callback.showInputHint(roomUrl);
    }
  }

  @Override
  public void onCollapse(boolean isCollapse) {
    // isCollapse true shows the input and false hides it.
    if (callback != null) {
      callback.setInputVisible(!isCollapse);
    }
  }

  @Override
  public void onPageLoaded() {
    // Layout changes wait until the page has loaded.
    layoutBelowWebView();
  }

  @Override
  public void onClose() {

  }

  public ChatListLayout getChatListLayout() {
    return chatListLy;
  }

  public void setTabHeight(int tabHeight) {
    this.tabHeight = tabHeight;
  }

  public void resetActWebView() {
    removeActWebView();
  }

  protected void layoutBelowWebView() {
    ActWebView actWebView = getActWebView();
    ChatListLayout chatListLayout = getChatListLayout();
    // Places both the chat list and the advert below the web view by its id. When there is no web
    // view, the layout is left untouched.
    if (actWebView != null) {
      ((RelativeLayout.LayoutParams) chatListLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, actWebView.getId());
      ((RelativeLayout.LayoutParams) getAdvertView().getLayoutParams()).addRule(RelativeLayout.BELOW, actWebView.getId());
    }
  }

  @Override
  public String getLRTag() {
    return "";
  }

  public void setSportPK(boolean sportPK) {
    this.sportPK = sportPK;
    // The flag is stored even when the list is not bound, but it reaches the list only if the list
    // is bound at the time of the call.
    if (chatListLy != null) {
      chatListLy.setHasSportPK(sportPK);
    }
  }

  public void onSportPKChanged(boolean changedState) {

  }
}
