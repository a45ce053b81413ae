package com.mivaro.sports.modulepublic.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class ProgressResponseBodyTest {

    @Test
    public void readingAPictureReportsTheBytesSoFarAndTheEnd() throws Exception {
        // There are 20000 zero bytes. More than one report shows that progress is sent while
        // reading and not only at the end.
        byte[] picture = new byte[20000];
        final List<long[]> reports = new ArrayList<>();
        ResponseBody body = new ProgressResponseBody(ResponseBody.create(MediaType.parse("image/jpeg"), picture),
                (bytesRead, contentLength, done) -> reports.add(new long[]{bytesRead, contentLength, done ? 1 : 0}));

        assertEquals(20000, body.bytes().length);

        // The last report must give bytes read equal to the content length, 20000, with done set.
        long[] last = reports.get(reports.size() - 1);
        assertEquals(20000, last[0]);
        assertEquals(20000, last[1]);
        assertEquals(1, last[2]);
        assertTrue(reports.size() > 1);
    }
}
