/*
 * Models one socket packet, parsing it from a stream or building it through factories and fluent
 * setters. A packet starts with an int protocol id and an int remaining length. For accepted ids,
 * a 20-byte base follows, made of an int opcode, a long sender id and a long sequence id, and then
 * the body. readStream checks that exactly remaining bytes were consumed. On the building side,
 * create and the body setters recompute remaining from the body.
 */
package com.calvavel.im.data;

import com.calvavel.im.error.IMException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;

/**
 * socket 包实体
 *
 */
public class IMPack implements Serializable {

    /** 协议ID集合 */
    public static final int[] ACC_PROTOID_ARR = new int[] {
        1025,
        2049
    };

    /** 数据包最大长度 */
    public static final int MAX_PACK_SIZE = 1044;

    /** 最大Body长度 */
    public static final int MAX_BODY_SIZE = 1024;

    /** Base长度，指除去Body外的长度，4 + 16 = 20 */
    public static final int BASE_SIZE = 20;

    /** 协议ID */
    private int protoId;

    /**
     * Bytes after the length field: 20 plus the body length for data packets, 0 for heartbeat and
     * heartbeat reply, or the value read from the stream.
     */
    private int remaining; // 剩余数据长度

    /**
     * Stays -1 until a base is read or an opcode is set, which is what hasPack tests.
     */
    private int opCode = -1;

    /** 来自何处ID */
    private long senderId;

    /** 消息序列Id */
    private long seqId;

    /** 消息体 */
    private byte[] body;

    /** 消息是否未读 */
    private boolean isUnread;

    /**
     * 读取数据体
     */
    private int readPayload(DataInputStream dis) throws IOException {
        int total = 0;

        // Only ids in ACC_PROTOID_ARR with at least 20 bytes are parsed. A shorter or unknown
        // packet has its remaining bytes consumed by skipping, so the next read starts at the
        // following header.
        if (isAccProtoId(protoId) && remaining >= BASE_SIZE) {
            opCode = dis.readInt();
            senderId = dis.readLong();
            seqId = dis.readLong();
            total += BASE_SIZE;

            // Example: remaining 30 leaves a 10-byte body, while remaining exactly 20 leaves 0 and
            // body stays null.
            final int bodyLen = remaining - BASE_SIZE;
            total += readBody(dis, bodyLen);
        } else {
            total = skipBytes(dis, remaining);
        }
        return total;
    }

    private int readBody(DataInputStream dis, int bodyLen) throws IOException {
        int total = 0;
        if (bodyLen > 0) {
            body = new byte[bodyLen];
            // readFully waits for the whole body across segments; end of stream throws
            // EOFException.
            dis.readFully(body);
            total += bodyLen;
        }
        return total;
    }

    private static String quote(String s) {
        // Backslashes are escaped before quotes so the backslash added in front of each quote is
        // not doubled; null is written as an empty quoted string.
        String value = s == null ? "" : s.replace("\\", "\\\\").replace("\"", "\\\"");
        return "\"" + value + "\"";
    }

    /**
     * 更新报文的剩余长度，心跳包为0
     */
    private void updateRemaining() {
        if (isHeartPack() || isHeartReply()) {
            remaining = 0;
        } else {
            remaining = BASE_SIZE +
                (body == null ? 0
                    : body.length);
        }
    }

    /**
     * 判断协议Id是否有效
     */
    private static boolean isAccProtoId(int protoId) {
        for (int i : ACC_PROTOID_ARR) {
            if (i == protoId) {
                return true;
            }
        }
        return false;
    }

    private int skipBytes(DataInputStream dis, int remaining) throws IOException {
        int total = 0;
        // Reads one byte at a time and stops early at end of stream, so a short stream returns
        // less than remaining and readStream rejects the packet.
        while (total < remaining && dis.read() != -1) {
            total++;
        }
        return total;
    }

    /**
     * 验证报文大小
     */
    public static boolean checkPackSize(int size) {
        // 1044 is the 20-byte base plus the 1024-byte body limit; negative lengths are rejected
        // too.
        return size >= 0 && size <= MAX_PACK_SIZE;
    }


    public static IMPack create(DataInputStream dis) throws IMException {
        return new IMPack().readStream(dis);
    }

