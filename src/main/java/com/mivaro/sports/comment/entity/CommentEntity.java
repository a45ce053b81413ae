package com.mivaro.sports.comment.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.sports.comment.entity.result.PublishResult;

import java.util.List;

/**
 * One comment of a topic as the comment service sends it, with the comment it quotes or replies
 * to. inlineReply marks a reply shown inside its parent comment.
 */
public class CommentEntity implements Parcelable, Cloneable {
    public String id;
    public String commentId;
    public String parentId;
    public String content;
    public String createTime;
    public String userId;
    public String userName;
    public String userCode;
    public String nickName;
    /**
     * nickName and nickname are separate fields, each carried through the parcel; setting one does
     * not set the other.
     */
    public String nickname;
    public String avatarUrl;
    /**
     * "0" when the comment was removed.
     */
    public String status;
    public String praiseCount;
    public boolean praised;
    public String replyCount;
    public String replyUserName;
    public String replyUserCode;
    public String replyNickName;
    public String quoteId;
    public CommentEntity quoteComment;
    public CommentEntity replyComment;
    public boolean inlineReply;
    public List<ClickImageEntity> images;

    public CommentEntity() {
    }

    /**
     * The comment just published, from what the server answered: its id, text and time. The
     * author fields are filled by the screen from the signed-in user.
     */
    public CommentEntity(PublishResult result) {
        // A null result or null data leaves id, content and createTime null; the counts still
        // start at "0".
        if (result != null && result.data != null) {
            commentId = result.data.commentId;
            id = result.data.commentId;
            content = result.data.content;
            createTime = result.data.createTime;
        }
        // A new comment starts with no praises and no replies, and the counts are kept as strings.
        praiseCount = "0";
        replyCount = "0";
    }

    /**
     * The read order must match writeToParcel exactly; a new field must go in at the same place in
     * both.
     */
    protected CommentEntity(Parcel in) {
        id = in.readString();
        commentId = in.readString();
        parentId = in.readString();
        content = in.readString();
        createTime = in.readString();
        userId = in.readString();
        userName = in.readString();
        userCode = in.readString();
        nickName = in.readString();
        nickname = in.readString();
        avatarUrl = in.readString();
        status = in.readString();
        praiseCount = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false.
        praised = in.readByte() != 0;
        replyCount = in.readString();
        replyUserName = in.readString();
        replyUserCode = in.readString();
        replyNickName = in.readString();
        quoteId = in.readString();
        // Nested comments are read with this class's loader; each may be null.
        quoteComment = in.readParcelable(CommentEntity.class.getClassLoader());
        replyComment = in.readParcelable(CommentEntity.class.getClassLoader());
        inlineReply = in.readByte() != 0;
        // A list written as null is read back as null, not as an empty list.
        images = in.createTypedArrayList(ClickImageEntity.CREATOR);
    }

    /**
     * A shallow copy: the quoted and replied comments and the pictures are shared.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since the class implements Cloneable.
            throw new AssertionError(e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(commentId);
        dest.writeString(parentId);
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(userCode);
        dest.writeString(nickName);
        dest.writeString(nickname);
        dest.writeString(avatarUrl);
        dest.writeString(status);
        dest.writeString(praiseCount);
        dest.writeByte((byte) (praised ? 1 : 0));
        dest.writeString(replyCount);
        dest.writeString(replyUserName);
        dest.writeString(replyUserCode);
        dest.writeString(replyNickName);
        dest.writeString(quoteId);
        // Each nested comment writes its own nested comments in turn, so a chain of quotes is
        // carried in full.
        dest.writeParcelable(quoteComment, flags);
        dest.writeParcelable(replyComment, flags);
        dest.writeByte((byte) (inlineReply ? 1 : 0));
        dest.writeTypedList(images);
    }

    @Override
    public int describeContents() {
        // The parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<CommentEntity> CREATOR = new Creator<CommentEntity>() {
        @Override
        public CommentEntity createFromParcel(Parcel in) {
            return new CommentEntity(in);
        }

        @Override
        public CommentEntity[] newArray(int size) {
            return new CommentEntity[size];
        }
    };
}
