/*
 * Turns one framed binary packet from a ByteBuffer into a typed object and lets outgoing packets
 * serialise themselves. decode takes a leading type byte, creates an empty instance of the
 * matching Packet subclass, and then has that instance parse the rest of the buffer with read.
 * Each subclass's write emits the 4-byte message id followed by its own fields, read parses them
 * in the same order, and size returns the byte count that write produces. Strings go through
 * PacketStrings with a two-byte length prefix. The only shared state is the static message-id
 * counter that several constructors advance.
 */
package com.gateway.client;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

class PacketDecoder {
	/**
	 * Consumes exactly one type byte and then passes the buffer to the chosen packet's read. An
	 * unknown type byte throws ProtocolException2 before anything more is read. The buffer
	 * position must be on the type byte when this is called. Publish, client-message and broadcast
	 * packets take every remaining byte as their payload, so the buffer's limit has to mark the
	 * end of this packet.
	 */
	static Packet decode(ByteBuffer buffer) throws ProtocolException2, UnsupportedEncodingException {
		Packet packet;
		switch (buffer.get()) {
		default:
			throw new ProtocolException2();
		case Packet.CONNECT:
			packet = new ConnectPacket();
			break;
		case Packet.CONNACK:
			packet = new ConnackPacket();
			break;
		case Packet.CONNECT_ACK:
			packet = new ConnectAckPacket();
			break;
		case Packet.PUBLISH:
			packet = new PublishPacket();
			break;
		case Packet.BROADCAST:
			packet = new BroadcastPacket();
			break;
		case Packet.CLIENT_MESSAGE:
			packet = new ClientMessagePacket();
			break;
		case Packet.SERVER_ADDRESS:
			packet = new ServerAddressPacket();
			break;
		case Packet.TOPIC:
			packet = new TopicPacket();
			break;
		case Packet.REDIRECT:
			packet = new RedirectPacket();
			break;
		case Packet.SERVER_INFO:
			packet = new ServerInfoPacket();
			break;
		case Packet.CLIENT_INFO:
			packet = new ClientInfoPacket();
			break;
		case Packet.SUBSCRIBE:
			packet = new SubscribePacket();
			break;
		case Packet.UNSUBSCRIBE:
			packet = new UnsubscribePacket();
			break;
		case Packet.PINGREQ: 
			packet = new PingRequestPacket();
			break;
		case Packet.PINGRESP: 
			packet = new PingResponsePacket();
			break;
		case Packet.ACK:
			packet = new AckPacket();
			break;
		case Packet.DISCONNECT:
			packet = new DisconnectPacket();
			break;
		}
		// Fields are filled only here. The no-argument constructors leave them at their defaults,
		// and read also replaces whatever messageId the constructor set.
		packet.read(buffer);
		return packet;
	}

	/**
	 * Base class for packets
	 */
	static abstract class Packet {
		/**
		 * Wire type codes. They are compared with the signed byte from buffer.get(), so each must
		 * be distinct and fit in a byte. write never emits this code, so a matching type byte has
		 * to come before write's output for decode to accept the packet.
		 */
		static final int CONNECT = 1;
		static final int CONNACK = 2;
		static final int CONNECT_ACK = 4;
		static final int PUBLISH = 5;
		static final int BROADCAST = 9;
		static final int CLIENT_MESSAGE = 7;
		static final int SUBSCRIBE = 14;
		static final int UNSUBSCRIBE = 11;
		static final int REDIRECT = 13;
		static final int TOPIC = 15;
		static final int SERVER_ADDRESS = 3;
		static final int SERVER_INFO = 16;
		static final int CLIENT_INFO = 17;
        static final int DISCONNECT = 10;

        static final int PINGREQ = 12;
        static final int PINGRESP = 8;

		static final int ACK = 6;

		/**
		 * Shared by every constructor that calls nextMessageId, across all packet kinds. It starts
		 * at 1.
		 */
		static int messageIdCounter = 1;
		
