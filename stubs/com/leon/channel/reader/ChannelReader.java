package com.leon.channel.reader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the channel reader of the VasDolly packaging tool (not served by a registry): reads
 * the release channel that packaging wrote into an apk, from the zip comment (v1 signing) or from
 * the channel entry of the apk signing block (v2). Only the members the app calls; null where the
 * file holds no channel.
 */
public final class ChannelReader {

    private static final byte[] V1_MAGIC = "ltlovezh".getBytes(StandardCharsets.UTF_8);
    private static final int CHANNEL_BLOCK_ID = 0x881155ff;
    private static final long SIGNING_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long SIGNING_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;

    private ChannelReader() {
    }

    /** The channel in the zip comment: channel bytes, their length (2 bytes), then the magic. */
    public static String getChannelByV1(File apk) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            byte[] comment = readComment(file);
            int n = comment == null ? 0 : comment.length;
            if (n < V1_MAGIC.length + 2) {
                return null;
            }
            for (int i = 0; i < V1_MAGIC.length; i++) {
                if (comment[n - V1_MAGIC.length + i] != V1_MAGIC[i]) {
                    return null;
                }
            }
            int lengthAt = n - V1_MAGIC.length - 2;
            int length = (comment[lengthAt] & 0xff) | (comment[lengthAt + 1] & 0xff) << 8;
            if (length > lengthAt) {
                return null;
            }
            return new String(comment, lengthAt - length, length, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The channel entry (id 0x881155ff) of the apk signing block before the central directory. */
    public static String getChannelByV2(File apk) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long eocd = findEndOfCentralDirectory(file);
            if (eocd < 0) {
                return null;
            }
            ByteBuffer end = read(file, eocd, 22);
            long centralDirectory = end.getInt(16) & 0xffffffffL;
            if (centralDirectory < 32) {
                return null;
            }
            ByteBuffer footer = read(file, centralDirectory - 24, 24);
            if (footer.getLong(8) != SIGNING_BLOCK_MAGIC_LO || footer.getLong(16) != SIGNING_BLOCK_MAGIC_HI) {
                return null;
            }
            long size = footer.getLong(0);
            long start = centralDirectory - size - 8;
            if (size < 24 || start < 0) {
                return null;
            }
            ByteBuffer pairs = read(file, start + 8, (int) (size - 24));
            while (pairs.remaining() >= 12) {
                long pairLength = pairs.getLong();
                int id = pairs.getInt();
                int valueLength = (int) pairLength - 4;
                if (valueLength < 0 || valueLength > pairs.remaining()) {
                    return null;
                }
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueLength];
                    pairs.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pairs.position(pairs.position() + valueLength);
            }
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] readComment(RandomAccessFile file) throws IOException {
        long eocd = findEndOfCentralDirectory(file);
        if (eocd < 0) {
            return null;
        }
        int length = read(file, eocd + 20, 2).getShort(0) & 0xffff;
        byte[] comment = new byte[length];
        file.seek(eocd + 22);
        file.readFully(comment);
        return comment;
    }

    private static long findEndOfCentralDirectory(RandomAccessFile file) throws IOException {
        long length = file.length();
        for (long at = length - 22; at >= 0 && at >= length - 22 - 0xffff; at--) {
            if (read(file, at, 4).getInt(0) == 0x06054b50) {
                return at;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long at, int length) throws IOException {
        byte[] bytes = new byte[length];
        file.seek(at);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
