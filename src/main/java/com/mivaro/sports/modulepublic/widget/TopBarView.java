/*
 * Inflates a top bar layout into this LinearLayout and keeps references to its title, left and
 * right buttons and icons, head picture, bottom divider and author and follow block. Callers
 * either take those child views through the getters and configure them directly, or use the
 * setters for common changes: text, icons, visibility, title colour and the two-state follow
 * button. The background overrides send colours and drawables to the inner top_bar_out_layout
 * rather than to this view itself.
 */
package com.mivaro.sports.modulepublic.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.sports.modulepublic.R;

public class TopBarView extends LinearLayout {

    private ImageView leftImg;
    private Button leftBtn;
    private ImageView rightImg;
    private Button rightBtn;
    private TextView titleTxt;
    private CircleImageView headImg;
    private RelativeLayout leftLayout;
    private RelativeLayout outLayout;
    private RelativeLayout rightLayout;
    private RelativeLayout headLayout;
    private View bottomView;
    private LinearLayout authorLayout;      //认证Layout
    private RelativeLayout attentionLayout; //关注按钮Layout
    private RelativeLayout unAttentionLayout;   //未关注Layout
    private RelativeLayout attentionedLayout;   //已关注Layout
    private CircleImageView authorHeadPic;  //作者头像
    private TextView authorName;   //作者名字
    private ImageView authorVPic;  //认证图标
    private ImageView rightTopRedImg;  //消息右上角的红点提示

    public TopBarView(Context context) {
        super(context);
        initView(context);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot true puts the bar inside this view; every lookup below
        // depends on it running first.
        LayoutInflater.from(context).inflate(R.layout.top_bar_view, this, true);

        outLayout = (RelativeLayout) findViewById(R.id.top_bar_out_layout);
        leftLayout = (RelativeLayout) findViewById(R.id.left_layout);
        rightLayout = (RelativeLayout) findViewById(R.id.right_layout);
        headLayout = (RelativeLayout) findViewById(R.id.headpic_layout);
        headImg = (CircleImageView) findViewById(R.id.head_img);
        leftImg = (ImageView) findViewById(R.id.left_img);
        rightImg = (ImageView) findViewById(R.id.right_img);
        titleTxt = (TextView) findViewById(R.id.title_txt);
        leftBtn = (Button) findViewById(R.id.left_btn);
        rightBtn = (Button) findViewById(R.id.right_btn);
        bottomView = findViewById(R.id.bottom_view);

        authorLayout = (LinearLayout) findViewById(R.id.ll_author);
        attentionLayout = (RelativeLayout) findViewById(R.id.attention_btn_layout);
        unAttentionLayout = (RelativeLayout) findViewById(R.id.attention_layout);
        attentionedLayout = (RelativeLayout) findViewById(R.id.attentioned_layout);
        authorHeadPic = (CircleImageView) findViewById(R.id.author_head_pic);
        authorName = (TextView) findViewById(R.id.tv_author_name);
        authorVPic = (ImageView) findViewById(R.id.iv_v_writer);

    }

    public RelativeLayout getAttentionLayout() {
        return attentionLayout;
    }

    public RelativeLayout getAttentionedLayout() {
        return attentionedLayout;
    }

    public CircleImageView getAuthorHeadPic() {
        return authorHeadPic;
    }

    public LinearLayout getAuthorLayout() {
        return authorLayout;
    }

    public TextView getAuthorName() {
        return authorName;
    }

    public ImageView getAuthorVPic() {
        return authorVPic;
    }

    public View getBottomView() {
        return bottomView;
    }

    public CircleImageView getHeadImg() {
        return headImg;
    }

    public RelativeLayout getHeadLayout() {
        return headLayout;
    }

    public Button getLeftBtn() {
        return leftBtn;
    }

    public ImageView getLeftImg() {
        return leftImg;
    }

    public RelativeLayout getLeftLayout() {
        return leftLayout;
    }

    public RelativeLayout getOutLayout() {
        return outLayout;
    }

    public Button getRightBtn() {
        return rightBtn;
    }

    public ImageView getRightImg() {
        return rightImg;
    }

    public RelativeLayout getRightLayout() {
        return rightLayout;
    }

    public ImageView getRightTopRedImg() {
        return rightTopRedImg;
    }

    public TextView getTitleTxt() {
        return titleTxt;
    }

    public RelativeLayout getUnAttentionLayout() {
        return unAttentionLayout;
    }

    /**
     * 设置顶部关注按钮状态
     */
    public void setAttentionBtnStatus(boolean isAttentioned){
        // Switches the button background and shows exactly one of the two inner layouts, so the
        // followed and not-followed views are never visible together.
        if(isAttentioned){
            attentionLayout.setBackgroundResource(R.drawable.bg_author_attentioned_btn);
            unAttentionLayout.setVisibility(GONE);
            attentionedLayout.setVisibility(VISIBLE);
        }else{
            attentionLayout.setBackgroundResource(R.drawable.bg_author_attention_btn);
            attentionedLayout.setVisibility(GONE);
            unAttentionLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 修改背景颜色
     */
    public void setBackground(@ColorRes int color){
        // Overloads View.setBackground with a colour resource id, resolved through
        // getResources().getColor, and looks the inner layout up again by id instead of using
        // outLayout.
        findViewById(R.id.top_bar_out_layout).setBackgroundColor(getResources().getColor(color));
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // The View constructor can apply an XML background before initView has run; outLayout is
        // still null then, so that call does nothing instead of failing.
        if (outLayout != null)
            outLayout.setBackgroundDrawable(background);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int background) {
        // Applies the drawable to the inner layout, so this view's own background is left as it
        // was.
        findViewById(R.id.top_bar_out_layout).setBackgroundResource(background);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE.
     */
    public void setBottomViewVisibility(int visibility){
        bottomView.setVisibility(visibility);
    }

    /**
     * 设置左侧text文本
     */
    public void setLeftBtnText(String txt) {
        leftBtn.setText(txt);
    }

    /**
     * 设置左侧文本按钮的可见性
     */
    public void setLeftBtnVisibility(int visiblity) {
        leftBtn.setVisibility(visiblity);
    }

    /**
     * 设置左侧图标
     */
    public void setLeftImgBg(int id) {
        // Expects a drawable resource id, which is applied with setImageResource.
        leftImg.setImageResource(id);
    }

    /**
     * 设置左侧布局可见性
     */
    public void setLeftLayoutVisibility(int visiblity) {
        leftLayout.setVisibility(visiblity);
    }

    /**
     * 设置右侧text文本
     */
    public void setRightBtnText(String txt) {
        rightBtn.setText(txt);
    }

    /**
     * 设置右侧文本按钮的可见性
     */
    public void setRightBtnVisibility(int visiblity) {
        rightBtn.setVisibility(visiblity);
    }

    /**
     * 设置右侧图标
     */
    public void setRightImgBg(int id) {
        rightImg.setImageResource(id);
    }

    /**
     * 设置右侧布局可见性
     */
    public void setRightLayoutVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    /**
     * 设置标题的字体颜色
     */
    public void setTextColor(int textColor) {
        // Takes a resolved colour value; setTitleColor below takes a colour resource id instead.
        titleTxt.setTextColor(textColor);
    }

    /**
     * 设置头部标题文本
     */
    public void setTitle(String txt) {
        titleTxt.setText(txt);
    }

    /**
     * 设置头部文本颜色
     */
    public void setTitleColor(int color) {
        // Resolves a colour resource id to its value before applying it to the title.
        titleTxt.setTextColor(getResources().getColor(color));
    }
}
