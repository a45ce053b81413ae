/*
 * Screen listing the users the account follows. It forwards loading and unfollowing to the
 * presenter it receives through setPresenter, and opens a user's space page when a row is tapped.
 * After a load it prunes the inherited pending list against the freshly loaded follows. Pull
 * refresh and load-more are off, so the list comes from a single presenter request.
 */
package com.zalnera.androidphone.ui.information.follow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.android.data.model.category.Module.DlistItem;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.PPTVBase64Encoding;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.information.BaseInformationListFragment;
import com.zalnera.androidphone.ui.information.data.FollowUser;
import com.zalnera.androidphone.utils.DlistItemNavigator;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class FollowListFragment extends BaseInformationListFragment implements FollowContract.View2 {

    private FollowContract.Presenter presenter;

    public static FollowListFragment newInstance() {
        return new FollowListFragment();
    }

    @Override
    public void initData() {
        position = 1;
    }

    @Override
    public void onItemClicked(int position) {
        // The stored user name is URL-decoded first, then passed through the Base64 user-name
        // helper, and the result is appended as the author parameter of the native page link.
        FollowUser user = (FollowUser) listView.getItemAtPosition(position);
        if (null != user) {
            DlistItem item = new DlistItem();
            item.target = "native";
            item.link = "pptv://page/cate/vine/space?author=" + PPTVBase64Encoding.decodePgcUserName(decodeUrl(user.getUsername()));
            DlistItemNavigator.jumpToLink(getContext(), item, -1);
        }
    }

    /**
     * Returns the UTF-8 URL-decoded string, or the input unchanged when decoding throws, for
     * example on a malformed percent sequence or a null input.
     */
    private String decodeUrl(String encodedStr){
        try {
            String decode = URLDecoder.decode(encodedStr, "UTF-8");
            return decode;

        } catch (Exception e) {
            LogUtils.error("encode error " + e.getMessage());
        }
        return encodedStr;
    }

    @Override
    public void setPresenter(FollowContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void showDeleting(List<?> list) {
        // The base class updates the UI first; the unchecked cast requires the list to hold only
        // FollowUser items.
        super.showDeleting(list);
        presenter.unfollow((List<FollowUser>) list);
    }

    @Override
    public void initViews() {
        emptyView.setTitleAndSubTitle(getString(R.string.information_manage_follow_empty_tip), "");
        emptyView.setImageRes(R.drawable.no_data_favorite);
    }

    @Override
    public void initAdapter() {
        adapter = new FollowListAdapter(getContext());
    }

    @Override
    public void initListeners() {
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
    }

    @Override
    public void loadData() {
        presenter.loadFollowList();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDataLoaded(List<?> list) {
        // Collects every pending entry whose non-null username equals a loaded user's, then
        // removes them all in one call after the loops. If pendings holds users a and b and the
        // load returns b, only a stays pending.
        List<FollowUser> redundants = new ArrayList<>();
        List<FollowUser> follows = (List<FollowUser>) list;
        List<FollowUser> pendings = (List<FollowUser>) pendingList;
        if (follows != null && pendings != null) {
            for (FollowUser follow : follows) {
                if (follow == null) {
                    continue;
                }
                for (FollowUser pending : pendings) {
                    if (pending != null && pending.getUsername() != null && pending.getUsername().equals(follow.getUsername())) {
                        redundants.add(pending);
                    }
                }
            }
            pendings.removeAll(redundants);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
