/*
 * Shows a synopsis under the detail header, first in full to measure it and then folded to three
 * lines with an expand button when it runs longer. setData stores the trimmed text and uses two
 * one-shot pre-draw passes: the first reads the real line count, and the second, after maxLines is
 * set to 3, shortens the shown text with an ellipsis. A tap on the button animates maxLines back
 * up to the measured count and restores the full text. Empty data hides the whole view and drops
 * its top margin.
 */
package com.zalnera.androidphone.ui.detail.layout.brief;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.util.DisplayUtil;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.Strings;
import com.zalnera.androidphone.R;

public class PanoramaContentView extends LinearLayout {

    private TextView contentView;
    private TextView expandButton;

    private ObjectAnimator expandAnimator;

    private String contentText;

    private int lineCount;

    public PanoramaContentView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.abstract_content, this);
        setOrientation(VERTICAL);
        // RecyclerView.LayoutParams extends MarginLayoutParams, which lets setData later cast
        // getLayoutParams and change the top margin.
        ViewGroup.LayoutParams lp = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((RecyclerView.LayoutParams)lp).topMargin = DisplayUtil.dip2px(getContext(), 20);
        setLayoutParams(lp);
        setPadding(0, 0, 0, DisplayUtil.dip2px(getContext(), 10));
        contentView = (TextView) findViewById(R.id.content);
        expandButton = (TextView) findViewById(R.id.expand_collapse);
        expandButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expand();
            }
        });
    }

    /**
     * Cuts the text down to its first three lines and appends an ellipsis
     */
    private void ellipsize(TextView textView) {
        try {
            int pos1 = textView.getLayout().getLineStart(0);
            int pos2 = textView.getLayout().getLineEnd(2);
            if (pos1 >= pos2) {
                setNotClick(textView);
            } else {
                String content = textView.getText().toString().substring(pos1, pos2);
                int length = content.length();
                // Under 27 characters in three lines is left uncut; otherwise the last 9
                // characters are dropped before "..." is added, so 60 characters become 51 plus
                // "...".
                if (length < 27) {
                    setNotClick(textView);
                } else {
                    int count = 9;
                    content = content.substring(0, length - count);
                    content += "...";
                    textView.setText(content);
                }
            }
        } catch (Exception e) {
            setNotClick(textView);
        }

    }

    private void expand() {
        // A tap while the animation is still running is ignored, so the animator is never
        // restarted midway.
        if((expandAnimator == null || expandAnimator.isRunning() == false) && contentView != null) {
            // Animates maxLines from 3 up to the line count measured in the first pre-draw pass,
            // and resets the text because ellipsize replaced it with a shortened copy.
            expandAnimator = ObjectAnimator.ofInt(contentView, "maxLines", new int[]{3, lineCount});
            contentView.setOnClickListener(null);
            contentView.setText(contentText);
            expandAnimator.setInterpolator(new AccelerateInterpolator());
            expandAnimator.setDuration(100);
            expandAnimator.start();
            expandButton.setVisibility(GONE);
        }
    }

    private boolean isExpandable() {
        // True only once the first pre-draw pass has measured more than three lines.
        return lineCount > 3;
    }


    /**
     * Removes the text's click handler and lifts the line limit, so the text is shown in full.
     */
    private void setNotClick(TextView contentView) {
        if (contentView != null) {
            contentView.setOnClickListener(null);
            contentView.setMaxLines(Integer.MAX_VALUE);
        }
    }


    public void setData(String data) {
        if (TextUtils.isEmpty(data)) {
            ((ViewGroup.MarginLayoutParams)getLayoutParams()).topMargin = 0;
            setVisibility(GONE);
            contentText = null;
            return;
        }
        ((ViewGroup.MarginLayoutParams)getLayoutParams()).topMargin = DisplayUtil.dip2px(getContext(), 20);
        // An unchanged text, compared after trimming, returns early and keeps any ellipsis or
        // expansion already in place.
        if (data.trim().equals(contentText)) {
            return;
        }
        setVisibility(VISIBLE);
        contentText = Strings.trim(data);
        if (TextUtils.isEmpty(contentText) == false) {
            contentView.setVisibility(VISIBLE);
            // Lifts the line limit before setting the text, so that the first pre-draw pass counts
            // every line.
            setNotClick(contentView);

            contentView.setText(contentText);
            contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    // Each listener removes itself on its first call, so each measuring pass runs
                    // once per setData.
                    contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                    lineCount = contentView.getLineCount();
                    LogUtils.info("1st onPreDraw lines count = " + lineCount);
                    if (isExpandable()) {
                        expandButton.setVisibility(VISIBLE);
                        // The text is hidden while maxLines drops to 3, so the full-length text is
                        // not drawn before the second pass cuts it.
                        contentView.setVisibility(GONE);
                        contentView.setMaxLines(3);
                        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                                LogUtils.info("2nd onPreDraw lines count = " + lineCount);
                                // Runs on the next pre-draw after the three-line limit, when the
                                // layout holds at most three lines for ellipsize to measure.
                                contentView.setVisibility(VISIBLE);
                                ellipsize(contentView);
                                return true;
                            }
                        });
                    } else {
                        expandButton.setVisibility(GONE);
                    }
                    return true;
                }
            });
        } else {
            contentView.setVisibility(GONE);
        }
    }
}