		/**
		 * Returns the current value and then increments it, so the first three calls give 1, 2 and
		 * 3.
		 */
		static int nextMessageId() {
			return messageIdCounter++;
		}
		
		int messageId;

		Packet(int messageId) {
			this.messageId = messageId;
		}
		
		/**
		 * Used for packets built by decode, whose id of 0 is then replaced by read.
		 */
		Packet() {
			this.messageId = 0;
		}

        abstract int getType();

		/**
		 * Subclasses call this first so that the id always leads their own fields, which matches
		 * the order read uses.
		 */
		void write(ByteBuffer buffer) throws ProtocolException3 {
			buffer.putInt(messageId);
		}

        /**
         * Counts only the id. Subclasses add their own fields, and the type byte that precedes the
         * packet is never included.
         */
        int size() {
            return 4;
        }

		void read(ByteBuffer buffer) throws UnsupportedEncodingException {
            // Reads the 4-byte id that write placed first.
            messageId = buffer.getInt();
        }
		
        abstract String describe();
	}

	static class ConnectAckPacket extends Packet {
		ConnectAckPacket() {
			// The id is drawn from the shared counter even when decode creates this object, so
			// decoding one of these advances the counter before read replaces the id.
			super(nextMessageId());
		}
		@Override
		int getType() {
			return CONNECT_ACK;
		}
		@Override
		String describe() {
			StringBuilder b = new StringBuilder();
			b.append("packagetype=").append(getType());
			b.append("&messageid=").append(messageId);
			b.append("]");
			return b.toString();
		}
	}
	
	static class ConnectPacket extends Packet {
		byte flags;
		/**
		 * This default applies only to outgoing packets; read overwrites it with the received
		 * byte.
		 */
		byte protocolVersion = 2;

		String clientIdentifier;
		String app;
		String appKey;

		/**
		 * All three strings must be non-null, because size and write pass them to getBytes, which
		 * throws NullPointerException on null.
		 */
		ConnectPacket(String clientIdentifier, String app, String appKey) {
			super(nextMessageId()); 
			this.clientIdentifier = clientIdentifier;
			this.app = app;
			this.appKey = appKey;
		}
		ConnectPacket() {
		}

        @Override
        int getType() {
            return CONNECT;
        }

        @Override
		void write(ByteBuffer buffer) throws ProtocolException3 {
			// Wire order is id, protocol version, flags, then the three length-prefixed strings,
			// and read below follows the same sequence.
			super.write(buffer);
			buffer.put(protocolVersion);
			buffer.put(flags);
			
			PacketStrings.writeString(buffer, clientIdentifier);
			PacketStrings.writeString(buffer, app);
			PacketStrings.writeString(buffer, appKey);	
		}
        
        @Override
        int size() {
        	// Example: with clientIdentifier "a", app "b" and appKey "c", the result is 4 + 1 + 1
        	// + 3 × (1 + 2) = 15.
        	int result = super.size();
        	result += 1;		// protocol version
        	result += 1;		// flags
			result += PacketStrings.encodedLength(clientIdentifier);
			result += PacketStrings.encodedLength(app);
			result += PacketStrings.encodedLength(appKey);
        	return result;
        }

        @Override
        void read(ByteBuffer buffer) throws UnsupportedEncodingException {
        	super.read(buffer);
        	protocolVersion = buffer.get();
        	flags = buffer.get();
			clientIdentifier = PacketStrings.readString(buffer);
			app = PacketStrings.readString(buffer);
			appKey = PacketStrings.readString(buffer);
		}

		@Override
		String describe() {
			StringBuilder b = new StringBuilder();
			b.append("packagetype=").append(getType());
			b.append("appkey=").append(appKey);
			b.append(" app=").append(app);
			b.append(" client_identifier=").append(clientIdentifier);
			b.append(" flags=").append(flags);
			b.append(" protocol_version=").append(protocolVersion);
			b.append("&messageid=").append(messageId);
			b.append("]");
			return b.toString();
		}
	}

