/*
 * A symbol panel that inflates its layout, finds three group tabs, a symbol grid and back, finish
 * and next buttons, and shows the characters of the selected group's string as grid cells. Tapping
 * a tab swaps the adapter's string, and tapping a cell or button goes to one
 * SymbolKeyboardClickListener as a code and text pair. The constructor must call initViews before
 * setListeners, because the listeners are attached to views that initViews looks up.
 * setKeyboardHeight reads getWidth, so it gives a real key width only after layout.
 */
package com.zalnera.keyboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PPSymbolKeyboard extends RelativeLayout {
    private SymbolKeyboardClickListener clickListener;
    /**
     * Sized from keyIds and filled by initViews, so index i is the tab whose id is keyIds[i].
     */
    private TextView keyViews[] = new TextView[keyIds.length];
    private TextView backButton;
    private ImageView finishButton;
    private TextView nextButton;
    private SymbolAdapter adapter;
    private GridView gridView;
    /**
     * Tracks the tab that is selected now, so the next tab switch can clear its selected state.
     */
    private View selectedKey = null;

    public PPSymbolKeyboard(Context context) {
        this(context, null);
    }
    public PPSymbolKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
	public PPSymbolKeyboard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor preview no layout is inflated and no listeners are set.
        if (!isInEditMode()) {
            initViews();
            setListeners();
        }
    }
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.keyboard_symbol, this);
        setBackgroundColor(getResources().getColor(R.color.keyboard_symbol_default_bg));
        for(int i=0; i < keyIds.length; i++) {
            keyViews[i] = (TextView) findViewById(keyIds[i]);
        }
        gridView = (GridView) findViewById(R.id.keyboard_key_symbol_grid);
        gridView.setNumColumns(4);//默认4列
        backButton = (TextView) findViewById(R.id.keyboard_key_symbol_back);
        finishButton = (ImageView) findViewById(R.id.keyboard_key_symbol_finish);
        nextButton = (TextView) findViewById(R.id.keyboard_key_symbol_next);
        adapter = new SymbolAdapter(getContext());
        gridView.setAdapter(adapter);
        // The grid starts on the first group, matching the first tab being marked selected below.
        adapter.setSymbols(symbolTexts[0]);
        if(keyViews != null && keyViews[0] != null) {
            selectedKey = keyViews[0];
            selectedKey.setSelected(true);
        }
    }
    private void setListeners() {
        // consume click
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) { }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                if(clickListener != null) {
                	Object data = parent.getItemAtPosition(position);
                	if(data != null) {
                		// Grid items are reported with primaryCode -1, and the item is turned into
                		// a String by concatenation.
                		clickListener.onSymbolClick(-1, data + "");
                	}
                }
            }
        });
        // Each button reports only its code, with empty text.
        class CodeClickListener implements OnClickListener {
        	 private int code;
             public CodeClickListener(int code) {
                 this.code = code;
             }
             @Override
             public void onClick(View v) {
            	 if(clickListener != null) {
                     clickListener.onSymbolClick(code, "");
                 }
             }
        }
        //Next Click
        nextButton.setOnClickListener(new CodeClickListener(getResources().getInteger(R.integer.code_next)));
        
        // Finish & BackButton Click
        finishButton.setOnClickListener(new CodeClickListener(-4));
        backButton.setOnClickListener(new CodeClickListener(-3));
        
        // Key Group Click
        class SymbolClickListener implements OnClickListener {
            private View keyView;
            private String symbol;
            public SymbolClickListener(View keyView, String symbol) {
                this.keyView = keyView;
                this.symbol = symbol;
            }
            @Override
            public void onClick(View v) {
                // Only an unselected tab reloads the grid, so tapping the current tab again keeps
                // the scroll position.
                if(!keyView.isSelected()) {
                	if(selectedKey != null) selectedKey.setSelected(false);
                    adapter.setSymbols(symbol);
                    keyView.setSelected(true);
                    selectedKey = keyView;
                    gridView.smoothScrollToPosition(0);
                }
            }
        }
        // Tab i gets symbolTexts[i], so symbolTexts needs at least as many entries as keyIds.
        for(int i = 0; i < keyViews.length; i++) {
            TextView key = keyViews[i];
            key.setOnClickListener(new SymbolClickListener(key, symbolTexts[i]));
        }
    }
    
    /**
     * Index-aligned with keyIds: entry i is the string shown when tab i is selected.
     */
    private static final String symbolTexts[] = new String[]{"", "", ""};
    private static final int keyIds[] = new int[] { R.id.keyboard_key_symbol_english, R.id.keyboard_key_symbol_chinese, R.id.keyboard_key_symbol_others};

    /**
     * primaryCode is -1 with the tapped character for grid cells, or a button code with empty
     * text.
     */
    public interface SymbolKeyboardClickListener {
        /**
         * 
         * @param primaryCode code
         * @param symbol input text
         */
        public void onSymbolClick(int primaryCode, String symbol);
    }

	/**
	 * One grid cell per char of the current string, with key sizes applied to cells as they are
	 * built.
	 */
	private static class SymbolAdapter extends BaseAdapter {
        private char chars [];
        private Context context;
        private int keyHeight = 0;
        private int keyWidth = 0;
        public SymbolAdapter(Context context) {
            super();
            this.context = context;
        }
        public String getSymbolAt(int pos) {
        	// Positions past the end, or having no string yet, give null, which getView treats as
        	// "leave the text unchanged".
        	return chars == null || pos >= chars.length ? null : String.valueOf(chars[pos]);
        }
        public void setKeySize(int keyWidth, int keyHeight) {
        	this.keyWidth = keyWidth;
        	this.keyHeight = keyHeight;
        	notifyDataSetChanged();
        }
        public void setSymbols(String symbols) {
        	// A null or empty string keeps the previous characters, but the grid is still told to
        	// refresh.
        	if(!TextUtils.isEmpty(symbols)) {
    			chars = symbols.toCharArray();
        	}
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return chars == null ? 0 : chars.length;
        }

        @Override
        public Object getItem(int position) {
            return getSymbolAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is built and tagged only when there is no view to recycle, so holders
            // are reused along with their views.
            KeyViewHolder holder;
            if(convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.keyboard_symbol_item, parent, false);
                holder = new KeyViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (KeyViewHolder) convertView.getTag();
            }
            String text = getSymbolAt(position);
            if(text != null) {
                holder.keyView.setText(text);
            }
            return convertView;
        }
        protected class KeyViewHolder {
            public TextView keyView;
            public KeyViewHolder(View v) {
                this.keyView = (TextView) v.findViewById(R.id.keyboard_key_symbol_key);
                this.keyView.setBackgroundResource(R.drawable.keyboard_symbol_key_bg);
                int defaultHeight = (int)context.getResources().getDimension(R.dimen.key_symbol_default_height);
                // Key sizes are read only here in the constructor, so a later setKeySize reaches
                // cells whose holders are built after it. A zero height falls back to the default
                // dimen, and a zero width keeps the width from the item layout.
                this.keyView.getLayoutParams().height = keyHeight > 0 ? keyHeight : defaultHeight;
                this.keyView.getLayoutParams().width = keyWidth > 0 ? keyWidth : keyView.getLayoutParams().width;
                this.keyView.setLayoutParams(keyView.getLayoutParams());
            }
        }
    }
    public void setKeyboardHeight(int keyboardHeight) {
    	if(adapter != null) {
        	float marginDp = 10;
        	// Four rows with 10dp margins each. For example, a height of 400px at density 2 gives
        	// (400 - 40 × 2) / 4 = 80px per key.
        	int keyHeight = (int)((keyboardHeight - (marginDp * 4) * getResources().getDisplayMetrics().density)/4f);
        	// The width is split into four columns less 3px. Before layout getWidth is 0, so (0 -
        	// 3) / 4 is 0 in integer division, and cells keep their layout width.
        	adapter.setKeySize((getWidth() - 3)/4, keyHeight);
        	// The group tabs get the same height as the grid keys.
        	for(TextView key : keyViews) {
        		key.getLayoutParams().height = keyHeight;
        		key.setLayoutParams(key.getLayoutParams());
        	}
        }
    }

    /**
     * set symbol keyboard click listener
     * @param listener
     */
    public void setSymbolKeyboardClickListener(SymbolKeyboardClickListener listener) {
        // May be null, in which case clicks are ignored.
        this.clickListener = listener;
    }

}
