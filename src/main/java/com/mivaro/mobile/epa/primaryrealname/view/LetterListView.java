/*
 * Stacks a content ListView, a narrow letter-index ListView and a centered position bubble in one
 * FrameLayout. Touching the letter column maps the touch's y to a letter, shows it in the bubble
 * and scrolls the content list to that letter's section through the SectionIndexAdapter. The
 * bubble hides 500 ms after the last touch through a handler message. The letter adapter is
 * rebuilt on every size change and, when sections are enabled, on every data change, keeping only
 * letters that have a section.
 */
package com.mivaro.mobile.epa.primaryrealname.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.epa.primaryrealname.R;
import com.mivaro.mobile.epa.primaryrealname.adapter.SectionIndexAdapter;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 带有右边字母列表的ListView
 */
public class LetterListView extends FrameLayout {
    // 初始化position
    private final int initialPosition = 0;
    private ListView contentList;
    private ListView letterList;
    private TextView positionView;
    private Handler handler;
    // 字母表中添加头尾的名称
    private String header;
    private String footer;
    // 字母表是否要头尾
    private boolean headerEnable;
    private boolean footerEnable;
    private LetterAdapter letterAdapter;
    private SectionIndexAdapter dataAdapter;

    public LetterListView(Context context) {
        super(context);
        initViews(context);
    }


    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        View root = null;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        root = inflater.inflate(R.layout.prn_sdk_letter_list_container, null, false);
        contentList = (ListView) root.findViewById(R.id.ll_content);
        letterList = (ListView) root.findViewById(R.id.ll_letter);
        // touchListener is a field initializer, which runs before this constructor body calls
        // initViews, so it is already non-null here.
        letterList.setOnTouchListener(touchListener);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        positionView = (TextView) inflater.inflate(R.layout.prn_sdk_letter_list_position, null, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Added after root, so the bubble draws above both lists; it stays invisible until the
        // first letter touch.
        addView(positionView, layoutParams);
        positionView.setVisibility(INVISIBLE);
        // Uses the constructing thread's looper; its only message hides the bubble and reaches the
        // view through a SoftReference.
        handler = new WeakHandler(this);
        headerEnable = true;
        footerEnable = true;
    }

    private static class WeakHandler extends Handler {
        private SoftReference<LetterListView> viewRef;

        public WeakHandler(LetterListView view) {
            viewRef = new SoftReference<LetterListView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            LetterListView view = viewRef.get();
            if (view != null) {
                view.hidePosition(msg);
            }
        }
    }

    private void hidePosition(Message msg) {
        positionView.setVisibility(View.INVISIBLE);
        letterList.setBackgroundResource(R.color.prn_sdk_white);
    }

