/*
 * Round-trips IMPack through the byte format that IMPack.create reads from a DataInputStream. The
 * write helper encodes a pack as a big-endian protoId and remaining length, followed by opCode,
 * senderId, seqId and body only when that length is positive. Packs are stacked in one buffer and
 * read back in order, which proves each read consumes exactly its own bytes. Rejected input must
 * raise IMException with error code 3.
 */
package com.calvavel.im.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.calvavel.im.error.IMException;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class IMPackTest {

    /** The wire form readStream expects: protoId, length, then opCode, senderId, seqId and body. */
    private static void write(DataOutputStream out, IMPack p) throws IOException {
        out.writeInt(p.getProtoId());
        out.writeInt(p.getRemaining());
        if (p.getRemaining() > 0) {
            out.writeInt(p.getOpCode());
            out.writeLong(p.getSenderId());
            out.writeLong(p.getSeqId());
            if (p.getBody() != null) out.write(p.getBody());
        }
    }

    private static DataInputStream in(ByteArrayOutputStream bytes) {
        return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
    }

    @Test
    public void authAckAndHeartPacksSurviveTheWire() throws Exception {
        AuthBody auth = new AuthBody();
        auth.uid = 77;
        auth.device = "phone";
        // The token contains a quote, so the test also checks that getMsg's JSON escapes it as a
        // backslash quote.
        auth.token = "t\"k";
        IMPack sent = IMPack.createAuthPack(auth).setSenderId(5).setSeqId(9);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        write(out, sent);
        write(out, IMPack.createHeartPack());
        write(out, IMPack.createAckPack(sent));

        DataInputStream in = in(bytes);
        IMPack got = IMPack.create(in);
        assertEquals("{\"uid\":77,\"device\":\"phone\",\"token\":\"t\\\"k\"}", got.getMsg());
        assertEquals(0, got.getOpCode());
        assertEquals(9, got.getSeqId());
        IMPack heart = IMPack.create(in);
        assertTrue(heart.isHeartPack());
        assertFalse(heart.hasPack());
        IMPack ack = IMPack.create(in);
        // The ack carries the auth pack's sender id 5, set above, with op code 5, and has no valid
        // body.
        assertEquals(5, ack.getOpCode());
        assertEquals(5, ack.getSenderId());
        assertFalse(ack.isBodyValid());
    }

    @Test
    public void anUnknownProtocolIsSkippedAndTheNextPackStillReads() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // A hand-written pack, protocol 4096 with a 24-byte zero body, which create must read past
        // completely so that the 1025 pack after it lines up.
        out.writeInt(4096);
        out.writeInt(24);
        out.write(new byte[24]);
        write(out, new IMPack().setProtoId(1025).setOp(3).setText("hi").create());

        DataInputStream in = in(bytes);
        IMPack skipped = IMPack.create(in);
        assertFalse(skipped.hasPack());
        IMPack next = IMPack.create(in);
        assertEquals("hi", next.getMsg());
        assertArrayEquals("hi".getBytes("UTF-8"), next.getBody());
    }

    @Test
    public void aBodyArrivingInPiecesStillReads() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        write(new DataOutputStream(bytes), new IMPack().setProtoId(1025).setOp(3).setText("hello").create());
        // A socket hands the body over in segments; this one gives at most 2 bytes per read.
        InputStream segments = new FilterInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                return super.read(b, off, Math.min(len, 2));
            }
        };

        assertEquals("hello", IMPack.create(new DataInputStream(segments)).getMsg());
    }

    private static void assertRejected(byte[] wire) {
        try {
            IMPack.create(new DataInputStream(new ByteArrayInputStream(wire)));
            // fail() throws an AssertionError that the IMException catch does not take, so a
            // create that returns normally fails the test.
            fail();
        } catch (IMException e) {
            assertEquals(3, e.getErrCode());
        }
    }

    @Test
    public void oversizedTruncatedAndEmptyPacksAreRejected() throws Exception {
        ByteArrayOutputStream big = new ByteArrayOutputStream();
        new DataOutputStream(big).writeInt(1025);
        // Only the eight header bytes are written, and a length one past MAX_PACK_SIZE must still
        // give code 3.
        new DataOutputStream(big).writeInt(IMPack.MAX_PACK_SIZE + 1);
        assertRejected(big.toByteArray());

        ByteArrayOutputStream cut = new ByteArrayOutputStream();
        write(new DataOutputStream(cut), new IMPack().setProtoId(1025).setOp(1).setText("hello").create());
        byte[] whole = cut.toByteArray();
        // Dropping the last 3 bytes leaves "he" of the 5-byte body, so the stream ends partway
        // through the body.
        byte[] truncated = new byte[whole.length - 3];
        System.arraycopy(whole, 0, truncated, 0, truncated.length);
        assertRejected(truncated);

        // An empty stream fails on the very first protoId read and must also map to code 3.
        assertRejected(new byte[0]);
    }
}
