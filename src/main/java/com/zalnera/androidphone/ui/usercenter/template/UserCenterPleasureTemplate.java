/*
 * Shows a user-info header with avatar, display name, an optional balance and an action button
 * that opens a fixed native page. initViews inflates the header, stores a UserInfoHolder as its
 * tag and adds a thick divider below it. fillData then reads the holder back from the first child
 * and fills it from AccountPreferences and the Module. setData runs the two in that order.
 */
package com.zalnera.androidphone.ui.usercenter.template;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.data.model.category.Module;
import com.zalnera.android.data.model.category.Module.DlinkItem;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.template.views.BaseView;
import com.zalnera.androidphone.ui.category.CategoryNavigator;
import com.zalnera.androidphone.utils.UrlParamUtils;
import com.zalnera.imageloader.AsyncImageView;

public class UserCenterPleasureTemplate extends BaseView {

    /**
     * Added with the thick height in initViews; fillData sets it to the thin height.
     */
    private View divider3;

    public UserCenterPleasureTemplate(Context context, String templateId) {
        super(context, templateId);
    }

    @Override
    public void initViews() {
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.category_whole_bg);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root with attach set to false gives the view layout params from this
        // LinearLayout; addView below attaches it.
        View userInfoView = inflater.inflate(R.layout.user_center_selterel_user_info_template, this, false);
        UserInfoHolder userInfoHolder = new UserInfoHolder();
        userInfoHolder.avatar = (AsyncImageView) userInfoView.findViewById(R.id.user_avatar);
        userInfoHolder.name = (TextView) userInfoView.findViewById(R.id.user_name);
        userInfoHolder.money = (TextView) userInfoView.findViewById(R.id.user_money);
        userInfoHolder.action = (TextView) userInfoView.findViewById(R.id.user_action);
        // The action button always goes to the same native link with target "native", whatever the
        // module holds.
        userInfoHolder.action.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DlinkItem item = new DlinkItem();
                item.target = "native";
                item.link = "pptv://page/isliving";
                CategoryNavigator.navigate(context, item, 0);

            }
        });
        // fillData finds the holder through this tag on child 0, so the header must stay the first
        // child.
        userInfoView.setTag(userInfoHolder);
        addView(userInfoView);

        divider3 = new View(context);
        divider3.setBackgroundResource(R.color.default_background);
        addView(divider3, ViewGroup.LayoutParams.MATCH_PARENT, getResources()
                .getDimensionPixelSize(R.dimen.usercenter_item_thick_divider));
    }

    @Override
    public void fillData(BaseModel data) {
        if (data == null || !(data instanceof Module)) {
            return;
        }

        // Switches the divider from the thick height set in initViews to the thin one.
        divider3.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.usercenter_item_thin_divider);
        
        Module module = (Module) data;
        // The balance comes from the "balance" query parameter of module.link; a missing or
        // unparsable value gives -1, which hides the money line.
        long balance = ParseUtil.parseLong(
                UrlParamUtils.getQueryParamValue(module.link, "balance"), -1L);
        UserInfoHolder holder = (UserInfoHolder) getChildAt(0).getTag();
        // When getAvatarStatus returns 2, a bundled offline avatar is shown; otherwise the stored
        // avatar URL loads with the online drawable as fallback.
        if (AccountPreferences.getAvatarStatus(context) == 2) {
            holder.avatar.setCircleImageUrl("res:///"+R.drawable.avatar_offline);
        }
        else {
            holder.avatar.setCircleImageUrl(AccountPreferences.getAvatarURL(getContext()), R.drawable.avatar_online);
        }
        holder.name.setText(AccountPreferences.getDisplayName(getContext()));
        if (balance < 0) {
            holder.money.setVisibility(GONE);
        } else {
            // The balance is inserted as text into the selterel_my_money format string, so 250
            // becomes "250".
            holder.money.setText(String.format(getContext().getString(R.string.selterel_my_money), balance + ""));
            holder.money.setVisibility(VISIBLE);
        }
        // An empty module title falls back to the built-in action label.
        String title = module.title;
        if (!TextUtils.isEmpty(title)) {
            holder.action.setText(title);
        } else {
            holder.action.setText(R.string.selterel_live_text);
        }
    }

    @Override
    public BaseModel getData() {
        return null;
    }

    @Override
    public void setData(BaseModel data) {
        initViews();
        fillData(data);
    }

    public class UserInfoHolder {
        AsyncImageView avatar;
        TextView name;
        TextView money;
        TextView action;
    }

}
