/*
 * Binds a DlistItem row in one of two looks chosen from its id. Ids containing "subject" show a
 * title, a description and an attend button that navigates. Ids containing "card" show the title
 * with an arrow and make the whole row navigate. setCardMode switches view visibility between the
 * two looks.
 */
package com.zalnera.androidphone.ui.usercenter.vip.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.usercenter.vip.UserCenterVipActivity.ListItem2;
import com.zalnera.androidphone.ui.usercenter.vip.VipAdapter.ItemViewHolder;

public class CardViewHolder extends ItemViewHolder {
    ImageView arrowIcon;
    TextView attendButton;
    TextView cardName;
    TextView descText;

    public CardViewHolder(View view) {
        super(view);
        this.cardName = (TextView) view.findViewById(R.id.card_name);
        this.descText = (TextView) view.findViewById(R.id.user_center_activity_desc);
        this.attendButton = (TextView) view.findViewById(R.id.activity_attend_btn);
        this.arrowIcon = (ImageView) view.findViewById(R.id.arrow_right);
    }

    public void bind(ListItem2 listItem2) {
        if (listItem2 != null && (listItem2.model instanceof DlistItem)) {
            final DlistItem dlistItem = (DlistItem) listItem2.model;
            // Checked first, so an id containing both words gets the subject look; an id with
            // neither word leaves the views unchanged.
            if (dlistItem.id.contains("subject")) {
                setCardMode(false);
                this.cardName.setText(dlistItem.title);
                this.descText.setText(dlistItem.subTitle);
                // The click handler is attached only when there is a link to follow.
                if (!TextUtils.isEmpty(dlistItem.link)) {
                    this.attendButton.setOnClickListener(new OnClickListener() {
                        public void onClick(View view) {
                            CategoryNavigator.navigate(CardViewHolder.this.cardName.getContext(), dlistItem, 33);
                        }
                    });
                }
            } else if (dlistItem.id.contains("card")) {
                setCardMode(true);
                this.cardName.setText(dlistItem.title);
                if (!TextUtils.isEmpty(dlistItem.link)) {
                    this.itemView.setOnClickListener(new OnClickListener() {
                        public void onClick(View view) {
                            CategoryNavigator.navigate(CardViewHolder.this.itemView.getContext(), dlistItem, 33);
                        }
                    });
                }
            }
        }
    }

    /**
     * true shows the arrow and hides the description and button; false does the reverse.
     */
    public void setCardMode(boolean z) {
        this.arrowIcon.setVisibility(z ? View.VISIBLE : View.GONE);
        this.descText.setVisibility(z ? View.GONE : View.VISIBLE);
        this.attendButton.setVisibility(z ? View.GONE : View.VISIBLE);
    }
}
