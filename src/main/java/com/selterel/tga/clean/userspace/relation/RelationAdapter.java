/*
 * Binds each RelationBean row of a follow or fan list: avatar, nickname, fan count and a follow
 * button whose look depends on followStatus. Avatar bitmaps load asynchronously and are applied on
 * the UI thread only if the row still shows the same bean. A follow-button tap is handed to the
 * FollowClickListener, while a row tap opens either the user's live room or their user space.
 */
package com.selterel.tga.clean.userspace.relation;

import com.selterel.tga.sdk.SelteRelSdk;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.selterel.basedomain.entity.clean.RelationBean;
import com.selterel.tga.R;
import com.selterel.tga.clean.userspace.QtUserSpaceActivity;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.common.ConnectivityUtils;
import com.selterel.utils.common.NumberUtil;
import com.selterel.views.CircleImageView;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.views.recycler.adapter.BaseViewHolder;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

public class RelationAdapter extends HeaderFooterAdapter<RelationBean> {

    /**
     * Receives follow-button taps; when it is null, taps do nothing.
     */
    private FollowClickListener listener;
    private int pageType;

    /**
     * 关注列表点击
     */
    public interface FollowClickListener {
        void onFollowClick(int position, RelationBean mSubscribeBean, int followStatus);
    }

    /**
     * Every row uses the item_attention_and_fans_layout layout, which is handed to the
     * HeaderFooterAdapter base.
     */
    protected RelationAdapter(Context context, RecyclerView.LayoutManager layoutManager, int pageType, FollowClickListener clickListener) {
        super(context, R.layout.item_attention_and_fans_layout, layoutManager);
        this.pageType = pageType;
        this.listener = clickListener;
    }

    @Override
    protected void bindItem(BaseViewHolder baseViewHolder, final int position, final RelationBean bean) {
        if (bean == null) return;
        final CircleImageView avatarView = (CircleImageView) baseViewHolder.getView(R.id.avatarIv);
        bindItemClick(baseViewHolder.itemView, bean);
        String url = bean.avatar;
        // Tagging the avatar with its bean lets the async callback check that a recycled view has
        // not been rebound to another bean before the bitmap lands.
        avatarView.setTag(R.id.avatarIv, bean);
        // Requests the image at 50dp square, converted to pixels for the current screen; failures
        // are ignored and the view keeps whatever it showed.
        ImageLoader2.fetchBitmap(url, new ResizeOptions(ScreenUtil2.dip2px(context, 50), ScreenUtil2.dip2px(context, 50)), new ImageLoader2.BitmapCallback(3, url) {
            @Override
            protected void onSafeResultImpl(final Bitmap bitmap) {
                if (bitmap != null && avatarView != null) {
                    // View.post runs the update on the UI thread, whichever thread delivered the
                    // bitmap.
                    avatarView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (avatarView != null && bitmap != null && avatarView.getTag(R.id.avatarIv) == bean) {
                                avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                avatarView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> datasource) {

            }
        });
        TextView nicknameTv = baseViewHolder.getTextView(R.id.tvName);
        // Nicknames are parsed as HTML; an empty nickname shows as an empty string.
        nicknameTv.setText(ConnectivityUtils.isEmpty(bean.nickname) ? "" : Html.fromHtml(bean.nickname));
        nicknameTv.setCompoundDrawablesWithIntrinsicBounds(bean.isLive ? R.drawable.icon_living : 0, 0, 0, 0);
        // fansCount goes through NumberUtil.formatCount and is then placed into the fan_count
        // format string.
        String fansNum = String.format(context.getString(R.string.fan_count), NumberUtil.formatCount(bean.fansCount));
        baseViewHolder.getTextView(R.id.tvFollowNum).setText(fansNum);
        Button followButton = baseViewHolder.getButton(R.id.attentionBtn);
        // Status 0 selects the button, 1 and 2 deselect it, and only 2 adds the mutual-follow icon
        // on its left.
        switch (bean.followStatus) {
            case 0:
                //未关注
                followButton.setText(R.string.space_subscribe_txt);
                followButton.setSelected(true);
                followButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 1:
                //已关注
                followButton.setText(R.string.un_subscribe);
                followButton.setSelected(false);
                followButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case 2:
                //互粉
                followButton.setText(R.string.subscribe_each_other);
                followButton.setSelected(false);
                followButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_user_hufen, 0, 0, 0);
                break;
            default:
                break;
        }
        // position is fixed at bind time, but followStatus is read from the bean on each click, so
        // the listener sees a status changed in place on the bean.
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFollowClick(position, bean, bean.followStatus);
                }
            }
        });
    }

    /**
     * item 点击
     */
    private void bindItemClick(View view, final RelationBean data) {
        if (view == null || data == null) return;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A live user goes straight to the game room by roomID; anyone else opens the user
                // space activity.
                if (data.isLive) {
                    SelteRelSdk.getInstance().gotoGameRoom(v.getContext(), data.roomID);
                } else {
                    // userID is turned into text and then parsed by NumberUtil.parseInt.
                    QtUserSpaceActivity.getInstance().setUserId(NumberUtil.parseInt("" + data.userID)).startFromContext(v.getContext());
                }
            }
        });
    }
}
