/*
 * Shows a comment as styled text. The plain text appears at once, but spans are built only while
 * the view is attached to a window. renderComment rebuilds the shared SpannableStringBuilder from
 * the raw text: for top comments it turns matching links into clickable "查看详情" labels, it colours
 * the leading number and title characters, and then it asks EmotionImageLoader to load emotion
 * images. The loader reports each image through onImageSpanLoaded, which adds the span and sets
 * the text again. Attaching triggers a render if text is waiting, and detaching calls register on
 * the loader and clears the attached flag.
 */
package com.zalnera.androidphone.emotion.textgif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.widget.text.span.BetterImageSpan;
import com.zalnera.android.data.commentsv3.model.PatternReplacer;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryNavigator;

public class CommentTextView extends TextView implements ImageSpanCallback {

    private boolean topComment = false;
    /**
     * Set only in the attach and detach callbacks. setCommentText renders right away only when
     * this is true.
     */
    private boolean attached = false;

    private String commentText;
    /**
     * renderComment always starts from this value, so rendering again gives the same result
     * instead of working on already replaced text.
     */
    private String rawText; // 链接替换前的原文
    private int titleStart;

    private EmotionImageLoader spanHelper;
    private SpannableStringBuilder spannable; // 内容
    private int numberLength; // 开头数字部分长度

    public CommentTextView(Context context) {
        super(context);
        init();
    }

    public CommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        spannable = new SpannableStringBuilder();
        spanHelper = new EmotionImageLoader(getContext(), this);
        spanHelper.setIconSize(getResources().getDimensionPixelSize(R.dimen.detail_text_size));
        spanHelper.setDrawableCallback(this);
    }

    @Override
    protected boolean verifyDrawable(Drawable drawable) {
        // View.invalidateDrawable redraws only for drawables this method accepts. Accepting every
        // drawable lets drawables held in spans, which the view does not own, request redraws.
        return true;
    }

    private void renderComment(){
        spannable.clear();
        spannable.clearSpans();
        this.commentText = rawText;
        spannable.append(this.commentText);

        if(topComment){
            final PatternReplacer replacer = new PatternReplacer();
            replacer.setInput(commentText);
            replacer.setPattern("(http://|https://)[^\u4e00-\u9fa5\\s]+\\.(com|net|cn|me|tw|fr|org)[^\u4e00-\u9fa5\\s]*");
            // The text is rebuilt after replacement, so numberLength and titleStart below are
            // offsets into the replaced text, not the raw one.
            if(replacer.replaceAll("查看详情")){
                this.commentText = replacer.getResult();
                spannable.clear();
                spannable.append(commentText);
                for(int i = 0; i < replacer.getCount(); i++) {
                    // The index is copied to a final local so that each span's click reports its
                    // own match.
                    final int j = i;
                    ClickableSpan clickableSpan = new ClickableSpan(){
                        @Override
                        public void onClick(View widget) {
                            Toast.makeText(getContext(), replacer.getMatch(j), Toast.LENGTH_SHORT).show();
                            DlistItem dlistItem = new DlistItem();
                            dlistItem.link = replacer.getMatch(j);
                            dlistItem.target = "html5";
                            CategoryNavigator.navigate(getContext(), dlistItem, -1);
                        }
                    };

                    ForegroundColorSpan span = new ForegroundColorSpan(0xFF04ADF6);
                    spannable.setSpan(clickableSpan, replacer.getStart(i), replacer.getEnd(i), 17);
                    spannable.setSpan(span, replacer.getStart(i), replacer.getEnd(i), 17);
                }
            }
        }

        if(numberLength > 0){
            // 前面数字部分
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.num_color));  // 设置字体颜色
            // The leading number part is drawn at 12 dip in num_color.
            spannable.setSpan(new AbsoluteSizeSpan(12, true), 0, numberLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(foregroundColorSpan, 0, numberLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 内容开头
            if(titleStart > 0){
                ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.title_color));  // 设置字体颜色
                // Colours two characters starting at titleStart, and only when a number part also
                // exists.
                spannable.setSpan(foregroundColorSpan2, titleStart, titleStart+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // 表情替换
        spanHelper.load(commentText);
    }

    @Override
    public void onImageSpanLoaded(int start, int end, BetterImageSpan span, String emotionId, String text) {
        // Results for text this view no longer shows are dropped, for example when the view has
        // been bound to another comment before loading finished.
        if(text.equals(this.commentText)){

            if(span != null) {
                LogUtils.info("imagespan start->%d end->%d %s %s %s", start, end, emotionId, text, toString());
                // end is treated as inclusive: with start 0 and end 2, the span covers indices 0
                // up to 3, three characters.
                spannable.setSpan(span, start, end + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            // The text is set again even without a span, so the links and colours still appear.
            setText(spannable);
        }
    }

    public void setCommentText(String commentText, int numberLength, int titleStart){
        LogUtils.info("setCommentText isAttached->%s %s",attached,toString());
        setText(commentText); // 先把没有span 的文本 展示一次
        // Negative lengths become 0, which turns off both the number colouring and the title
        // colouring.
        this.numberLength = numberLength < 0 ? 0 : numberLength;
        this.titleStart = titleStart;
        this.commentText = commentText;
        this.rawText = commentText;
        spannable.clear();
        spannable.clearSpans();

        if(attached && !TextUtils.isEmpty(commentText)){
            renderComment();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(attached == false && spanHelper != null ){
            attached = true;
            // Text that was set while the view was detached is rendered here on attach.
            if (!TextUtils.isEmpty(commentText)) {
                renderComment();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        spanHelper.register();
        attached = false;
    }

    public void setIfTopComment(boolean value) {
        topComment = value;
    }

    @Override
    public String toString(){
        return String.format("%s{%s}",this.getClass().getSimpleName(),Integer.toHexString(this.hashCode()));
    }

}
