package com.mivaro.sports.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.sports.chat.box.ChatInputPresenter;
import com.mivaro.sports.chat.entity.model.ChatMessenger;

/**
 * The layer over the chat that introduces the box (the private guessing room of a match): it tells
 * the two teams of the box and opens the box channel of the room's messenger when the box switch
 * is "1".
 */
public class ChatBoxGuideView extends FrameLayout {

    private final TextView tipView;
    private ChatMessenger messenger;
    private ChatInputPresenter inputPresenter;
    private String group;
    private String sectionId;
    private String matchTitle;
    private String matchId;
    private boolean boxOpen;

    public ChatBoxGuideView(Context context) {
        this(context, null);
    }

    public ChatBoxGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tipView = new TextView(context);
        tipView.setGravity(Gravity.CENTER);
        // The tip spans the full width at the bottom; setBoxInfo sets its text.
        addView(tipView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Call this before setBoxOpen; without a messenger the switch is only remembered in boxOpen.
     */
    public void bindMessenger(ChatMessenger messenger, ChatInputPresenter inputPresenter) {
        this.messenger = messenger;
        this.inputPresenter = inputPresenter;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setMatchInfo(String title, String matchId) {
        this.matchTitle = title;
        this.matchId = matchId;
    }

    /**
     * "1" opens the box: the messenger listens on the box channel of this room's group.
     */
    public void setBoxOpen(String boxSwitch) {
        // Only exactly "1" opens the box; null, "" or "0" close it.
        boxOpen = "1".equals(boxSwitch);
        if (messenger != null) {
            // setGroup must come first; with an empty group no box id is set, though the status
            // still is.
            if (boxOpen && !TextUtils.isEmpty(group)) {
                messenger.setBoxId(group);
            }
            messenger.setBoxstatus(boxOpen);
        }
    }

    public boolean isBoxOpen() {
        return boxOpen;
    }

    public void setBoxInfo(String homeTeamName, String guestTeamName) {
        // A null team name prints as "null".
        tipView.setText(homeTeamName + " VS " + guestTeamName);
    }
}
