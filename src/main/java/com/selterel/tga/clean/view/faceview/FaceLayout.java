/*
 * Builds an emoji picker panel from a paged grid and applies each tapped cell to the EditText
 * supplied by an InputHost. initViews loads emoji pages sized to the pager's page size, with a
 * delete cell marked by the btn_emoji_delet drawable. It installs an adapter whose click handler
 * either removes one whole emoji before the cursor or inserts the tapped emoji's span at the
 * cursor. Until setOnExpressionListener is called, or while the host returns no EditText, clicks
 * change nothing.
 */
package com.selterel.tga.clean.view.faceview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;

import butterknife.BindView;

import com.selterel.tga.clean.base.layout.BaseLinearLayout;
import com.selterel.tga.clean.view.inputview.InputHost;
import com.selterel.tga.view.emoji.EmojiAdapter;
import com.selterel.tga.view.emoji.EmojiItem;
import com.selterel.tga.view.emoji.ExpressionUtils;
import com.selterel.utils.common.ScreenUtil2;
import com.selterel.utils.log.Logger2;
import com.selterel.views.gridpager.GridPagerDataAdapter;
import com.selterel.views.gridpager.GridViewPager;
import com.selterel.tga.R;

import java.util.List;

/**
 * 表情布局
 */
public class FaceLayout extends BaseLinearLayout {
    
    /**
     * Host that supplies the target EditText and the input length limit; may be null.
     */
    private InputHost expressionListener;
    
    @Nullable
    @BindView(R.id.xlistview_footer_content)
    GridViewPager mViewPager;

    public FaceLayout(Context context) {
        this(context, null);
    }
    
    public FaceLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public FaceLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Event bus registration is switched off for this panel.
        return false;
    }

    @Override
    protected int getLayout() {
        return com.selterel.tga.R.layout.fragment_face;
    }

    @Override
    protected void initViews() {
        // Without the pager there is nothing to fill, so setup stops here.
        if(mViewPager == null) return;
        mViewPager.setGridSize(4, 7);
        // The page size comes from the grid size set just above, so setGridSize must run first.
        List<EmojiItem> gridViewPagerDatas = ExpressionUtils.getInstance().getEmojiPages(context.getApplicationContext(), mViewPager.getPageSize(), com.selterel.tga.R.drawable.btn_emoji_delet);
        
        mViewPager.setGridViewPagerDataAdapter(new GridPagerDataAdapter<EmojiItem>(gridViewPagerDatas) {
            @Override
            public BaseAdapter getGridViewAdapter(List<EmojiItem> pagerDatas, int page) {
                int iconWidth = ScreenUtil2.getInstance().dip2px(200F);
                // Each page gets its own adapter built only from that page's items, with 4 and a
                // 200 dp width converted to pixels passed to EmojiAdapter.
                return new EmojiAdapter(FaceLayout.this.context.getApplicationContext(), pagerDatas, 4, iconWidth);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id, int page) {
                EmojiItem emojiItem = (EmojiItem)parent.getAdapter().getItem(position);
                String emojiName = emojiItem.getName();
                // Cells with an empty name are ignored before any editing happens.
                if(TextUtils.isEmpty(emojiName)) return;
                
                EditText editText = null;
                if(expressionListener != null) {
                    editText = expressionListener.getEditText();
                }
                
                if(editText == null) return;
                Editable editable = editText.getText();
                String text = editable.toString();
                int selectionStart = editText.getSelectionStart();
                // The delete cell is recognised by its drawable resource id, not by its position
                // in the grid.
                if(emojiItem.getResId() == com.selterel.tga.R.drawable.btn_emoji_delet) {
                    
                    // 按照一整个表情去删除
                    int deleteIndex = ExpressionUtils.getInstance().getDeleteLength(text.substring(0, Math.max(selectionStart, 0)));
                    // Deletes only when there are at least deleteIndex characters before the
                    // cursor; otherwise nothing changes. deleteIndex is computed from the text
                    // up to the cursor.
                    if(selectionStart >= deleteIndex) {
                        editable.delete(selectionStart - deleteIndex , selectionStart);
                        Logger2.debug("delete=" + (selectionStart - deleteIndex) + "|" + selectionStart);
                    }
                } else {
                    
                    // 翻译当前点击的表情
                    SpannableString spannableString = ExpressionUtils.getInstance().getEmojiSpannable(FaceLayout.this.context.getApplicationContext(), emojiItem.getResId(), emojiName);
                    
                    // 插入前 判断字数是否大于限制
                    int currentTextLength = emojiName.length();
                    
                    // The limit is checked against the name length, not the span. With a limit of
                    // 50, 46 characters already typed and a 5-character name, 46 + 5 = 51 exceeds
                    // 50, so nothing is inserted.
                    int initTextLength = editText.length();
                    // expressionListener is non-null here, because editText can only have been set
                    // through it.
                    int inputLimit = expressionListener.getInputLimit();
                    if(inputLimit >= initTextLength + currentTextLength) {
                        // 在光标位置插入表情
                        editable.insert(selectionStart, spannableString);
                    }
                   
                }
            }
        });
    }
    
    public void setOnExpressionListener(InputHost expressionListener) {
        // Can be called before or after initViews, because the click handler reads this field on
        // every click.
        this.expressionListener = expressionListener;
    }
}
