/*
 * Opens the nickname editor: the given nickname is wrapped in an EditNickNameData and handed to
 * QtEditNickNameActivity's builder, which starts it from the context.
 */
package com.selterel.tga.clean.data;

import android.content.Context;

import com.selterel.tga.clean.personal.edit.nickname.EditNickNameData;
import com.selterel.tga.clean.personal.edit.nickname.QtEditNickNameActivity;

public class NicknameRouter {

    public static void openNicknameEdit(Context context, String nickname) {
        EditNickNameData data = new EditNickNameData();
        data.setNickname(nickname);
        QtEditNickNameActivity.newBuilder().setData(data).startFromContext(context);
    }
}
