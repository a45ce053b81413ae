/*
 * Decodes a complete GIF into a list of screen-sized bitmaps. read loads the whole stream and
 * walks its blocks from the header on. For each image, it re-encodes the header, the latest
 * graphic control extension and that image as a one-frame GIF, which BitmapFactory decodes, and
 * composeFrame then paints the result over the previous frame. Parsing state lives in instance
 * fields that reset clears at the start of read, so frames should be fetched with getFrame only
 * after read returns.
 */
package com.selterel.util.misc;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GifDecoder {
    private static final String TAG = GifDecoder.class.getSimpleName();

    /**
     * n 5 with minlength 2 gives "05", and n 0x1AB gives "AB", because longer results keep only
     * their last minlength digits.
     */
    public static String toPaddedHex(int n, int minlength) {
        String hex = Integer.toHexString(n).toUpperCase();
        if (hex.length() < minlength) while (hex.length() < minlength) hex = "0" + hex;
        else if (hex.length() > minlength) hex = hex.substring(hex.length() - minlength);
        return hex;
    }

    /**
     * Reads in 1024-byte chunks until end of stream, then closes the stream; a failure on close is
     * only printed. The whole input is held in memory.
     */
    public static byte[] readFully(InputStream stream) throws IOException, OutOfMemoryError {
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        int count;
        while ((count = stream.read(buffer)) != -1) output.write(buffer, 0, count);
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return output.toByteArray();
    }

    /**
     * GIF header plus logical screen descriptor: 13 bytes, with the signature in the first three
     * and width and height as little-endian pairs at 6 and 8.
     */
    private class LogicalScreenDescriptor {
        public byte[] data;
        public int size;

        public LogicalScreenDescriptor(byte[] data, int offset) {
            boolean sorted;

            int variables;


            sorted = (data[offset + 10] & 0x80) != 0;
            variables = (data[offset + 10] & 0x07);
            size = 13;
            // When the high bit of the packed byte at 10 is set, a colour table of 3 * 2^(n+1)
            // bytes follows, where n is the low three bits. For n 1 that adds 12 bytes, giving a
            // size of 25.
            if (sorted != false) {
                size = (int) (size + 3 * Math.pow(2, variables + 1));
            }

            this.data = new byte[size];
            // If data is shorter than size this throws IndexOutOfBoundsException, which read turns
            // into an IOException.
            System.arraycopy(data, offset, this.data, 0, size);
        }

        public String signature() {
            return new String(this.data, 0, 3);
        }

        public int width() {
            return (this.data[6] & 0xFF) + ((this.data[7] & 0xFF) << 8);
        }

        public int height() {
            return (this.data[8] & 0xFF) + ((this.data[9] & 0xFF) << 8);
        }
    }

    /**
     * Covers a whole image block: the 10-byte descriptor from the separator on, an optional local
     * colour table, then the code-size byte and the data sub-blocks up to their zero terminator,
     * so the copy can be written out again unchanged.
     */
    private class ImageDescriptor {
        public byte[] data;
        public int size;

        public ImageDescriptor(byte[] data, int offset) {

            boolean sorted;

            int variables;

            sorted = (data[offset + 9] & 0x80) != 0;
            variables = (data[offset + 9] & 0x07);
            size = 10;
            if (sorted != false) {
                size = (int) (size + 3 * Math.pow(2, variables + 1));
            }

            // Skips the one byte before the sub-blocks. Each sub-block starts with its length, and
            // a zero length ends the chain. With no table and lengths 3 then 0, size goes 11, 12,
            // 15, 16.
            size += 1;
            int codeSize = data[size + offset] & 0xFF;
            size += 1;

            while (codeSize != 0) {
                size = size + codeSize;
                codeSize = data[size + offset] & 0xFF;
                size += 1;
            }
            this.data = new byte[size];
            System.arraycopy(data, offset, this.data, 0, size);
        }

        public int width() {
            return (this.data[5] & 0xFF) + ((this.data[6] & 0xFF) << 8);
        }

        public int height() {
            return (this.data[7] & 0xFF) + ((this.data[8] & 0xFF) << 8);
        }
    }

    /**
     * Fixed 8-byte graphic control extension. The packed byte at 3 holds the disposal method and
     * transparency flag, and bytes 4 and 5 hold the little-endian delay in hundredths of a second.
     */
    private class GraphicControlExtension {
        public byte[] data;
        public int size;

        public GraphicControlExtension(byte[] data, int offset) {
            this.size = 8;
            this.data = new byte[this.size];
            System.arraycopy(data, offset, this.data, 0, this.size);
        }

        public int reserved() {
            return (this.data[3] & 0xE0) >> 5;
        }

        public int disposalMethod() {
            return (this.data[3] & 0x1C) >> 2;
        }

        public int userInputFlag() {
            return (this.data[3] & 0x02) >> 1;
        }

        public int transparentFlag() {
            return this.data[3] & 0x01;
        }

        public int delayTime() {
            return (this.data[4] & 0xFF) + ((this.data[5] & 0xFF) << 8);
        }

        /**
         * Rewrites the packed byte from the field values with the low transparency bit set; the
         * hex round trip keeps the result within one byte.
         */
        public void enableTransparency() {
            int newField = reserved() | disposalMethod() | userInputFlag() | 0x01;
            this.data[3] = (byte) Integer.parseInt(toPaddedHex(newField, 2), 16);
        }
    }

    /**
     * Plain text extension: 15 fixed bytes, then sub-blocks, which are skipped the same way as
     * image data.
     */
    private class PlainTextBlock {
        public byte[] data;
        public int size;

        public PlainTextBlock(byte[] data, int offset) {
            this.size = 15;
            int blockSize = data[size + offset] & 0xFF;
            size += 1;
            while (blockSize != 0) {
                size = size + blockSize;
                blockSize = data[size + offset] & 0xFF;
                size += 1;
            }
            this.data = new byte[size];
            System.arraycopy(data, offset, this.data, 0, size);
        }
    }

    /**
     * Comment extension: the introducer and label, then sub-blocks.
     */
    private class CommentBlock {
        public byte[] data;
        public int size;

        public CommentBlock(byte[] data, int offset) {
            this.size = 2;
            int blockSize = data[this.size + offset] & 0xFF;
            this.size += 1;
            while (blockSize != 0) {
                this.size = this.size + blockSize;
                blockSize = data[this.size + offset] & 0xFF;
                this.size += 1;
            }
            this.data = new byte[this.size];
            System.arraycopy(data, offset, this.data, 0, this.size);
        }
    }

    /**
     * Application extension: 14 fixed bytes, then sub-blocks. Only its size is used.
     */
    private class ApplicationExtension {
        public byte[] data;
        public int size;

        public ApplicationExtension(byte[] data, int offset) {
            this.size = 14;
            int blockSize = data[size + offset] & 0xFF;
            size += 1;
            while (blockSize != 0) {
                size = size + blockSize;
                blockSize = data[size + offset] & 0xFF;
                size += 1;
            }
            this.data = new byte[size];
            System.arraycopy(data, offset, this.data, 0, size);
        }
    }


    @SuppressLint("NewApi")
	private Bitmap composeFrame() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            stream.write(header.data);

            if (graphicControl != null) {
                // This changes the stored extension itself, so the change also applies to later
                // frames that reuse it.
                if ((screenWidth != imageDescriptor.width() ||
                        screenHeight != imageDescriptor.height()) && graphicControl.transparentFlag() == 0) {

                    graphicControl.enableTransparency();
                }
                // graphicControl is not cleared between frames, so a frame without its own
                // extension is encoded with the last one read.
                stream.write(graphicControl.data);
            }

            stream.write(imageDescriptor.data);
            // Ends the one-frame stream with the GIF trailer byte, so BitmapFactory sees a
            // complete file.
            stream.write(0x3B);
            stream.flush();

            BitmapFactory.Options options = new BitmapFactory.Options();
            // The decoded bitmap is mutable and uses RGB_565, two bytes per pixel.
            options.inMutable = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            Bitmap componentImage = BitmapFactory.decodeStream(
                    new BufferedInputStream(new ByteArrayInputStream(stream.toByteArray())));

            if (componentImage != null) {
                // Each new image is drawn at 0,0 over the previous frame on a new screen-sized
                // bitmap, so frames build on each other.
                if (previousFrame != null) {
                    Bitmap composedImage = Bitmap.createBitmap(screenWidth, screenHeight,
                            Bitmap.Config.RGB_565);
                    Canvas cv = new Canvas(composedImage);
                    cv.drawBitmap(previousFrame, 0, 0, null);
                    cv.drawBitmap(componentImage, 0, 0, null);
                    return composedImage;
                } else {
                    return componentImage;
                }
            }
            // If decoding fails, the previous frame is reused, or null for the first image.
            return previousFrame != null ? previousFrame : null;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns status: 0 after a full parse, 1 when the signature is not GIF, and 2 for a null
     * stream. Truncated data and unknown block types end in IOException.
     */
    public int read(InputStream is) throws IOException {
        reset();
        if (is == null) {
            status = 2;
        } else {
            byte[] data = readFully(is);
            try {
                header = new LogicalScreenDescriptor(data, offset);
                offset += header.size;
                screenWidth = header.width();
                screenHeight = header.height();
                if (!header.signature().equals("GIF")) {
                    return 1;
                } else {
                    // Walks block by block until the trailer byte. Each branch moves offset past
                    // its block, so offset always points at the next block's first byte.
                    while (data[offset] != (byte) 0x3B) {
                        // Image separator: a complete frame is decoded and stored here.
                        if (data[offset] == (byte) 0x2C) {
                            imageDescriptor = new ImageDescriptor(data, offset);
                            offset += imageDescriptor.size;
                            frameCount++;
                            // Disposal 3 bases the frame on the one before the previous.
                            // frameCount is already incremented, so for the third image n is 1 and
                            // getFrame(0) becomes the base; for the first two images the base is
                            // null. Other disposals keep the last composed frame that
                            // saveFrameState set.
                            if (this.lastDisposal > 0) {
                                if (lastDisposal == 3) {
                                    int n = frameCount - 2;
                                    if (n > 0) {
                                        previousFrame = getFrame(n - 1);
                                    } else {
                                        previousFrame = null;
                                    }
                                }
                            }
                            this.currentFrame = composeFrame();
                            frames.add(new GifFrame(currentFrame, this.frameDelay));
                            saveFrameState();
                        } else if (data[offset] == 0x21) {
                            if (data[offset + 1] == (byte) 0xF9) {
                                graphicControl = new GraphicControlExtension(data, offset);
                                offset += graphicControl.size;
                                // A disposal of 0 is stored as 1, so every image preceded by an
                                // extension passes the lastDisposal > 0 check.
                                disposal = graphicControl.disposalMethod();
                                if (disposal == 0) {
                                    disposal = 1;
                                }
                                // The delay is read in hundredths of a second, and times 10 gives
                                // milliseconds, so 5 becomes 50.
                                frameDelay = graphicControl.delayTime() * 10;
                            } else if (data[offset + 1] == (byte) 0xFF) {
                                // Application, comment and plain text extensions are skipped
                                // whole.
                                ApplicationExtension ext = new ApplicationExtension(data, offset);
                                offset += ext.size;
                            } else if (data[offset + 1] == (byte) 0xFE) {
                                CommentBlock comment = new CommentBlock(data, offset);
                                offset += comment.size;
                            } else if (data[offset + 1] == 0x01) {
                                PlainTextBlock ptb = new PlainTextBlock(data, offset);
                                offset += ptb.size;
                            } else {
                                // Any other extension label is treated as malformed data.
                                throw new IOException();
                            }
                        } else {
                            throw new IOException();
                        }
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                // Out-of-range reads from short data, including those inside the block
                // constructors, all become one IOException.
                throw new IOException("truncated or malformed GIF data", e);
            }
        }
        return status;
    }

    public Bitmap getFirstFrame() {
        return getFrame(0);
    }

    /**
     * The index wraps modulo frameCount, so with 3 frames getFrame(4) returns frame 1; with no
     * frames it returns null.
     */
    public Bitmap getFrame(int n) {
        Bitmap frame = null;
        if (frameCount > 0) {
            n = n % frameCount;
            frame = frames.get(n).bitmap;
        }
        return frame;
    }

    /**
     * Called by read, so each stream starts at offset 0 with no frames.
     */
    protected void reset() {
        this.status = 0;
        this.frameCount = 0;
        this.frames = new ArrayList<GifFrame>();
        this.offset = 0;
        this.currentFrame = null;
        this.previousFrame = null;
        this.graphicControl = null;
        this.disposal = 0;
        this.lastDisposal = 0;
        this.frameDelay = 0;
    }

    /**
     * Result code returned by read.
     */
    protected int status;
    protected int screenWidth, screenHeight;
    protected ArrayList<GifFrame> frames;
    protected int frameCount;
    protected Bitmap currentFrame;
    protected int disposal = 0;
    protected int lastDisposal = 0;
    protected int frameDelay = 0;
    protected Bitmap previousFrame;
    private final GifDecoder self = this;
    private LogicalScreenDescriptor header;
    private GraphicControlExtension graphicControl;
    private ImageDescriptor imageDescriptor;
    private int offset = 0;

    /**
     * Run after each frame: the frame becomes the base for the next one, and disposal and delay
     * reset, so a next image without its own extension gets delay 0.
     */
    protected void saveFrameState() {
        this.lastDisposal = this.disposal;
        this.previousFrame = this.currentFrame;
        this.disposal = 0;
        this.frameDelay = 0;
    }


    /**
     * One decoded frame and its delay in milliseconds; frames holds these in file order.
     */
    private static class GifFrame {
        public Bitmap bitmap;
        public int delay;

        public GifFrame(Bitmap bitmap, int delay) {
            this.bitmap = bitmap;
            this.delay = delay;
        }
    }

}