	static class ConnackPacket extends Packet {
		byte returnCode;
		int keepAlivePeriod;

		@Override
		int getType() {
			return CONNACK;
		}
        @Override
		void write(ByteBuffer buffer) throws ProtocolException3 {
			super.write(buffer);
			buffer.put(returnCode);
			// The keep-alive period is a full 4-byte int, which size counts below.
			buffer.putInt(keepAlivePeriod);
		}
        @Override
		int size() {
			int result = super.size();
			result = result + 1; // return code
			result = result + 4; // keepAlivePeriod
			return result;
		}

        @Override
		void read(ByteBuffer buffer) throws UnsupportedEncodingException {
			super.read(buffer);
			returnCode = buffer.get();
			keepAlivePeriod = buffer.getInt();
		}

		@Override
		String describe() {
			StringBuilder b = new StringBuilder();
			b.append("packagetype=").append(getType());
			b.append("keepalive_period=").append(keepAlivePeriod);
			b.append(" return_code=").append(returnCode);
			b.append("&messageid=").append(messageId);
			b.append("]");
			return b.toString();
		}
		
		/**
		 * Only return code 0 counts as accepted; every other value is treated as refused.
		 */
		boolean isAccepted() {
			return returnCode == 0;
		}
	}

	static class ServerAddressPacket extends Packet {
		String server;
		int port;

		@Override
		int getType() {
			return SERVER_ADDRESS;
		}
        @Override
		void write(ByteBuffer buffer) throws ProtocolException3 {
			super.write(buffer);
			
        	PacketStrings.writeString(buffer, server);
			// The cast keeps the low 16 bits, so a port of 65535 is sent as the short value -1.
			buffer.putShort((short)port);
		}
        @Override
		int size() {
			int result = super.size();
			result += PacketStrings.encodedLength(server);
			result += 2;  // unsigned short
			return result;
		}

        @Override
		void read(ByteBuffer buffer) throws UnsupportedEncodingException {
			super.read(buffer);
			server = PacketStrings.readString(buffer);
			// Masking undoes the sign extension, so that -1 reads back as 65535 and ports from 0
			// to 65535 round-trip.
			port = buffer.getShort() & 0xFFFF;
		}

		@Override
		String describe() {
			StringBuilder b = new StringBuilder();
			b.append("packagetype=").append(getType());
			b.append("server=").append(server);
			b.append(" port=").append(port);
			b.append("&messageid=").append(messageId);
			b.append("]");
			return b.toString();
		}
	}
	
	static class PublishPacket extends Packet {
		String topic;
		/**
		 * This is a length-prefixed string field, separate from the numeric messageId inherited
		 * from Packet.
		 */
		String msgId;
		int lifetime;
		byte[] message;

		@Override
		int getType() {
			return PUBLISH;
		}
        @Override
		void write(ByteBuffer buffer) throws ProtocolException3 {
			super.write(buffer);
			
			PacketStrings.writeString(buffer, topic);
			PacketStrings.writeString(buffer, msgId);
			buffer.putInt(lifetime);
			// A null message writes nothing after lifetime, and size adds nothing for it. On the
			// receiving side read then produces an empty array, not null.
			if (message != null)
				buffer.put(message);
		}
        @Override
		int size() {
			int result = super.size();
			result += PacketStrings.encodedLength(topic);
			result += PacketStrings.encodedLength(msgId);
			result += 4;	// lifetime
			if (message != null)
				result += message.length;
			return result;
		}

        @Override
		void read(ByteBuffer buffer) throws UnsupportedEncodingException {
			super.read(buffer);
			
			topic = PacketStrings.readString(buffer);
			msgId = PacketStrings.readString(buffer);
			lifetime = buffer.getInt();
			// The payload is everything left in the buffer, so it must be the last field on the
			// wire.
			message = new byte[buffer.remaining()];
			buffer.get(message);
		}

