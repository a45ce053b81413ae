package com.mivaro.request.params;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mivaro.sports.chat.entity.BoxGuessEntity;
import com.mivaro.sports.comment.entity.request.LikeParams;

import org.junit.Test;

import java.util.Map;

public class ParamsEncoderTest {

    @Test
    public void likeRequestSendsItsSetFieldsEncoded() {
        LikeParams params = new LikeParams();
        params.likeType = "1";
        params.topicId = "t 1";
        // A space and an "&" check the encoding: "t 1" becomes "t+1" and "c&2" becomes "c%262".
        params.commentId = "c&2";
        params.setTag("tag-not-sent");

        Map<String, String> map = ParamsEncoder.toParamMap(params);

        assertEquals("1", map.get("likeType"));
        // Unset fields, such as userId, are left out, and the tag is never sent.
        assertFalse(map.containsKey("userId"));
        assertFalse(map.containsKey("tag"));
        // The expected string fixes the order likeType, topicId, commentId.
        assertEquals("likeType=1&topicId=t+1&commentId=c%262", ParamsEncoder.toQueryString(map));
    }

    @Test
    public void ignoredFieldsStayOutOfTheJson() {
        BoxGuessEntity entity = new BoxGuessEntity();
        entity.title = "q";
        entity.selectedId = 2;

        // selectedId is set but must not appear in the JSON.
        assertEquals("{\"title\":\"q\"}", ParamsEncoder.toJson(entity));
    }
}
