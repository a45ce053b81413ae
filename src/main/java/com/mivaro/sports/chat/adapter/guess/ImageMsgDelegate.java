/*
 * Renders image messages from role "5" senders as a name line and a thumbnail. The thumbnail is
 * scaled to fit within 130x90 dp with its aspect ratio kept. convert converts the content value
 * into a ChatImgEntity through a Gson round trip, sizes the ImageView, and encodes the display
 * size into a format query parameter. It then loads through Glide with a ProgressLoaderFactory
 * whose Handler drives a circular progress view. The progress view is hidden at 100 percent, on
 * load success and on load failure, and a tap reports the entity's url.
 */
package com.mivaro.sports.chat.adapter.guess;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.mivaro.sports.chat.R;
import com.mivaro.sports.chat.entity.model.ChatImgEntity;
import com.mivaro.sports.chat.entity.model.MsgEntity;
import com.mivaro.sports.chat.ui.ChatTextUtils;
import com.mivaro.sports.comment.progress.ProgressLoaderFactory;
import com.mivaro.sports.comment.util.DisplayUtil2;
import com.mivaro.sports.modulepublic.widget.LodingCircleView;
import com.mivaro.support.util.ActivityUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ImageMsgDelegate implements ItemViewDelegate<MsgEntity> {

    private Context context;
    /**
     * maxWidth, maxHeight and minSize are pixel values converted once from dp in the constructor.
     */
    private int maxWidth;
    private int maxHeight;
    private int minSize;
    private OnImageClickListener listener;
    /**
     * A single Gson instance is reused for the per-bind round trip in convert.
     */
    private Gson gson;

    public ImageMsgDelegate(Context context, OnImageClickListener listener) {
        this.context = context;
        maxWidth = DisplayUtil2.dpToPx(context,130);
        maxHeight = DisplayUtil2.dpToPx(context,90);
        minSize = DisplayUtil2.dpToPx(context,40);
        this.listener = listener;
        gson = new Gson();
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.new_chat_item_image;
    }

    @Override
    public boolean isForViewType(MsgEntity item, int position) {
        return item != null && item.chat!=null && item.sender != null && TextUtils.equals("5", item.sender.role) && TextUtils.equals("img",item.chat.content.type);
    }

    /**
     * 图片格式转化
     */
    public String appendFormat(String url, String format) {
        // An empty or null url is returned unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // Example: "a.jpg" becomes "a.jpg?format=F" and "a.jpg?x=1" becomes "a.jpg?x=1&format=F".
        // A url that has a "?" and contains "format" anywhere is left alone.
        if (url.contains("?")) {
            if (!url.contains("format")) {
                url += "&format="+format;
            }
        } else {
            url += "?format="+format;
        }
        return url;
    }

    @Override
    public void convert(ViewHolder holder, MsgEntity msgEntity, int position) {
        TextView nameText = holder.getView(R.id.name);
        ImageView imageView = holder.getView(R.id.imgContent);
        // The size prefix is inserted in front of this suffix, giving strings such as
        // 390w_195h_1e_1c.
        StringBuilder sb = new StringBuilder("h_1e_1c");
        final LodingCircleView loadingView = (LodingCircleView)holder.getView(R.id.loading_view);
        // Serializing and then parsing turns whatever object the content value holds into a
        // ChatImgEntity.
        final ChatImgEntity entity = gson.fromJson(gson.toJson(msgEntity.chat.content.value), ChatImgEntity.class);
        if (entity != null) {
            // This writes the display name back into the shared sender entity, so later reads of
            // nickname see it.
            msgEntity.sender.nickname = ChatTextUtils.getDisplayName(msgEntity.sender);
            SpannableStringBuilder spannableStringBuilder = ChatTextUtils.createSpanText(context,"飞猫", ContextCompat.getColor(context,R.color.color_75738C)).append("  ").append(ChatTextUtils.createColoredText(msgEntity.sender.nickname + ":",R.color.color_9ea3a9));
            nameText.setText(spannableStringBuilder);
            // Sizing and loading run only while the context is alive. The click listener below is
            // set either way.
            if (ActivityUtil.isContextAlive(context)) {
                // 按最大宽高等比缩放，并把显示尺寸拼进图片的 format 参数
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                // An image within both limits keeps its own size. Example with maxWidth 390 and
                // maxHeight 270 px: a 300x200 image stays 300x200.
                if(entity.width <= maxWidth && entity.height  <= maxHeight )
                {
                    lp.width = entity.width ;
                    lp.height = entity.height;
                    sb.insert(0,entity.width+"w_"+entity.height);
                }else if (entity.width  > entity.height  && entity.height  * 13 < entity.width  * 9){
                    lp.width = maxWidth;
                    lp.height = entity.height  * maxWidth / entity.width ;
                    sb.insert(0, maxWidth + "w_" + lp.height);
                }else{
                    lp.width = entity.width  * maxHeight / entity.height ;
                    lp.height = maxHeight;
                    sb.insert(0, lp.width+ "w_" + maxHeight);
                }
                imageView.setLayoutParams(lp);
                // The progress ring shows only when both original dimensions exceed minSize. It is
                // reset to zero first.
                if (entity.width  > minSize&&entity.height> minSize) {
                    loadingView.setVisibility(View.VISIBLE);
                    loadingView.setProgress(0,true);
                }
                final LodingCircleView finalLoadingView = loadingView;
                com.bumptech.glide.Glide.with(context)
                        .using(new ProgressLoaderFactory(new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                // The percent is computed as arg1*100/arg2, so 50 out of 200 gives
                                // 25. The ring hides when it reaches exactly 100.
                                if(msg.what == 1){
                                    int percent = msg.arg1*100/msg.arg2;
                                    if(loadingView != null)
                                    {
                                        loadingView.setProgress(percent,true);
                                        if(100 == percent){
                                            loadingView.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }))
                        .load(appendFormat(entity.url,sb.toString()))
                        .placeholder(R.drawable.placeholder_grey)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(imageView){
                            // Hides the ring when the image is ready, whatever percent was last
                            // shown.
                            @Override
                            public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
                                super.onResourceReady(resource, glideAnimation);
                                if(finalLoadingView != null)
                                {
                                    finalLoadingView.setVisibility(View.GONE);
                                }
                            }

                            // Also hides the ring on failure, so it does not stay over the
                            // placeholder.
                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                if(finalLoadingView != null)
                                {
                                    finalLoadingView.setVisibility(View.GONE);
                                }
                            }
                        });
            }
            // The tap reports entity.url without the appended format parameter.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick(entity.url);
                    }
                }
            });
        }
    }

    public interface OnImageClickListener{
        void onImageClick(final String imageUrl);
    }
}
