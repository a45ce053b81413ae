/*
 * Feeds a RecyclerView with a mixed list of ListItem2 entries and picks a layout and holder class
 * from each entry's type number. onCreateViewHolder passes to createHolderForType, which maps
 * types 0 to 6 onto inflated layouts or a TemplateTitle built in code. onBindViewHolder passes to
 * bindHolder, which first runs any type-specific setup kept in this class and then calls the
 * holder's own bind. The adapter owns its item list, and setItems replaces the whole list and
 * triggers a full refresh.
 */
package com.zalnera.androidphone.ui.usercenter.vip;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.model.category.Module;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.template.views.TemplateTitle;
import com.zalnera.androidphone.ui.MainFragmentActivity;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.ui.usercenter.vip.holder.CardViewHolder;
import com.zalnera.androidphone.ui.usercenter.vip.holder.TemplateViewHolder;
import com.zalnera.androidphone.ui.usercenter.vip.holder.VipActivityViewHolder;
import com.zalnera.androidphone.ui.usercenter.vip.holder.VipPrivilegeViewHolder;
import com.zalnera.androidphone.utils.DlistItemNavigator;

import java.util.ArrayList;
import java.util.List;

public class VipAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflation and navigation; bindTitleView also casts it to Activity and finishes it,
     * so it must be an Activity whenever title rows are shown.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Null until the first non-null setItems call; getItemCount and getItemViewType treat null as
     * an empty list.
     */
    private List<UserCenterVipActivity.ListItem2> items;

    VipAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Shrinks the view to 80% and back over 500 ms as a pulse.
     */
    private void animatePulse(View view, int i) {
        ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("scaleX", new float[]{1.0f, 0.8f, 1.0f}), PropertyValuesHolder.ofFloat("scaleY", new float[]{1.0f, 0.8f, 1.0f})});
        ofPropertyValuesHolder.setDuration(500);
        // The start delay grows by 10 ms per adapter position, so position 7 starts after 70 ms
        // and neighbouring cells pulse one after another.
        ofPropertyValuesHolder.setStartDelay((long) (i * 10));
        ofPropertyValuesHolder.start();
    }

    /**
     * Used only for rule rows (type 3). It sets the title from the Module model and wires the two
     * rule links. If the holder, any of its three views or the model is missing, nothing is bound.
     * A model that is not a Module fails the cast.
     */
    private void bindItem(ItemViewHolder itemViewHolder, UserCenterVipActivity.ListItem2 listItem2) {
        if (itemViewHolder != null && itemViewHolder.titleText != null && itemViewHolder.monthlyRuleText != null && itemViewHolder.vipRuleText != null && listItem2 != null && listItem2.model != null) {
            itemViewHolder.titleText.setText(((Module) listItem2.model).title);
            itemViewHolder.monthlyRuleText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Module.DlistItem dlistItem = new Module.DlistItem();
                    dlistItem.target = "html5";
                    dlistItem.link = "http://pay.vip.example/h5/protocol";
                    CategoryNavigator.navigate(VipAdapter.this.context, dlistItem, -1);
                }
            });
            itemViewHolder.vipRuleText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Module.DlistItem dlistItem = new Module.DlistItem();
                    dlistItem.target = "native";
                    dlistItem.link = "pptv://page/usercenter/vip/openVip/vipService";
                    DlistItemNavigator.jumpToLink(VipAdapter.this.context, dlistItem, -1);
                }
            });
        }
    }

    public ItemViewHolder createHolderForType(ViewGroup viewGroup, int i) {
        ItemViewHolder obj = null;
        View inflate;
        switch (i) {
            // Types 0 and 3 use the base holder with the type passed in, so its constructor finds
            // the views for that layout. Types 1, 2, 4 and 6 get dedicated subclasses.
            case 0:
                inflate = this.inflater.inflate(R.layout.open_vip_title_layou, viewGroup, false);
                obj = new ItemViewHolder(inflate, 0);
                break;
            case 1:
                inflate = this.inflater.inflate(R.layout.user_vip_activity_item, viewGroup, false);
                obj = new VipActivityViewHolder(inflate);
                break;
            case 2:
                inflate = this.inflater.inflate(R.layout.user_center_vip_card_item, viewGroup, false);
                obj = new CardViewHolder(inflate);
                break;
            case 3:
                inflate = this.inflater.inflate(R.layout.open_vip_rule_layout, viewGroup, false);
                obj = new ItemViewHolder(inflate, 3);
                break;
            case 4:
                inflate = this.inflater.inflate(R.layout.vip_privilege_item, viewGroup, false);
                obj = new VipPrivilegeViewHolder(inflate);
                break;
            case 5:
                // Type 5 builds its view in code and uses the one-argument constructor, so
                // viewType stays 0; bindHolder recognises it by its TemplateTitle view instead.
                TemplateTitle templateTitle = new TemplateTitle(this.context);
                obj = new ItemViewHolder(templateTitle);
                break;
            case 6:
                inflate = this.inflater.inflate(R.layout.template_item2, viewGroup, false);
                obj = new TemplateViewHolder(inflate);
                break;
        }
        return obj;
    }

    /**
     * The three branches are exclusive and are checked in order: privilege cells get the pulse,
     * title rows get bindTitleView, and rule rows get bindItem.
     */
    public void bindHolder(ItemViewHolder itemViewHolder, int i) {
        if (itemViewHolder instanceof VipPrivilegeViewHolder) {
            animatePulse(((VipPrivilegeViewHolder) itemViewHolder).itemView, i);
        } else if (itemViewHolder.itemView instanceof TemplateTitle) {
            bindTitleView(this.items.get(i), (TemplateTitle) itemViewHolder.itemView);
        } else if (itemViewHolder.viewType == 3) {
            bindItem(itemViewHolder, this.items.get(i));
        }
        // Runs for every row after the setup above, so each subclass bind still receives its item.
        itemViewHolder.bind(this.items.get(i));
    }

    /**
     * Fills a section title from a Module: title and "more" text are set only when non-empty, the
     * icon and separator are hidden, and a click on the title triggers navigation.
     */
    public void bindTitleView(UserCenterVipActivity.ListItem2 listItem2, TemplateTitle templateTitle) {
        if (listItem2 != null && templateTitle != null && listItem2.model != null) {
            final Module module = (Module) listItem2.model;
            if (!TextUtils.isEmpty(module.title)) {
                templateTitle.setTitle(module.title);
            }
            // 8 is View.GONE, which hides the title icon.
            templateTitle.setIconVisibility(8);
            if (!TextUtils.isEmpty(module.subTitle)) {
                templateTitle.setMoreTitle(module.subTitle);
            }
            templateTitle.separatorLine.setVisibility(View.GONE);
            templateTitle.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    // One click does three things: it navigates to the module, relaunches
                    // MainFragmentActivity on its vip tab, and then finishes the hosting activity.
                    CategoryNavigator.navigate(VipAdapter.this.context, module, 43);
                    Intent intent = new Intent(VipAdapter.this.context, MainFragmentActivity.class);
                    intent.putExtra("extra_key_selected_tab", "vip");
                    // clear top + single top
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    VipAdapter.this.context.startActivity(intent);
                    ((Activity) VipAdapter.this.context).finish();
                }
            });
        }
    }

    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public int getItemViewType(int i) {
        // A null list or a null entry yields type -1.
        return (this.items == null || this.items.get(i) == null) ? -1 : this.items.get(i).type;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindHolder((ItemViewHolder) viewHolder, i);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createHolderForType(viewGroup, i);
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the entries are copied into the
     * adapter's own list, so later changes to the caller's list are not seen until setItems runs
     * again.
     */
    public void setItems(List<UserCenterVipActivity.ListItem2> list) {
        if (list != null) {
            if (this.items == null) {
                this.items = new ArrayList();
            }
            this.items.clear();
            this.items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView applyToText;
        TextView monthlyRuleText;
        TextView titleText;
        TextView vipRuleText;
        /**
         * Set only by the two-argument constructor; subclasses and type 5 rows keep 0.
         */
        int viewType;

        public ItemViewHolder(View view) {
            super(view);
        }

        /**
         * Looks up only the views that the given type's layout holds: title and the two rule links
         * for 3, the apply-to text for 0.
         */
        public ItemViewHolder(View view, int i) {
            super(view);
            this.viewType = i;
            if (i == 3) {
                this.titleText = (TextView) view.findViewById(R.id.vip_title);
                this.monthlyRuleText = (TextView) view.findViewById(R.id.monthly_rule_tv);
                this.vipRuleText = (TextView) view.findViewById(R.id.vip_rule_tv);
            }
            if (i == 0) {
                this.applyToText = (TextView) view.findViewById(R.id.apply_to_tv);
            }
        }

        /**
         * Fills the apply-to text of type 0 rows when the model is a DlistItem; the applyToText
         * null check keeps out other rows that also carry viewType 0. Subclasses override this
         * method.
         */
        public void bind(UserCenterVipActivity.ListItem2 listItem2) {
            if (this.viewType == 0 && this.applyToText != null && listItem2.model != null && (listItem2.model instanceof Module.DlistItem)) {
                this.applyToText.setText(((Module.DlistItem) listItem2.model).title);
            }
        }
    }
}
