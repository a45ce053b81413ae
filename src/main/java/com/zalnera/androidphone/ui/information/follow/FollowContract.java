/*
 * Contract between the follow-list screen and its presenter: the presenter loads or unfollows
 * users, and the view receives the loaded list, deletion results and failure signals.
 */
package com.zalnera.androidphone.ui.information.follow;

import com.zalnera.androidphone.ui.information.ResultCallback;
import com.zalnera.androidphone.ui.information.data.FollowUser;

import java.util.List;

public interface FollowContract {

    interface View2 extends ResultCallback<Presenter> {

        void showData(List<?> list);

        void onDeleteFinished(List<?> list);

        void onRefreshFinished();

        void onLoadFailed();
    }

    interface Presenter {

        void loadFollowList();

        void unfollow(List<FollowUser> users);
    }
}