		@Override
		String describe() {
			StringBuilder b = new StringBuilder();
			b.append("packagetype=").append(getType());
			b.append("topic_name=").append(topic);
			b.append(" msgid=").append(msgId);
			b.append(" lifetime=").append(lifetime);
			// Appending a byte[] adds the array's default toString, not its contents.
			b.append(" message=").append(message);
			b.append("&messageid=").append(messageId);
			b.append("]");
			return b.toString();
		}
	}
	
	static class AckPacket extends Packet {
		@Override
		int getType() {
			return ACK;
		}
		@Override
		String describe() {
			StringBuilder b = new StringBuilder();
			b.append("packagetype=").append(getType());
			b.append("&messageid=").append(messageId);
			b.append("]");
			return b.toString();
		}
	}

	static class ClientMessagePacket extends Packet {
		boolean master;
		String topic;
		String clientIdentifier;
		byte[] message;

		ClientMessagePacket() {
		}

		ClientMessagePacket(
				boolean master,
				String topic, 
				String clientIdentifier, 
				byte[] message) {
			super(nextMessageId());
			this.master = master;
			this.topic = topic;
			this.clientIdentifier = clientIdentifier;
			this.message = message;
		}

		@Override
		int getType() {
			return CLIENT_MESSAGE;
		}
        @Override
		void write(ByteBuffer buffer) throws ProtocolException3 {
			super.write(buffer);
			
			// The flag goes out as one byte, 1 or 0. On read only the value 1 means true, so any
			// other byte gives false.
			buffer.put((byte) (master ? 1 : 0));
			PacketStrings.writeString(buffer, topic);
			PacketStrings.writeString(buffer, clientIdentifier);
			if (message != null)
				buffer.put(message);
		}
        @Override
		int size() {
		    int result = super.size();
		    result += 1; 	// master flag
		    result += PacketStrings.encodedLength(topic);
		    result += PacketStrings.encodedLength(clientIdentifier);
		    if (message != null)
		    	result += message.length;
			return result;
		}

        @Override
		void read(ByteBuffer buffer) throws UnsupportedEncodingException {
			super.read(buffer);
			
			master = buffer.get() == 1;
			topic = PacketStrings.readString(buffer);
			clientIdentifier = PacketStrings.readString(buffer);
			message = new byte[buffer.remaining()];
			// As with PublishPacket, the message takes all remaining bytes.
			buffer.get(message);
		}

		@Override
		String describe() {
			StringBuilder b = new StringBuilder();
			b.append("packagetype=").append(getType());
			b.append("topic_name=").append(topic);
			b.append(" message=").append(message);
			b.append(" client_identifier=").append(clientIdentifier);
			b.append(" is_master=").append(master);
			b.append("&messageid=").append(messageId);
			b.append("]");
			return b.toString();
		}
	}

	static class BroadcastPacket extends Packet {
		String topic;
		int sequence;
		byte[] message;
		ArrayList<String> clients;

		@Override
		int getType() {
			return BROADCAST;
		}
        @Override
		void write(ByteBuffer buffer) throws ProtocolException3 {
			super.write(buffer);
			
			PacketStrings.writeString(buffer, topic);
			buffer.putInt(sequence);
			// The client list is written as a 4-byte count followed by one length-prefixed string
			// per client.
			buffer.putInt(clients.size());
			for (String c : clients)
				PacketStrings.writeString(buffer, c);
			buffer.put(message);
		}
        @Override
		int size() {
			int result = super.size();
			result += PacketStrings.encodedLength(topic);
			result += 4;	// sequence
			result += 4;	// client count
			// Example: with topic "t", clients ["x", "yz"] and a 3-byte message, the size is 4 + 3
			// + 4 + 4 + 3 + 4 + 3 = 25.
			for (String c : clients)
				result += PacketStrings.encodedLength(c);
			if (message != null)
				result += message.length;
			return result;
		}

