/*
 * RecyclerView adapter for the list of IM contacts, one row per ImUserInfoBean. Selection and
 * unread state live on the list items. setSelected marks the entry at one position and clears the
 * rest, and can move it to the front. incrementOfflineMsg raises a contact's offline count, and
 * bindItem draws the close icon, background and red dot from those values.
 */
package com.selterel.tga.clean.personal.im;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selterel.basedomain.entity.clean.ImUserInfoBean;
import com.selterel.tga.R;
import com.selterel.util.image.ImageLoader2;
import com.selterel.utils.log.Logger2;
import com.selterel.views.recycler.adapter.BaseViewHolder;
import com.selterel.views.recycler.adapter.HeaderFooterAdapter;

import java.util.List;

public class ImUserListAdapter extends HeaderFooterAdapter<ImUserInfoBean> {

    /**
     * Index into the data list of the last selected entry. It is 0 until setSelected is called and
     * is reset to 0 when an entry is moved to the front.
     */
    private int selectedIndex;

    protected ImUserListAdapter(Context context, RecyclerView.LayoutManager layoutManager) {
        super(context, R.layout.item_im_user, layoutManager);
    }

    public int insertUser(int position, ImUserInfoBean userInfo) {
        int insertPos = position;
        List<ImUserInfoBean> users = getData();
        // Returns -1 when the adapter has no list. Otherwise position must lie between 0 and the
        // list size, as List.add requires, and is returned unchanged.
        if (users == null) {
            insertPos = -1;
        } else {
            users.add(position, userInfo);
            // The whole list is redrawn because every row after the insert point shifts.
            notifyDataSetChanged();
        }
        return insertPos;
    }

    /**
     * Example: with [A, B, C], setSelected(2, true) selects C and reorders the list to [C, A, B]
     * with selectedIndex 0. With immediate false, the order stays and selectedIndex is 2.
     */
    public void setSelected(int postion, boolean immediate) {
        List<ImUserInfoBean> users = getData();
        if (users == null || users.size() == 0) {
            return;
        }

        selectedIndex = postion;

        Logger2.info("setSelect:position="+postion+"|"+immediate);

        int len = users.size();
        for (int i = 0; i < len; i++) {
            ImUserInfoBean item = users.get(i);
            // Every other entry is cleared, so at most one stays selected; an out-of-range
            // position clears them all.
            if (postion == i) {
                item.setSelect(true);
            } else {
                item.setSelect(false);
            }
        }

        if(immediate){
            // With immediate set, postion must be a valid index, since List.remove is called on
            // it.
            ImUserInfoBean item = users.remove(postion);
            selectedIndex = 0;
            users.add(selectedIndex,item);
        }

        notifyDataSetChanged();
    }

    public void incrementOfflineMsg(long uid) {
        List<ImUserInfoBean> users = getData();
        if (users == null || users.size() == 0) {
            return;
        }

        int len = users.size();
        for (int i = 0; i < len; i++) {
            ImUserInfoBean temp = users.get(i);
            // Only the first contact with this uid is counted; an unknown uid changes nothing.
            if (uid == temp.getUid()) {
                temp.setOfflineMsgNum(temp.getOfflineMsgNum() + 1);
                users.set(i, temp);
                notifyItemChanged(i);
                return;
            }
        }


    }

    @Override
    protected void bindItem(BaseViewHolder holder, final int i, final ImUserInfoBean userInfoBean) {
        SimpleDraweeView view = (SimpleDraweeView) holder.getView(R.id.sdvImHead);
        ImageView ivClose = holder.getImageView(R.id.imgImClose);
        // The row position is stored as the close icon's tag and the adapter itself handles the
        // click, so its click handler can tell which row was tapped.
        ivClose.setTag(Integer.valueOf(i));
        ivClose.setOnClickListener(this);

        // A null item is drawn as unselected, with no red dot and the placeholder avatar.
        boolean isSelected = userInfoBean != null ? userInfoBean.isSelect() : false;
        ivClose.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        holder.getView(R.id.flImUser).setBackgroundResource(isSelected ? R.color.white : android.R.color.transparent);


        int offlineNum = userInfoBean!=null?userInfoBean.getOfflineMsgNum():0;
        // The red dot only marks that offline messages exist; the number itself is not bound here.
        if(offlineNum > 0){
            holder.setVisible(R.id.vImRed,true);
        }else {
            holder.setVisible(R.id.vImRed,false);
        }


        String url = userInfoBean != null ? userInfoBean.getAvatar() : null;
        ImageLoader2.loadImage(view, TextUtils.isEmpty(url) ? "notfound" : url);
    }


    public long getSelectedUid() {
        // Returns 0 for an empty list, for a selectedIndex past the end, or for a null item at
        // that index.
        if(getRealItemCount() == 0){
            return 0;
        }
        List<ImUserInfoBean> data = getData();
        ImUserInfoBean item = selectedIndex < data.size() ? getItem(selectedIndex) : null;
        return item != null ? item.getUid() : 0;
    }


    public void replaceUser(int i, ImUserInfoBean user) {
        List<ImUserInfoBean> users = getData();
        // Out-of-range indexes are ignored rather than appended.
        if (users == null || users.size() == 0 || i >= users.size()) {
            return;
        }

        users.set(i, user);
        notifyItemChanged(i);
    }

    /**
     * Linear scan by uid; returns false for a missing or empty list.
     */
    public boolean containsUid(long uid) {
        List<ImUserInfoBean> users = getData();
        if (users == null || users.size() == 0) {
            return false;
        }

        int len = users.size();
        for(int i=0;i<len;i++){
            ImUserInfoBean temp = users.get(i);
            if(uid == temp.getUid()){
                return true;
            }
        }
        return false;
    }
}
