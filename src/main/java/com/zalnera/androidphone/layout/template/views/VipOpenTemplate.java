/*
 * Shows a VIP header over a background image loaded from the module: the user's avatar, a label
 * with VIP status or a rights text, a button to open or renew VIP, and a search icon. setData
 * stores the module, initViews inflates the single root view, and fillData fills it from
 * AccountPreferences and the module. fillData reads the holder from rootView, so initViews must
 * have run first. The VIP button opens the VIP center only for a logged-in user and otherwise
 * starts the login flow.
 */
package com.zalnera.androidphone.layout.template.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.android.data.account.AccountPreferences;
import com.zalnera.android.data.model.BaseModel;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.auth.PPTVAuth;
import com.zalnera.androidphone.layout.template.container.TemplateListener;
import com.zalnera.androidphone.ui.search.SearchActivity;
import com.zalnera.androidphone.ui.usercenter.vip.UserCenterVipActivity;
import com.zalnera.androidphone.ui.usercenter.vip.view.VipHeaderView;
import com.zalnera.imageloader.AsyncImageView;

public class VipOpenTemplate extends BaseView  {
    private Context mContext;
    private com.zalnera.android.data.model.category.Module module;

    private View rootView;

    public VipOpenTemplate(Context context, String moduleId) {
        super(context, moduleId);
        this.mContext = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * When not logged in, starts the login flow with one empty options bundle and returns false,
     * so the caller goes no further on this tap.
     */
    private boolean ensureLogin(){
        boolean logined;
        if (!AccountPreferences.getLogin(mContext)) {
            Bundle options = new Bundle();
            PPTVAuth.login(mContext, null, new Bundle[] { options });
            logined = false;
        } else {
            logined = true;
        }
        return logined;
    }

    @Override
    public void initViews() {
        if (module != null) {
            // The root view is inflated only once, and it is added only while it has no parent.
            if(rootView == null){
                // The holder is kept as the root's tag so fillData can reach its views.
                OpenHolder holder = new OpenHolder();
                rootView = LayoutInflater.from(mContext).inflate(R.layout.template_vip_open,this,false);
                holder.avatar = (AsyncImageView)rootView.findViewById(R.id.img_vip_user);
                holder.userText = (TextView)rootView.findViewById(R.id.text_vip_user);
                holder.vipButton = (TextView)rootView.findViewById(R.id.btn_vip_user);
                holder.searchIcon = (ImageView)rootView.findViewById(R.id.iv_search);
                rootView.setTag(holder);
            }
            if (rootView.getParent() == null) {
                addView(rootView);
            }
        }
    }

    @Override
    public void fillData(BaseModel data) {
        if (data == null) {
            LogUtils.error("data set error");
            return;
        }
        module = (com.zalnera.android.data.model.category.Module)data;
        // The module's id becomes the module type on each fill.
        setModuleType(module.moudleId);
        final OpenHolder holder = (OpenHolder)rootView.getTag();
        String label = "";

        // Logged in: the avatar comes from the account, and the button text and label depend on
        // VIP status.
        if(AccountPreferences.getLogin(mContext)){
            // Avatar status 2 shows a fixed bundled resource instead of the account's avatar URL.
            if (AccountPreferences.getAvatarStatus(mContext) == 2) {
                holder.avatar.setCircleImageUrl("res:///2130837710");
            } else {
                holder.avatar.setCircleImageUrl(AccountPreferences.getAvatarURL(mContext), R.drawable.avatar_online);
            }



            if (AccountPreferences.isVip(mContext)) {
                // If the expiry text cannot be built, the exception is swallowed and the label
                // stays empty.
                try {
                    String date = VipHeaderView.getVipDateText(mContext);
                    label = mContext.getString(R.string.vip_vaild_with_time,date);
                } catch (Exception e){
                }
                holder.vipButton.setText(mContext.getString(R.string.vip_renew_now));
            } else {
                holder.vipButton.setText(mContext.getString(R.string.vip_open_now));
                // A module without a title falls back to the default rights text.
                label = TextUtils.isEmpty(module.title) ? mContext.getString(R.string.vip_rights_text) : module.title;
            }
        } else{
            label = TextUtils.isEmpty(module.title) ? mContext.getString(R.string.vip_rights_text) : module.title;
            holder.vipButton.setText(mContext.getString(R.string.vip_open_now));
            // Logged out shows the default user icon in place of an avatar.
            holder.avatar.setImageResource(R.drawable.user_icon);
        }

        final String imgUrl = module.img;
        com.zalnera.imageloader.BitmapLoader.loadBitmap(mContext,module.img,new com.zalnera.imageloader.BitmapLoadingListener(){

            @Override
            public void onLoadingComplete(String uri, Bitmap bitmap) {
                // The bitmap is applied only when no URL was requested or the loaded URI is the
                // one requested; a failed load leaves the background unchanged.
                if(TextUtils.isEmpty(imgUrl)|| imgUrl.equals(uri)) {
                    rootView.setBackgroundDrawable(new BitmapDrawable(
                            mContext.getResources(), bitmap));
                }
            }

            @Override
            public void onLoadingFail(String uri) {

            }
        });

        holder.userText.setText(label);
        // Listeners are replaced on each fill, so only the latest one runs.
        holder.vipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ensureLogin()){
                    Intent intent = new Intent(mContext, UserCenterVipActivity.class);
                    Bundle _bundle = new Bundle();
                    // The VIP center is opened with a fixed aid extra.
                    _bundle.putString("aid", "common_aphone_toubutiaoVIPbutton");
                    intent.putExtras(_bundle);
                    mContext.startActivity(intent);
                }
            }
        });
        holder.searchIcon.setOnClickListener(new OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     Intent intent = new Intent(mContext, SearchActivity.class);
                     mContext.startActivity(intent);
                 }
        });
    }

    @Override
    public void updateData(BaseModel data) {
        fillData(data);
        invalidate();
    }

    @Override
    public BaseModel getData() {
        return module;
    }

    @Override
    public void setData(BaseModel data) {
        // Null is logged and ignored. Otherwise the root view is built if needed and then filled.
        if (data == null) {
            LogUtils.error("data set error");
            return;
        }
        module = (com.zalnera.android.data.model.category.Module)data;
        initViews();
        fillData(module);
    }

    @Override
    public void setListener(TemplateListener listener) {
        super.setListener(listener);
    }

    /**
     * Views of the root, kept as its tag.
     */
    private static class OpenHolder{
        AsyncImageView avatar;
        TextView userText;
        TextView vipButton;
        ImageView searchIcon;
    }

}
