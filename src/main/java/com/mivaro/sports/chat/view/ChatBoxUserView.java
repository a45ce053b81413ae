/*
 * Shows the members of a chat box as a panel that slides down into a parent view, laid out in a
 * six-column grid. show() attaches the panel, starts the box query through a RequestManager that
 * reports back to this view, and animates the user layout into place. resolveResultData() swaps in
 * the returned user list, adds a trailing "share" placeholder cell, refreshes the adapter and
 * reports the member count to the UserActionListener. The exit button and the empty space above
 * the panel also report to that listener, the exit button only after a confirmation dialog.
 */
package com.mivaro.sports.chat.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.pojos.result.IResult;
import com.android.volley.task.ICallBackData;
import com.bumptech.glide.Glide;
import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.entity.BoxUserEntity;
import com.mivaro.sports.chat.entity.param.QueryBoxParam;
import com.mivaro.sports.chat.entity.result.CreateBoxResult;
import com.mivaro.sports.chat.ui.BoxDialog;
import com.mivaro.sports.comment.network.RequestManager;
import com.mivaro.sports.comment.util.UserInfoHelper;
import com.mivaro.sports.comment.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ChatBoxUserView extends RelativeLayout implements ICallBackData {

    private View space;
    private RecyclerView userRecycler;
    /**
     * Replaced wholesale by each successful query; the adapter reads this field on every call, so
     * the new reference is picked up after notifyDataSetChanged.
     */
    private List<BoxUserEntity> resultList;
    private UserAdapter adapter;
    private Context context;
    private UserActionListener listener;
    private RequestManager presenter;

    private TextView exitView;
    private LoadingView loadingView;
    private LinearLayout llUserLayout;
    /**
     * Founder username from the last successful query, compared with the current user to choose
     * the exit dialog text.
     */
    private String founderName;

    @Override
    public void onRequestError(VolleyError volleyError) { loadingView.setVisibility(GONE); }

    @Override
    public void resolveResultData(IResult iResult) {
        if (iResult instanceof CreateBoxResult) {
            // The spinner is hidden before validation, so a rejected result still ends the loading
            // state.
            loadingView.setVisibility(GONE);
            CreateBoxResult result = (CreateBoxResult) iResult;
            // Only retCode "0" with a complete data, vipBox and userList chain is applied;
            // anything else keeps the old list.
            if (!TextUtils.equals("0", result.retCode)
                    || result.data == null || result.data.vipBox == null || result.data.vipBox.userList == null) {
                return;
            }
            resultList = result.data.vipBox.userList;
            founderName = result.data.vipBox.founderUsername;
            // The placeholder is appended to the server's list object itself, so it is always the
            // last cell.
            resultList.add(getEntity());
            adapter.notifyDataSetChanged();
            // Posted so the scroll runs after this callback returns rather than during the data
            // change.
            userRecycler.post(new Runnable() {
                @Override
                public void run() {
                    userRecycler.scrollToPosition(resultList.size()-1);
                }
            });
            if(listener != null) {
                // The placeholder is excluded from the count: five members plus the placeholder
                // give size 6 and report "5".
                listener.onUserCountChanged(resultList.size()-1 + "");
            }
        }
    }


    public ChatBoxUserView(Context context) {
        this(context, null);
    }

    public ChatBoxUserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatBoxUserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.new_chat_box_user_layout, this, true);
        // This view is the request callback, so results arrive in resolveResultData and
        // onRequestError.
        presenter = new RequestManager(this,false);
        resultList = new ArrayList<>();

        exitView = (TextView) findViewById(R.id.tv_exit_box);
        space = findViewById(R.id.view_space);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        userRecycler = (RecyclerView) findViewById(R.id.user_recyclerView);
        userRecycler.setLayoutManager(new GridLayoutManager(context, 6));
        llUserLayout = (LinearLayout) findViewById(R.id.user_layout);

        adapter = new UserAdapter();
        userRecycler.setAdapter(adapter);

        exitView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BoxDialog boxDialog = new BoxDialog(ChatBoxUserView.this.context);
                String content = "";
                // The founder-specific text applies only when the helper's logout() check passes,
                // a username is present, and it equals the founder name; otherwise the default
                // text is used.
                if (UserInfoHelper.logout() && !TextUtils.isEmpty(UserInfoHelper.getUserName())) {
                    String username = UserInfoHelper.getUserName();
                    if (TextUtils.equals(founderName, username)) {
                        content = "厢主每场只能创建一个包厢，退出只能暂时离开自己的包厢哦！";
                    }
                }
                boxDialog.setContent(TextUtils.isEmpty(content) ? "退出包厢后，需要重新输入包厢暗号才能再次加入包厢哦！" : content);
                boxDialog.setRightButton("执意退出", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onExitClick();
                    }
                });
                // A null listener on the left button leaves the dialog to handle that tap itself.
                boxDialog.setLeftButton("我再想想", null);
                boxDialog.show();
            }
        });

        space.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSpaceClick();
                }
            }
        });
    }

    /**
     * The group id is sent tagged "query"; the reply comes back through resolveResultData.
     */
    private void queryBox(String group) {
        QueryBoxParam param = new QueryBoxParam();
        param.setTag("query");
        param.group = group;
        presenter.execute(param);
    }


    class UserAdapter extends RecyclerView.Adapter {

        private UserAdapter() {
        }

        @Override
        public int getItemCount() {
            return resultList.size();
        }

        public UserViewHolder createHolder(ViewGroup parent, int viewType) {
            return new UserViewHolder(LayoutInflater.from(context).inflate
                            (R.layout.new_chat_box_user_list, parent, false));
        }

        public void bindHolder(final UserViewHolder holder, int position) {
            final BoxUserEntity entity = resultList.get(position);
            // A null entry sets nothing, so a recycled holder keeps whatever it showed before.
            if (entity != null) {
                String name = TextUtils.isEmpty(entity.getBoxNickName()) ? "星动用户" : entity.getBoxNickName();
                // Real members show their face picture, falling back to the null avatar on load
                // error, plus the nickname or a default name; the placeholder shows the add-user
                // drawable and no text.
                if (!entity.isShare) {
                    Glide.with(context).load(entity.getFacePic()).asBitmap().error(R.drawable.ic_avatar_null).into(holder.iconView);
                    holder.nicknameView.setText(name);
                } else {
                    Glide.with(context).load(Integer.valueOf(R.drawable.add_user)).into(holder.iconView);
                    holder.nicknameView.setText("");
                }
                holder.iconView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Member taps report false and toast the username when one is set;
                        // placeholder taps report true.
                        if (!entity.isShare) {
                            if(listener != null) {
                                listener.onUserIconClick(false);
                            }
                            if (!TextUtils.isEmpty(entity.username)) {
                                UserInfoHelper.showToast(context, entity.username);
                            }
                        } else {
                            if(listener != null) {
                                listener.onUserIconClick(true);
                            }
                        }
                    }
                });
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((UserViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        private TextView nicknameView;
        private CircleImageView iconView;

        public UserViewHolder(View itemView) {
            super(itemView);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
            iconView = (CircleImageView) itemView.findViewById(R.id.img_user_icon);
        }
    }

    /**
     * Builds the trailing placeholder cell: isShare is true and the nickname and picture are empty
     * strings.
     */
    private BoxUserEntity getEntity() {
        BoxUserEntity entity = new BoxUserEntity();
        entity.isShare = true;
        entity.boxNickName = "";
        entity.facePic = "";
        return entity;
    }

    public void show(ViewGroup parent, String linkIds, ChatBoxUserView boxUserView) {
        // A panel that already has a parent is left alone, so repeated calls do not query twice or
        // add the view twice.
        if (boxUserView.getParent() == null) {
            queryBox(linkIds);
            parent.addView(boxUserView);

            // Y moves from -1 to 0 of the layout's own height, so the user layout slides down from
            // just above its final place over 250 ms.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, -1,
                    Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(250);
            llUserLayout.startAnimation(animation);
        }
    }


    public View getLayout() {
        return llUserLayout;
    }

    public void setOnChatUserListener(UserActionListener listener) {
        this.listener = listener;
    }

    public interface UserActionListener {
        /**
         * True when the tapped cell is the placeholder, false for a real member.
         */
        void onUserIconClick(boolean isFriend);
        void onUserCountChanged(String count);
        void onExitClick();
        void onSpaceClick();
    }

}
