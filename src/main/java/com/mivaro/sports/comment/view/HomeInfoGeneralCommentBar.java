/*
 * Runs a bottom comment bar. It inflates its layout once and keeps references to the comment text,
 * the count badge, and the comment, share and favorite sections. Setters attach click listeners
 * and change the icon, hint, theme and visibility. setShowType records a mode that
 * setTvCommentCount also reads, so the badge stays hidden in mode 13 whichever of the two is
 * called first. setTvCommentCount parses the count, hides the badge at zero and abbreviates large
 * counts.
 */
package com.mivaro.sports.comment.view;

import android.content.Context;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.sports.comment.R;

public class HomeInfoGeneralCommentBar extends RelativeLayout {
    private TextView commentText;
    /**
     * Holds the last value parsed by setTvCommentCount, and 0 until then.
     */
    private Long commentCount = 0l;
    private TextView commentCountView;
    private ImageView favoriteIcon;
    private Boolean selected = false;
    private Context context;
    private View headLine;    //顶部的阴影线条
    private View commentDetailView;
    private int showType = 10;//10 评论 11 收藏 分享 12 收藏 13 全部隐藏
    private int styleType = 0;//0 默认 1 黑色
    private RelativeLayout shareLayout;
    private RelativeLayout favoriteLayout;
    private RelativeLayout commentLayout;
    private View commentBar;
    private ImageView commentIcon;

    public HomeInfoGeneralCommentBar(Context context) {
        this(context, null);
    }

    public HomeInfoGeneralCommentBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeInfoGeneralCommentBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    @RequiresApi
    public HomeInfoGeneralCommentBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflated with attachToRoot true, so view is this bar and every lookup below searches its
        // inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.my_home_info_detail_comment_bar, this, true);
        headLine = view.findViewById(R.id.v_head_line);
        commentCountView = ((TextView) view.findViewById(R.id.tv_comment_count));
        favoriteIcon = (ImageView) view.findViewById(R.id.iv_favorite);
        shareLayout = (RelativeLayout) view.findViewById(R.id.share_layout);
        favoriteLayout = (RelativeLayout) view.findViewById(R.id.favorite_layout);
        commentLayout = (RelativeLayout) view.findViewById(R.id.comment_layout);
        commentBar = view.findViewById(R.id.ll_comment_bar);
        commentIcon = (ImageView) view.findViewById(R.id.iv_comment);
        commentDetailView = view.findViewById(R.id.rl_comment);
        commentText = (TextView) view.findViewById(R.id.tv_comment_text);
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        commentCountView.measure(w, h);

        int width = commentCountView.getMeasuredWidth();
    }

    public Long getCommentCount() {
        return commentCount;
    }

    public void setCollcetIcon(int icon) {
        favoriteIcon.setImageResource(icon);
    }

    public void setCollectClickListener(OnClickListener clickListener) {
        favoriteLayout.setOnClickListener(clickListener);
    }

    public void setCommentClickListener(OnClickListener clickListener) {
        // The listener goes on the hint text, which is the same view whose clickability
        // settCommentDetailClickable changes.
        commentText.setOnClickListener(clickListener);
    }

    public void setCommentDetailClickListener(OnClickListener clickListener) {
        commentDetailView.setOnClickListener(clickListener);
    }
    /**
     * This acts on commentText, not commentDetailView. Setting a click listener makes a view
     * clickable again, so call this after setCommentClickListener to keep the text disabled.
     */
    public void settCommentDetailClickable(boolean clickable){
        commentText.setClickable(clickable);
    }

    public void setCommentHint(String commentHint) {
        commentText.setText(commentHint);
    }

    public void setLocationClickListener(OnClickListener clickListener) {
        commentLayout.setOnClickListener(clickListener);
    }

    public void setShareClickListener(OnClickListener clickListener) {
        shareLayout.setOnClickListener(clickListener);
    }

    /**
     * Values other than 10 to 13 only store the type. Cases 10 to 12 set share and favorite only,
     * so they do not bring back the comment section or the count hidden by 13.
     */
    public void setShowType(int type) {
        showType = type;
        switch (showType) {
            case 10:
                shareLayout.setVisibility(GONE);
                favoriteLayout.setVisibility(GONE);
                break;
            case 11:
                shareLayout.setVisibility(VISIBLE);
                favoriteLayout.setVisibility(VISIBLE);
                break;
            case 12:
                // INVISIBLE keeps the share slot's space in the RelativeLayout, unlike GONE in
                // case 10.
                shareLayout.setVisibility(INVISIBLE);
                favoriteLayout.setVisibility(VISIBLE);
                break;
            case 13:
                commentLayout.setVisibility(GONE);
                shareLayout.setVisibility(GONE);
                favoriteLayout.setVisibility(GONE);
                commentCountView.setVisibility(GONE);
                break;
        }

    }

    /**
     * Only 0 and 1 change the look; other values are stored and the current colours stay.
     */
    public void setStyleType(int type) {
        styleType = type;
        switch (styleType) {
            case 0:
                commentBar.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                commentText.setBackgroundResource(R.drawable.home_info_comment_bg_gray);
                commentIcon.setBackgroundResource(R.drawable.info_detail_comment);
                commentCountView.setBackgroundResource(R.drawable.home_info_comment_bg_red_white);
                break;
            case 1:
                commentBar.setBackgroundColor(ContextCompat.getColor(context, R.color.black));
                commentText.setBackgroundResource(R.drawable.home_info_comment_bg_black);
                commentIcon.setBackgroundResource(R.drawable.comments);
                commentCountView.setBackgroundResource(R.drawable.home_info_comment_bg_red_black);
                break;
            default:
                break;
        }
    }


    public void setTvCommentCount(final String commentCount) {
        // Throws NumberFormatException for text that is not a whole number. Because parsing comes
        // first, the views are left unchanged in that case.
        this.commentCount = Long.parseLong(commentCount);
        if (this.commentCount == 0) {
            commentCountView.setVisibility(INVISIBLE);
        } else {
            commentCountView.setVisibility(VISIBLE);
        }
        // Counts of 10000 or more are shown in units of ten thousand with one truncated decimal.
        // For example, 123456 gives 12 and 3456 / 1000 = 3, so "12.3w", and 19999 gives "1.9w".
        if (this.commentCount < 10000) {
            commentCountView.setText(commentCount);
        } else {
            long qianPart = this.commentCount % 10000 / 1000;
            int qianGe = (int) qianPart;
            String wan = String.format("%d.%dw", this.commentCount / 10000, qianGe);
            commentCountView.setText(wan);
        }
        // Applied last so that mode 13 overrides the visibility chosen above.
        if (showType == 13){
            commentCountView.setVisibility(GONE);
        }
    }

}
