/*
 * Fills a movie's intro panel from a ChannelDetailInfo: cover, director, cast, catalog, area,
 * year, score and a synopsis. A synopsis longer than three lines collapses to three lines with a
 * tappable expand suffix. setData hides each row whose value is empty, then measures the synopsis
 * in two pre-draw passes: first at full height to count lines, then, if there are more than three,
 * at three lines so ellipsizeContent can cut the text from that layout. expandContent later
 * restores the full text and animates the line limit back up, with lineCount and fullContent
 * carrying the measured state between these steps.
 */
package com.zalnera.androidphone.ui.detail.layout.brief;

import android.animation.ObjectAnimator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.util.Strings;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.logic.DetailUtils;
import com.zalnera.imageloader.AsyncImageView;

public class MovieDetailIntroView extends LinearLayout {

    private AsyncImageView coverImage;

    private LinearLayout directorLayout;
    private TextView directorView;

    private LinearLayout castLayout;
    private TextView actView;

    private TextView catalogView;
    private TextView areaLabelView;
    private TextView areaView;
    private TextView yearLabelView;
    private TextView yearView;
    private TextView markView;

    private ChannelDetailInfo channelInfo;
    private TextView contentView;
    private long vid;
    private String fullContent;
    private ObjectAnimator expandAnimator;
    private int lineCount;

    /**
     * Builds the collapsed text from the first three laid-out lines. If those lines are empty or
     * shorter than 27 characters, the text is left full and unclickable. Otherwise the last 9
     * characters are dropped and a 5-character expand suffix is appended, whose last 2 characters
     * are colored and whose tap expands the text. For 40 characters, 31 are kept, the result is 36
     * long and characters 34 to 36 are colored. Any exception, such as a missing layout, falls
     * back to the full unclickable text.
     */
    private void ellipsizeContent(TextView view) {
        try {
            int firstLineStart = view.getLayout().getLineStart(0);
            int secondLineEnd = view.getLayout().getLineEnd(2);
            if (firstLineStart >= secondLineEnd) {
                setNotClick(view);
            } else {
                String lineContent = view.getText().toString().substring(firstLineStart, secondLineEnd);
                int lineLength = lineContent.length();
                if (lineLength < 27) {//文字太短，不显示展开全文按钮
                    setNotClick(view);
                } else {
                    lineContent = (lineContent.substring(0, lineLength - 9) + "...全文");
                    SpannableString spannableString = new SpannableString(lineContent);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            expandContent();
                        }
                    });

                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.default_blue_color)),
                            lineContent.length() - 2, lineContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    view.setText(spannableString);
                }
            }
        } catch (Exception e) {
            setNotClick(view);
        }
    }

    private boolean isLongContent() {
        // More than three measured lines means the synopsis needs collapsing.
        return lineCount > 3;
    }

    private void expandContent() {
        // A tap while the animation is running is ignored. The full text replaces the shortened
        // one and the click is removed, so the suffix cannot expand twice. The animator then
        // drives maxLines from 3 up to the measured count over 100 ms.
        if (expandAnimator != null && expandAnimator.isRunning())
            return;
        if (contentView != null) {
            expandAnimator = ObjectAnimator.ofInt(contentView, "maxLines", 3, lineCount);
            contentView.setOnClickListener(null);
            contentView.setText(fullContent);
            expandAnimator.setInterpolator(new AccelerateInterpolator());
            expandAnimator.setDuration(100);
            expandAnimator.start();
        }
    }

    private void setNotClick(TextView view) {
        // Removes the expand tap and lifts the line limit, leaving the text fully shown.
        if (view != null) {
            view.setOnClickListener(null);
            view.setMaxLines(Integer.MAX_VALUE);
        }
    }

    public void setData(ChannelDetailInfo channelInfo) {
        // A null argument, or the same object bound again, does nothing, so the measuring below
        // runs once per distinct info object.
        if (channelInfo == null || this.channelInfo == channelInfo)
            return;
        this.channelInfo = channelInfo;
        vid = channelInfo.getVid();

        String imgurl = channelInfo.getImgurl();
        double mark = channelInfo.getMark();
        String actor = channelInfo.getAct();
        String director = channelInfo.getDirector();

        String catalog = channelInfo.getCatalog();
        String area = channelInfo.getArea();
        String year = channelInfo.getYear();

        coverImage.setImageUrl(DetailUtils.resizePosterUrl(imgurl), R.drawable.cover_bg_loading_default);

        if (TextUtils.isEmpty(director)) {
            directorLayout.setVisibility(GONE);
        } else {
            directorView.setText(director);
        }

        if (TextUtils.isEmpty(actor)) {
            castLayout.setVisibility(GONE);
        } else {
            actView.setText(actor);
        }

        // An empty catalog hides the catalog view.
        if (TextUtils.isEmpty(catalog)) {
            catalogView.setVisibility(GONE);
        } else {
            catalogView.setText(catalog);
        }

        if (TextUtils.isEmpty(area)) {
            areaLabelView.setVisibility(GONE);
            areaView.setVisibility(GONE);
        } else {
            areaView.setText(area);
        }

        if (TextUtils.isEmpty(year)) {
            yearLabelView.setVisibility(GONE);
            yearView.setVisibility(GONE);
        } else {
            yearView.setText(year);
        }

        // The score is always shown, as the double's string form followed by a fixed unit suffix.
        markView.setText(String.format("%s分", String.valueOf(mark)));

        //内容
        fullContent = Strings.trim(channelInfo.getContent());
        if (!TextUtils.isEmpty(fullContent)) {
            contentView.setVisibility(VISIBLE);
            contentView.setText(fullContent);
            // Line limits are lifted first so the first pre-draw counts the full number of lines.
            setNotClick(contentView);
            contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Each listener removes itself, so it runs only once.
                    contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                    lineCount = contentView.getLineCount();
                    if (isLongContent()) {
                        // The view is hidden while it is limited to three lines, so the clipped,
                        // untrimmed text is not drawn; the next pre-draw shows it again and trims
                        // it using the new three-line layout.
                        contentView.setVisibility(GONE);
                        contentView.setMaxLines(3);
                        contentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                contentView.getViewTreeObserver().removeOnPreDrawListener(this);
                                contentView.setVisibility(VISIBLE);
                                ellipsizeContent(contentView);
                                return true;
                            }
                        });
                    }
                    return true;
                }
            });
        } else {
            contentView.setVisibility(GONE);
        }
    }

    protected MovieDetailIntroView() {
        super(null);
    }
}