    /**
     * 创建一个AckPack，向服务器返回ack响应（发送ackmsg）
     */
    public static IMPack createAckPack(IMPack pack) {
        // The ack echoes the received packet's sender and sequence ids with opcode 5 and no body,
        // so create sets remaining to 20.
        return new IMPack()
            .setProtoId(1025)
            .setOp(5)
            .setSenderId(pack.getSenderId())
            .setSeqId(pack.getSeqId())
            .create();
    }

    // 认证包
    public static IMPack createAuthPack(AuthBody authBody) {
        if (authBody == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        // Builds the JSON by hand, with device and token passed through quote. Example: uid 7,
        // device a and token b give a 34-byte body and remaining 54.
        sb.append("{\"uid\":")
            .append(authBody.uid).append(",")
            .append("\"device\":").append(quote(authBody.device)).append(",")
            .append("\"token\":").append(quote(authBody.token))
            .append("}");

        return new IMPack()
            .setText(sb.toString())
            .setOp(0)
            .setProtoId(1025)
            .create();
    }

    public static IMPack createHeartPack() {
        // create is not called, so remaining keeps its default 0, the same value updateRemaining
        // would give for protocol 2048.
        return new IMPack()
            .setProtoId(2048);
    }


    public IMPack create() {
        updateRemaining();
        return this;
    }


    public byte[] getBody() {
        return body;
    }

    public String getMsg() {
        String msg = null;
        try {
            msg = new String(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return msg;
    }


    public int getOpCode() {
        return opCode;
    }

    public int getProtoId() {
        return protoId;
    }

    public int getRemaining() {
        return remaining;
    }

    public long getSenderId() {
        return senderId;
    }

    public long getSeqId() {
        return seqId;
    }

    public boolean hasPack() {
        // True once an opcode has been read or set; heartbeats and skipped packets keep -1.
        return opCode >= 0;
    }

    public boolean isBodyValid() {
        return body != null;
    }

    /** 心跳包 */
    public boolean isHeartPack() {
        return protoId == 2048;
    }

    /** 心跳回复包 */
    public boolean isHeartReply() {
        return protoId == 2049;
    }


    public boolean isUnread() {
        return isUnread;
    }

    /**
     * 读取输入流
     */
    public IMPack readStream(DataInputStream dis) throws IMException {
        try {
            // 开始读取数据
            protoId = dis.readInt();

            // 读取数据包的长度
            remaining = dis.readInt();
            // Checked before any payload is read, so a corrupt length cannot make readBody
            // allocate more than 1024 bytes.
            if (!checkPackSize(remaining)) {
                throw new IMException(5, "read invalid pack");
            }

            if (remaining > 0) {
                // 读取数据体
                int total = readPayload(dis);
                // A mismatch can only come from the skip path hitting end of stream, because
                // readFully in the parse path throws instead.
                final boolean isTotalRemaining = remaining == total;

                // 如果剩余的数据总长度 与 读取总数据的长度不相等，说明读取失败
                if (!isTotalRemaining) {
                    throw new IMException(5, "read invalid pack");
                }
            }
        } catch (Exception e) {
            // Every failure is caught here, including the two invalid-pack exceptions thrown
            // above, and rethrown as type 3 with the original exception as its cause.
            throw new IMException(3, e);
        }
        return this;
    }

    public IMPack setBody(byte[] body) {
        this.body = body;
        // Recomputing here keeps remaining in step with the body; a null body counts as empty,
        // giving 20.
        updateRemaining();
        return this;
    }

    public IMPack setOp(int opCode) {
        this.opCode = opCode;
        return this;
    }


    public IMPack setProtoId(int protoId) {
        this.protoId = protoId;
        return this;
    }

    public IMPack setSenderId(long senderId) {
        this.senderId = senderId;
        return this;
    }

    public IMPack setSeqId(long seqId) {
        this.seqId = seqId;
        return this;
    }

    public IMPack setText(String text) {
        try {
            body = text.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        updateRemaining();
        return this;
    }

    public void setUnread(boolean unread) {
        isUnread = unread;
    }

    @Override
    public String toString() {
        return "IMPack{" +
            "protoId=" + protoId +
            ", remaining=" + remaining +
            ", opCode=" + opCode +
            ", senderId=" + senderId +
            ", seqId=" + seqId +
            ", body=" + (body == null ? "null" : new String(body)) +
            '}';
    }
}