        @Override
		void read(ByteBuffer buffer) throws UnsupportedEncodingException {
			super.read(buffer);
			
			topic = PacketStrings.readString(buffer);
			sequence = buffer.getInt();
			
			clients = new ArrayList<String>(); // client identifiers
			int n = buffer.getInt();
			// Reads exactly n strings. A count of zero or a negative count leaves the list empty.
			while (n-- > 0) {
				clients.add(PacketStrings.readString(buffer));
			}
			
			message = new byte[buffer.remaining()];
			// Whatever follows the client strings becomes the message.
			buffer.get(message);
		}

		@Override
		String describe() {
			StringBuilder b = new StringBuilder();
			b.append("packagetype=").append(getType());
			b.append("topic_name=").append(topic);
			b.append(" message=").append(message);
			b.append(" clients=").append(clients.toString());
			b.append("&messageid=").append(messageId);
			b.append("]");
			return b.toString();
		}
	}

	static class TopicPacket extends Packet {
		String topic;
		@Override
		int getType() {
			return TOPIC;
		}
        @Override
		void write(ByteBuffer buffer) throws ProtocolException3 {
			super.write(buffer);
			
			PacketStrings.writeString(buffer, topic);
		}
        @Override
		int size() {
			int result = super.size();
			result += PacketStrings.encodedLength(topic);
			return result;
		}

        @Override
		void read(ByteBuffer buffer) throws UnsupportedEncodingException {
			super.read(buffer);
			topic = PacketStrings.readString(buffer);
		}

		@Override
		String describe() {
			StringBuilder b = new StringBuilder();
			b.append("packagetype=").append(getType());
			b.append("topic_name=").append(topic);
			b.append("&messageid=").append(messageId);
			b.append("]");
			return b.toString();
		}
	}

	/**
	 * Redirect packet carries a topic with a server name and port.
	 */
	static class RedirectPacket extends Packet {
		String topic;
		String server;
		int port;
		@Override
		int getType() {
			return REDIRECT;
		}
        @Override
		void write(ByteBuffer buffer) throws ProtocolException3 {
			super.write(buffer);
			
			PacketStrings.writeString(buffer, topic);
			PacketStrings.writeString(buffer, server);
			// Masking before the cast keeps the same low 16 bits that ServerAddressPacket sends,
			// and read restores the value with & 0xffff.
			buffer.putShort((short) (port & 0xffff));
		}
        @Override
		int size() {
			int result = super.size();
			result += PacketStrings.encodedLength(topic);
			result += PacketStrings.encodedLength(server);
			result += 2;  // unsigned int16
			return result;
		}

        @Override
		void read(ByteBuffer buffer) throws UnsupportedEncodingException {
			super.read(buffer);
			topic = PacketStrings.readString(buffer);
			server = PacketStrings.readString(buffer);
			port = buffer.getShort() & 0xffff;
		}

		@Override
		String describe() {
			StringBuilder b = new StringBuilder();
			b.append("packagetype=").append(getType());
			b.append("server=").append(server);
			b.append(" port=").append(port);
			b.append(" topic_name=").append(topic);
			b.append("&messageid=").append(messageId);
			b.append("]");
			return b.toString();
		}
	}

	static class SubscribePacket extends Packet {
		String topic;

		SubscribePacket(String topic) {
			// Outgoing subscriptions get a fresh id from the shared counter. The no-argument form
			// keeps 0 until read sets it.
			super(nextMessageId());
			this.topic = topic;
		}
		SubscribePacket() {
		}

        @Override
        int getType() {
            return SUBSCRIBE;
        }

        @Override
        void write(ByteBuffer buffer) throws ProtocolException3 {
    		super.write(buffer);
        	PacketStrings.writeString(buffer, topic);
        }

