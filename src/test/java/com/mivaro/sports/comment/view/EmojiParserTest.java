package com.mivaro.sports.comment.view;

import static org.junit.Assert.assertEquals;

import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmojiParserTest {

    @Test
    public void knownEmojiNamesBecomePicturesAndOthersStayText() {
        // Only [点赞] gets a picture, over chars 2 to 6 with its brackets. The unknown name gets no
        // span, and the text itself is never changed.
        SpannableStringBuilder text = EmojiParser.replaceEmoji(RuntimeEnvironment.getApplication(), 30,
                "好球[点赞][不存在]");

        ImageSpan[] spans = text.getSpans(0, text.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(2, text.getSpanStart(spans[0]));
        assertEquals(6, text.getSpanEnd(spans[0]));
        assertEquals("好球[点赞][不存在]", text.toString());
    }
}
