package com.selterel.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The emoji panel's pages, an emoji put into the chat input, and its delete key. */
@RunWith(RobolectricTestRunner.class)
public class EmojiManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final EmojiManager manager = EmojiManager.getInstance();
    /**
     * Looked up by name at run time; getIdentifier gives 0 if the drawable is absent.
     */
    private final int deleteKey = context.getResources().getIdentifier("btn_emoji_delet", "drawable", context.getPackageName());

    @Test
    public void pagesEndWithTheDeleteKeyAndInsertedEmojiDeletesWhole() {
        // With 4 cells per page, each page holds 3 emojis and ends with the delete key at index 3
        // and 7.
        List<Emoji> cells = manager.getEmojiList(context, 4, deleteKey);
        // six emojis in pages of three and a delete key
        assertEquals(8, cells.size());
        assertEquals("delete", cells.get(3).getAlias());
        assertEquals(deleteKey, cells.get(7).getResId());

        Emoji smile = cells.get(0);
        EditText input = new EditText(context);
        input.setText("hi");
        Editable text = input.getText();
        text.insert(2, manager.getEmojiSpan(context, smile.getResId(), smile.getAlias()));
        assertEquals("hi" + smile.getAlias(), text.toString());
        assertEquals(1, text.getSpans(0, text.length(), ImageSpan.class).length);
        // Deleting after an emoji removes its whole alias. Deleting after plain text removes one
        // char.
        assertEquals(smile.getAlias().length(), manager.getDeleteLength(text.toString()));
        assertEquals(1, manager.getDeleteLength("hi"));
    }

    @Test
    public void receivedTextShowsEachAliasAsItsImage() {
        // With 7 cells per page, index 1 is an emoji, not the delete key.
        String alias = manager.getEmojiList(context, 7, deleteKey).get(1).getAlias();
        Spanned shown = (Spanned) manager.parse(context, alias + " ok " + alias);
        ImageSpan[] images = shown.getSpans(0, shown.length(), ImageSpan.class);
        assertEquals(2, images.length);
        // Each image span covers exactly the alias's characters.
        assertEquals(alias.length(), shown.getSpanEnd(images[0]) - shown.getSpanStart(images[0]));
    }
}
