package com.selterel.util.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class GifDecoderTest {

    /**
     * Appended once per frame. The image descriptor's packed byte is 0, so the frame has no local
     * color table and uses the global one.
     */
    private static final int[] FRAME = {
            0x21, 0xF9, 0x04, 0x00, 0x0A, 0x00, 0x00, 0x00,             // graphic control, 100 ms
            0x2C, 0, 0, 0, 0, 0x02, 0x00, 0x01, 0x00, 0x00,             // image 2x1 at 0,0
            0x02, 0x02, 0x44, 0x0A, 0x00};                               // LZW: clear, 0, 1, end

    /** A 2x1 GIF (one red, one blue pixel) with the given number of frames. */
    private static byte[] gif(int frames) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("GIF89a".getBytes(), 0, 6);
        // Logical screen 2x1. Packed byte 0x80 sets a global color table of 2 entries, whose
        // colors follow: red (FF 00 00), then blue (00 00 FF).
        int[] head = {0x02, 0x00, 0x01, 0x00, 0x80, 0x00, 0x00, 0xFF, 0x00, 0x00, 0x00, 0x00, 0xFF};
        for (int b : head) out.write(b);
        for (int f = 0; f < frames; f++) for (int b : FRAME) out.write(b);
        out.write(0x3B);
        return out.toByteArray();
    }

    @Test
    public void decodesEachFrameOfATinyGif() throws Exception {
        GifDecoder decoder = new GifDecoder();
        // Status 0 means success. The third test expects 1 for a bad signature and 2 for a null
        // stream.
        assertEquals(0, decoder.read(new ByteArrayInputStream(gif(2))));
        assertEquals(2, decoder.frameCount);
        Bitmap first = decoder.getFirstFrame();
        assertNotNull(first);
        assertEquals(2, first.getWidth());
        assertEquals(1, first.getHeight());
        assertEquals(Color.RED, first.getPixel(0, 0));
        assertEquals(Color.BLUE, first.getPixel(1, 0));
        // Index 3 is past the last of two frames, and frame 1 is expected back for it.
        assertEquals(decoder.getFrame(1), decoder.getFrame(3));
    }

    @Test
    public void oneDecoderReadsOneGifAfterAnother() throws Exception {
        GifDecoder decoder = new GifDecoder();
        decoder.read(new ByteArrayInputStream(gif(2)));
        // Only one frame may be counted, so nothing from the first read may carry over.
        assertEquals(0, decoder.read(new ByteArrayInputStream(gif(1))));
        assertEquals(1, decoder.frameCount);
    }

    @Test
    public void badInputIsReportedNotDecoded() throws Exception {
        assertEquals(2, new GifDecoder().read(null));
        byte[] png = gif(1);
        png[0] = 'P';
        assertEquals(1, new GifDecoder().read(new ByteArrayInputStream(png)));

        byte[] whole = gif(1);
        // Dropping the last 4 bytes removes the trailer and the end of the image data, so the
        // stream ends inside a block. That is thrown, not returned as a status.
        byte[] cut = new byte[whole.length - 4];
        System.arraycopy(whole, 0, cut, 0, cut.length);
        try {
            new GifDecoder().read(new ByteArrayInputStream(cut));
            fail();
        } catch (IOException expected) {
        }
        // Offset 19 is 6 signature bytes plus 13 header bytes, which is the first byte of the
        // first frame: its 0x21 extension introducer.
        byte[] unknown = gif(1);
        unknown[19] = 0x55;   // a block that is neither image nor extension
        try {
            new GifDecoder().read(new ByteArrayInputStream(unknown));
            fail();
        } catch (IOException expected) {
        }
    }
}
