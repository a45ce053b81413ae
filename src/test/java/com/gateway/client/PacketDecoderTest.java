package com.gateway.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.ByteBuffer;

import org.junit.Test;

public class PacketDecoderTest {

    @Test
    public void decodesARefusedConnack() throws Exception {
        ByteBuffer buffer = ByteBuffer.allocate(10);
        // Type byte, 4-byte id, 1-byte return code, 4-byte keep-alive: 1+4+1+4 = 10 bytes, exactly
        // the allocation.
        buffer.put((byte) PacketDecoder.Packet.CONNACK).putInt(7).put((byte) 3).putInt(60);
        buffer.flip();

        PacketDecoder.ConnackPacket connack = (PacketDecoder.ConnackPacket) PacketDecoder.decode(buffer);

        assertEquals(7, connack.messageId);
        assertEquals(60, connack.keepAlivePeriod);
        assertFalse(connack.isAccepted());
        // The return code indexes ConnectReturnCode by ordinal, so reordering the enum changes
        // this mapping.
        assertEquals(ConnectReturnCode.SERVER_UNAVAILABLE, ConnectReturnCode.values()[connack.returnCode]);
    }

    @Test
    public void connectPacketReadsBackWhatItWrote() throws Exception {
        PacketDecoder.ConnectPacket sent = new PacketDecoder.ConnectPacket("client-1", "app", "key");
        // One byte for the type, written by hand below, plus size() for what write emits.
        ByteBuffer buffer = ByteBuffer.allocate(1 + sent.size());
        buffer.put((byte) sent.getType());
        sent.write(buffer);
        // Nothing left over proves that size() matches what write produced.
        assertFalse(buffer.hasRemaining());
        buffer.flip();

        PacketDecoder.ConnectPacket read = (PacketDecoder.ConnectPacket) PacketDecoder.decode(buffer);

        assertEquals(sent.messageId, read.messageId);
        assertEquals("client-1", read.clientIdentifier);
        assertEquals("app", read.app);
        assertEquals("key", read.appKey);
        assertEquals(2, read.protocolVersion);
    }

    @Test(expected = ProtocolException2.class)
    public void unknownTypeIsAProtocolError() throws Exception {
        // 99 is not a known packet type, so decode must throw.
        ByteBuffer buffer = ByteBuffer.wrap(new byte[] {99, 0, 0, 0, 1});
        PacketDecoder.decode(buffer);
    }
}