        @Override
        int size() {
            int result = super.size();
            result += PacketStrings.encodedLength(topic);
            return result;
        }

        @Override
        void read(ByteBuffer buffer) throws UnsupportedEncodingException {
        	super.read(buffer);
        	topic = PacketStrings.readString(buffer);
        }

		@Override
		String describe() {
			StringBuilder b = new StringBuilder();
			b.append("packagetype=").append(getType());
			b.append("topic_name=").append(topic);
			b.append("&messageid=").append(messageId);
			b.append("]");
			return b.toString();
		}
	}

	static class UnsubscribePacket extends Packet {
		String topic;

		UnsubscribePacket(String topic) {
			// Outgoing unsubscriptions get a fresh id from the shared counter, just as
			// subscriptions do.
			super(nextMessageId());
			this.topic = topic;
		}
		UnsubscribePacket() {
		}

        @Override
        int getType() {
            return UNSUBSCRIBE;
        }

        @Override
        void write(ByteBuffer buffer) throws ProtocolException3 {
    		super.write(buffer);
        	PacketStrings.writeString(buffer, topic);
        }

        @Override
        int size() {
            int result = super.size();
            result += PacketStrings.encodedLength(topic);
            return result;
        }

        @Override
        void read(ByteBuffer buffer) throws UnsupportedEncodingException {
        	super.read(buffer);
        	topic = PacketStrings.readString(buffer);
        }

		@Override
		String describe() {
			StringBuilder b = new StringBuilder();
			b.append("packagetype=").append(getType());
			b.append("topic_name=").append(topic);
			b.append("&messageid=").append(messageId);
			b.append("]");
			return b.toString();
		}
	}
	
	/**
	 * Carries only the inherited 4-byte id, so its size is 4. The same holds for
	 * PingResponsePacket, AckPacket and DisconnectPacket.
	 */
	static class PingRequestPacket extends Packet {

        @Override
        int getType() {
            return PINGREQ;
        }

		@Override
		String describe() {
			StringBuilder b = new StringBuilder();
			b.append("packagetype=").append(getType());
			b.append("&messageid=").append(messageId);
			b.append("]");
			return b.toString();
		}
	}
	
	static class PingResponsePacket extends Packet {

        @Override
        int getType() {
            return PINGRESP;
        }

		@Override
		String describe() {
			StringBuilder b = new StringBuilder();
			b.append("packagetype=").append(getType());
			b.append("&messageid=").append(messageId);
			b.append("]");
			return b.toString();
		}
	}
	
	/**
	 * On the wire this is just the id, but describe leaves the id out.
	 */
	static class DisconnectPacket extends Packet {
        @Override
        int getType() {
            return DISCONNECT;
        }

		@Override
		String describe() {
			StringBuilder b = new StringBuilder();
			b.append("packagetype=").append(getType());
			return b.toString();
		}
	}
	
	static class ServerInfoPacket extends Packet {
		ServerInfoPacket() {
			// Like ConnectAckPacket, decoding this type still advances the shared counter before
			// read replaces the id.
			super(nextMessageId());
		}
		@Override
		int getType() {
			return SERVER_INFO;
		}
		@Override
		String describe() {
			StringBuilder b = new StringBuilder();
			b.append("packagetype=").append(getType());
			b.append("&messageid=").append(messageId);
			b.append("]");
			return b.toString();
		}
	}
	
	static class ClientInfoPacket extends Packet {
		ClientInfoPacket() {
			// The counter advances here too, even for decoded packets.
			super(nextMessageId());
		}
		@Override
		int getType() {
			return CLIENT_INFO;
		}
		
		@Override
		String describe() {
			StringBuilder b = new StringBuilder();
			b.append("[packagetype=").append(getType());
			b.append("&messageid=").append(messageId);
			b.append("]");
			return b.toString();
		}
	}
}
