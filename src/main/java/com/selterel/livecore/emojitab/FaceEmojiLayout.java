/*
 * Emoji picker page that edits the EditText supplied by an ExpressionListener. onPrepare sets up a
 * paged grid of emojis, with an EmojiAdapter for each page. A click on an emoji inserts its span
 * at the cursor, while a click on the delete icon removes the emoji or characters before the
 * cursor. The listener is read at click time, so it can be set before or after preparation.
 */
package com.selterel.livecore.emojitab;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.selterel.emoji.Emoji;
import com.selterel.emoji.EmojiManager;
import com.selterel.livearch.layout.linar.BaseLinearLayout;
import com.selterel.livecore.R;
import com.selterel.views.gridpager.GridViewPager;
import com.selterel.views.gridpager.GridPagerDataAdapter;
import com.selterel.utils.log.Logger2;
import com.selterel.utils.common.ScreenUtil2;

import java.util.List;

public class FaceEmojiLayout extends BaseLinearLayout {

    GridViewPager gridPager;

    public FaceEmojiLayout(Context context) {
        super(context);
    }

    public FaceEmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceEmojiLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onPrepare() {

        super.onPrepare();
        // Does nothing if the layout has no view with id myviewpager.
        if(gridPager != null)
        {
            int rows = 4;
            int cols = 7;
            gridPager.setGridSize(rows, cols);
            // The list is built to the grid's page size and includes the delete drawable, which
            // onItemClick later recognises by its resource id.
            List<Emoji> emojis = EmojiManager.getInstance().getEmojiList(getContext().getApplicationContext(), gridPager.getPageSize(), R.drawable.btn_emoji_delet);
            gridPager.setGridViewPagerDataAdapter(new GridPagerDataAdapter<Emoji>(emojis) {
                @Override
                public BaseAdapter getGridViewAdapter(List<Emoji> itemDatas, int pagePositon) {
                    // Converted to pixels each time a page adapter is built; with the divisor of
                    // 4, each image gets a quarter of this height.
                    int emojisHeight = ScreenUtil2.getInstance().dip2px(200.0F);
                    return new EmojiAdapter(getContext().getApplicationContext(), itemDatas, 4, emojisHeight);
                }

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id, int pagePositon) {
                    Emoji emoji = (Emoji) parent.getAdapter().getItem(position);
                    String emojiAlias = emoji.getAlias();
                    // Items with no alias are ignored, including for deletion.
                    if (TextUtils.isEmpty(emojiAlias))
                        return;
                    EditText txtInput = null;
                    // Without a listener, txtInput stays null and the click has no effect.
                    if(expressionListener != null)
                    {
                        txtInput = expressionListener.getEditText();
                    }

                    if (txtInput != null) {
                        Editable mEditable = txtInput.getText();
                        String importContent= mEditable.toString();
                        int start = txtInput.getSelectionStart();
                        if (emoji.getResId() == R.drawable.btn_emoji_delet) {
                            // Math.max keeps substring valid when getSelectionStart returns -1
                            // because the field has no cursor. getDeleteLength gives how many
                            // characters to remove before the cursor, and the delete runs only if
                            // that many characters precede it: with the cursor at 5 and a length
                            // of 3, characters 2 to 5 are removed.
                            int length = EmojiManager.getInstance().getDeleteLength(importContent.substring(0, Math.max(start, 0)));
                            if (start >= length) {
                                mEditable.delete(start - length, start);
                                Logger2.print("delete="+(start - length) +"|"+ start);
                            }
                        } else {
                            SpannableString ss = EmojiManager.getInstance().getEmojiSpan(getContext().getApplicationContext(),emoji.getResId(), emojiAlias);
                            // expressionListener cannot be null here, because txtInput is only
                            // ever set through it.
                            int maxInput = expressionListener.getMaxLength();
                            // For example, with a max of 20 and 15 characters of text, an alias of
                            // 4 gives 19, so it is inserted, while an alias of 6 gives 21, so
                            // nothing is inserted; the check uses the alias length.
                            int emojiLenth = emojiAlias.length();

                            // insert only while the text stays within the maximum input length
                            if(maxInput >= emojiLenth+txtInput.length())
                                mEditable.insert(start, ss);
                        }
                    }
                }
            });
        }

    }

    @Override
    protected void inflateLayout() {
        super.inflateLayout();
        gridPager = (GridViewPager) findViewById(R.id.myviewpager);
    }

    @Override
    protected int getLayout() {
        return R.layout.live_core_face_emoji;
    }

    private ExpressionListener expressionListener;
    public void setOnExpressionListener(ExpressionListener listener)
    {
        this.expressionListener = listener;
    }
}