    private void showPosition(String position) {
        // Visibility and background change only on the first call of a scrub; later calls just
        // update the text.
        if (positionView.getVisibility() != View.VISIBLE) {
            positionView.setVisibility(View.VISIBLE);
            letterList.setBackgroundResource(R.color.prn_sdk_color_000000);

        }
        positionView.setText(position);
        // Replacing the pending hide message debounces it: touches at 0, 200 and 400 ms hide the
        // bubble at 900 ms.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * 右边字母列表touch监听
     */
    private View.OnTouchListener touchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int top = v.getTop();
            // With sections disabled y is shifted by the column's top; with sections enabled the
            // raw event y is used. dataAdapter is dereferenced here, so setAdapter has to run
            // before the column can be touched.
            int y = (int) event.getY() - top;
            if (dataAdapter.isSectionEnabled()) {
                y = (int) event.getY();
            }

            // Down, move and up all go through this mapping, so dragging scrubs through letters; a
            // y past the last letter gives -1 and the touch is not consumed.
            int position = letterAdapter.getPositionForY(y);
            boolean handle = false;
            if (position >= 0) {
                char title = (Character) letterAdapter.getItem(position);
                String showString = String.valueOf(title);
                // A header or footer label replaces the bubble text for the first or last slot,
                // but the scroll still uses the underlying character.
                if (position == 0 && !TextUtils.isEmpty(header)) {
                    showString = header;
                } else if (position == letterAdapter.getCount() - 1 && !TextUtils.isEmpty(footer)) {
                    showString = footer;
                }
                showPosition(showString);
                int dataposition = dataAdapter.getPositionForSection(title);
                if (dataposition >= 0) {
                    contentList.setSelection(dataposition);
                }
                handle = true;
            }
            return handle;
        }
    };

    /**
     * Rebuilds the letter adapter at every size change, using the list height minus its vertical
     * padding. Before dataAdapter is set, the letters are built as if sections were disabled.
     */
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int letterListHeight = h - letterList.getPaddingTop() - letterList.getPaddingBottom();
        // Header and footer flags are read only here and in the data observer, so setting them
        // after layout takes effect at the next size or data change.
        letterAdapter = new LetterAdapter(letterListHeight, headerEnable, footerEnable);
        letterList.setAdapter(letterAdapter);
    }

    /**
     * 字母列表填充器
     */
    private class LetterAdapter extends BaseAdapter {
        private char[] letters;
        private int itemHeight;
        /**
         * 28 slots: '+' as the header slot, A to Z, and '#' as the footer slot.
         */
        private String letterSequence = "+ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

        public LetterAdapter(int letterListHeight, boolean isHeader, boolean isFooter) {
            super();
            updateLetters(letterListHeight, isHeader, isFooter);
        }

        public int getPositionForY(int y) {
            // Java division truncates toward zero, so with itemHeight 19 a y of -18 to -1 still
            // maps to slot 0, while -19 maps to -1.
            int position = y / itemHeight;
            if (position < 0 || position >= getCount()) {
                return -1;
            }
            return position;

        }

        public void updateLetters(int letterListHeight, boolean isHeader, boolean isFooter) {
            itemHeight = letterListHeight / letterSequence.length();
            String sequence = letterSequence;
            if (!isHeader) {
                sequence = sequence.substring(1);
            }
            if (!isFooter) {
                sequence = sequence.substring(0, sequence.length() - 1);
            }

            // 如果有section，则过滤掉一些字母
            if (dataAdapter != null && dataAdapter.isSectionEnabled()) {
                List<Character> letter = new ArrayList<Character>();
                char[] tmp = sequence.toCharArray();
                for (int i = 0; i < tmp.length; i++) {
                    char data = tmp[i];
                    // Keeps only letters the data adapter maps to a row, in sequence order;
                    // sections for just A and C leave the letters A and C.
                    if (dataAdapter.getPositionForSection(data) >= 0) {
                        letter.add(data);
                    }
                }
                letters = new char[letter.size()];
                for (int i = 0; i < letter.size(); i++) {
                    letters[i] = letter.get(i);
                }
                letter.clear();
            } else {
                letters = sequence.toCharArray();
                // For a 540-pixel column, every slot gives 540/28 = 19; without sections, dropping
                // header and footer leaves 26 letters stretched to 540/26 = 20, while with
                // sections the 19-pixel rows are kept and stack from the top.
                if (letters.length > 0) {
                    itemHeight = letterListHeight / letters.length;
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return letters.length;
        }

        @Override
        public Object getItem(int position) {
            return letters[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View convert = convertView;
            if (convert == null) {
                TextView text = new TextView(getContext());
                text.setGravity(Gravity.CENTER);
                text.setLayoutParams(new ListView.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
                text.setTextColor(getResources().getColor(R.color.prn_sdk_color_00A1E6));
                text.getPaint().setFakeBoldText(true);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                convert = text;
            }
            String letter = String.valueOf(letters[position]);
            // The label replaces whatever letter lands in the first or last row.
            if (position == 0 && !TextUtils.isEmpty(LetterListView.this.header)) {
                letter = LetterListView.this.header;
            } else if (position == getCount() - 1 && !TextUtils.isEmpty(LetterListView.this.footer)) {
                letter = LetterListView.this.footer;
            }
            ((TextView) convert).setText(letter);

            return convert;
        }

    }

    public void setAdapter(SectionIndexAdapter adapter) {
        // null is ignored and keeps the previous adapter.
        if (adapter == null) return;
        this.dataAdapter = adapter;
        contentList.setAdapter(dataAdapter);
        // The observer is registered only if sections are enabled at this call; setAdapter itself
        // does not rebuild the letters, so the filtered column appears at the next
        // notifyDataSetChanged or size change.
        if (this.dataAdapter.isSectionEnabled()) {
            dataAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    if (letterAdapter != null) {
                        // Rebuilds from contentList's full height, not the column height minus
                        // padding used by onSizeChanged.
                        letterAdapter.updateLetters(contentList.getHeight(), headerEnable, footerEnable);
                    } else {
                        letterAdapter = new LetterAdapter(contentList.getHeight(), headerEnable, footerEnable);
                        letterList.setAdapter(letterAdapter);
                    }
                }
            });
        } else if (letterList.getLayoutParams() != null) {
            letterList.getLayoutParams().height = LayoutParams.MATCH_PARENT;
            letterList.setLayoutParams(letterList.getLayoutParams());
        }
    }

    /**
     * 设置字母表头尾是否显示
     */
    public void setLetterHeaderEnable(Boolean isEnable) {
        headerEnable = isEnable;
    }

    public void setLetterFooterEnable(Boolean isEnable) {
        footerEnable = isEnable;
    }

    /**
     * 设置字母表头尾的字符串名称
     */
    public void setLetterListHeader(String mHeader) {
        // Labels are read at touch and row-draw time, so no rebuild is needed, but rows already
        // drawn keep their text until redrawn.
        header = mHeader;
    }

    public void setLetterListFooter(String mFooter) {
        footer = mFooter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        // Clicks and scrolls come from the content list, so positions are those of the data
        // adapter.
        contentList.setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        contentList.setOnScrollListener(onScrollListener);
    }
}
