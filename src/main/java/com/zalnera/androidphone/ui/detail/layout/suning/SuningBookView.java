/*
 * Shows the first book of a channel's book list as a card with a cover, name, author and a
 * slash-joined label line. Tapping the card opens the book's detail URL, and tapping the button
 * opens its read URL. Each tap goes through CategoryNavigator as an html5 DlistItem, followed by a
 * DetailStats event and a Bip click event. setData stores the book that both listeners read at
 * click time, so taps before any data do nothing. The show events are logged only on the first
 * setData that gets a non-empty list.
 */
package com.zalnera.androidphone.ui.detail.layout.suning;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.android.data.model.ChannelDetailInfo;
import com.zalnera.android.data.model.bip.BipActFactory;
import com.zalnera.android.data.model.bip.BipManager;
import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.detail.logic.DetailStats;
import com.zalnera.imageloader.AsyncImageView;

import java.util.ArrayList;

/**
 * 相关书籍
 *
 */
public class SuningBookView extends RelativeLayout {
    private AsyncImageView cover;
    private TextView buyButton;

    private TextView nameView;
    private TextView authorView;
    private TextView labelView;
    private View divider;
    private View authorLayout;

    /**
     * Read by both click listeners. It stays null until setData gets a non-empty list.
     */
    private ChannelDetailInfo.Book book;

    /**
     * Kept per view instance, so later books shown by this view log no further show events.
     */
    private boolean shown = false;


    public SuningBookView(Context context) {
        super(context);
        initViews();

    }

    private void initViews(){
        inflate(getContext(), R.layout.channel_detail_suning_book, this);
        cover = (AsyncImageView) findViewById(R.id.book_image);
        buyButton = (TextView) findViewById(R.id.book_btn);
        nameView = (TextView) findViewById(R.id.book_name);
        authorView = (TextView) findViewById(R.id.book_author);
        labelView = (TextView) findViewById(R.id.book_label);
        divider = findViewById(R.id.divider);
        authorLayout = findViewById(R.id.author_layout);


        // The button has its own listener, so a tap on it is handled there and opens the read URL
        // instead of the card's detail URL.
        buyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(book != null){
                    final DlistItem item = new DlistItem();
                    item.target = "html5";
                    item.title = book.title;
                    item.link = book.readUrl;
                    CategoryNavigator.open(getContext(), item, -1);
                    DetailStats.trackEvent(getContext(), "detail_book_readclick");

                    // The event key joins a fixed prefix and the title, so a null title yields
                    // book_read_null.
                    BipManager.onEvent(getContext(), BipActFactory.createBookEnd("book_read_" + item.title, item.link));
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(book != null){
                    final DlistItem item = new DlistItem();
                    item.target = "html5";
                    item.title = book.title;
                    item.link = book.detailUrl;
                    CategoryNavigator.open(getContext(), item, -1);
                    DetailStats.trackEvent(getContext(), "detail_book_click");

                    BipManager.onEvent(getContext(), BipActFactory.createBookEnd("book_detail_" + item.title, item.link));
                }
            }
        });
    }

    /**
     * A null or empty list leaves every field and view as it was.
     */
    public void setData(ArrayList<ChannelDetailInfo.Book> books) {
        if(books != null && books.size() > 0){
                // Only the first book is shown, and the rest of the list is ignored.
                book = books.get(0);
                // image
                cover.setImageUrl(book.imgUrl,R.drawable.cover_bg_loading_default);
                // name
                if(book.title != null && !TextUtils.isEmpty(book.title.trim())){
                    // A null or whitespace-only title hides the name. A real title is shown
                    // untrimmed, while the author below is trimmed.
                    nameView.setText(book.title);
                    nameView.setVisibility(VISIBLE);
                }else{
                    nameView.setVisibility(GONE);
                }
                // author
                if(book.author != null&& !TextUtils.isEmpty(book.author.trim())){
                    authorView.setVisibility(VISIBLE);
                    authorView.setText(book.author.trim());
                }else{
                    authorView.setVisibility(GONE);
                }
                // type
                if(book.label != null&& !TextUtils.isEmpty(book.label.trim())){
                    // Example: the label " Novel, ,History " is trimmed and split on commas into
                    // "Novel", " " and "History". The blank part is skipped and the rest become
                    // "Novel/History".
                    StringBuilder typeBuilder = new StringBuilder();
                    for(String type: book.label.trim().split(",")){
                        if(type != null&& !TextUtils.isEmpty(type.trim())){
                            typeBuilder.append(type.trim()).append("/");
                        }
                    }
                    // Drops the trailing slash. If every part was blank, as with the label ",,",
                    // the split yields nothing, the builder stays empty and an empty label is
                    // shown.
                    if(typeBuilder.length() > 0){
                        typeBuilder.deleteCharAt(typeBuilder.length()-1);
                    }
                    labelView.setText(typeBuilder.toString());
                    labelView.setVisibility(VISIBLE);
                    // The divider sits between author and label, so it shows only when both are
                    // visible. This relies on the author's visibility being set above.
                    if(authorView.getVisibility() != VISIBLE){
                        divider.setVisibility(GONE);
                    }else{
                        divider.setVisibility(VISIBLE);
                    }
                }else{
                    labelView.setVisibility(GONE);
                    divider.setVisibility(GONE);
                }

                // 两者都不存在，整个 authorLayout 不展示
                if(authorView.getVisibility() != VISIBLE && labelView.getVisibility() != VISIBLE){
                    authorLayout.setVisibility(GONE);
                }else{
                    authorLayout.setVisibility(VISIBLE);
                }
                // The DetailStats and Bip show events fire together, and only once per view. Both
                // read from the book that was just assigned.
                if(!shown){
                    DetailStats.trackEvent(getContext(), "detail_book_show");
                    if (book != null) {
                        BipManager.onEvent(getContext(), BipActFactory.createBookShow("book_" + book.title , book.detailUrl));
                    }
                    shown = true;
                }

        }
    }
}
