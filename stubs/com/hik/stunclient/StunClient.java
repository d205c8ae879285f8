// Stand-in for StunClient (com.hik.stunclient), the native STUN client: detects the NAT type with STUN binding requests (RFC 5389, with the RFC 3489 CHANGE-REQUEST tests) to the two servers given.
package com.hik.stunclient;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Arrays;

public class StunClient {
    /** Results of getNATType; a negative result means the detection could not run. */
    static final int OPEN = 1, FULL_CONE = 2, RESTRICTED = 3, PORT_RESTRICTED = 4, SYMMETRIC = 5, UDP_BLOCKED = 6;
    private static final int MAGIC_COOKIE = 0x2112A442, CHANGE_IP = 4, CHANGE_PORT = 2, TIMEOUT_MS = 500;
    private static final StunClient INSTANCE = new StunClient();

    private final SecureRandom random = new SecureRandom();
    private boolean initialized;
    private String natIp = "";

    public static StunClient getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        initialized = true;
    }

    public synchronized void finit() {
        initialized = false;
        natIp = "";
    }

    /** The public address seen by the first server in the last detection, or "" when none answered. */
    public synchronized String getNATIP() {
        return natIp;
    }

    /** Ports come as Java shorts, so those above 32767 arrive negative. */
    public synchronized int getNATType(String localIp, String stun1Addr, short stun1Port, String stun2Addr, short stun2Port) {
        natIp = "";
        if (!initialized) {
            return -1;
        }
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(TIMEOUT_MS);
            InetSocketAddress server1 = new InetSocketAddress(stun1Addr, stun1Port & 0xFFFF);
            InetSocketAddress mapped1 = binding(socket, server1, 0);
            if (mapped1 == null) {
                return UDP_BLOCKED;
            }
            natIp = mapped1.getAddress().getHostAddress();
            if (natIp.equals(localIp)) {
                return OPEN;
            }
            InetSocketAddress mapped2 = binding(socket, new InetSocketAddress(stun2Addr, stun2Port & 0xFFFF), 0);
            if (mapped2 != null && !mapped2.equals(mapped1)) {
                return SYMMETRIC;
            }
            if (binding(socket, server1, CHANGE_IP | CHANGE_PORT) != null) {
                return FULL_CONE;
            }
            return binding(socket, server1, CHANGE_PORT) != null ? RESTRICTED : PORT_RESTRICTED;
        } catch (IOException | IllegalArgumentException | SecurityException e) {
            return -1;
        }
    }

    /** Sends a binding request (twice at most) and returns the mapped address of the answer, or null without one. */
    private InetSocketAddress binding(DatagramSocket socket, InetSocketAddress server, int changeFlags) throws IOException {
        byte[] id = new byte[12];
        random.nextBytes(id);
        ByteBuffer request = ByteBuffer.allocate(28).putShort((short) 1).putShort((short) 8).putInt(MAGIC_COOKIE).put(id)
                .putShort((short) 3).putShort((short) 4).putInt(changeFlags);
        byte[] buf = new byte[512];
        for (int attempt = 0; attempt < 2; attempt++) {
            socket.send(new DatagramPacket(request.array(), 28, server));
            try {
                while (true) {
                    DatagramPacket answer = new DatagramPacket(buf, buf.length);
                    socket.receive(answer);
                    InetSocketAddress mapped = mappedAddress(ByteBuffer.wrap(buf, 0, answer.getLength()), id);
                    if (mapped != null) {
                        return mapped;
                    }
                }
            } catch (SocketTimeoutException e) {
                // sent again, then given up
            }
        }
        return null;
    }

    /** Reads the (XOR-)MAPPED-ADDRESS of a binding success answer to the request id, IPv4 only. */
    private static InetSocketAddress mappedAddress(ByteBuffer in, byte[] id) throws IOException {
        if (in.remaining() < 20 || in.getShort() != 0x0101) {
            return null;
        }
        int end = Math.min(in.limit(), 20 + (in.getShort() & 0xFFFF));
        in.getInt();
        byte[] answerId = new byte[12];
        in.get(answerId);
        if (!Arrays.equals(id, answerId)) {
            return null;
        }
        while (in.position() + 4 <= end) {
            int type = in.getShort() & 0xFFFF, length = in.getShort() & 0xFFFF, next = in.position() + (length + 3) / 4 * 4;
            if ((type == 0x0001 || type == 0x0020) && length == 8 && in.get(in.position() + 1) == 1) {
                boolean xor = type == 0x0020;
                in.getShort();
                int port = (in.getShort() ^ (xor ? MAGIC_COOKIE >>> 16 : 0)) & 0xFFFF;
                int address = in.getInt() ^ (xor ? MAGIC_COOKIE : 0);
                return new InetSocketAddress(InetAddress.getByAddress(ByteBuffer.allocate(4).putInt(address).array()), port);
            }
            if (next > end) {
                break;
            }
            in.position(next);
        }
        return null;
    }
}
