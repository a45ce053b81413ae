/*
 * Manages one footer view in a ListView whose content can be swapped. addFooter must be called
 * first, because it creates the footer and attaches it; setHeaderContent then replaces the
 * footer's single child, and null leaves it empty.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

public class CommentHeaderControler {

    private Context context;
    private ListView listView;
    private DetailFooterView footerView;

    public CommentHeaderControler(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
    }

    public void addFooter() {
        footerView = new DetailFooterView(context);
        listView.addFooterView(footerView);
    }

    public void setHeaderContent(View content) {
        footerView.setContent(content);
    }

    public class DetailFooterView extends FrameLayout {

        public DetailFooterView(Context context) {
            super(context);
        }

        /**
         * Removes the previous content first, so the footer holds at most one child.
         */
        private void setContent(View content){
        	removeAllViews();
        	if(content != null){
        		addView(content);
        	}
        }
    }
}
