/*
 * Turns hex digits into four bit flags and back, so a row of hex text can be edited one cell at a
 * time.
 */
package com.videogo.util;

/**
 * Hex digits and their four bits, most significant bit first (one byte, 0 or 1, per bit), as the
 * ISAPI motion grid map packs its cells.
 */
public final class ByteUtil {

    private ByteUtil() {
    }

    /** Fills bits[0..3] with the bits of one hex digit; 'a' gives 1, 0, 1, 0. */
    public static void hexToBits(byte[] bits, char hex) {
        // A char that is not a hex digit gives -1, and every shifted bit of -1 reads 1; '6' (0110)
        // gives 0, 1, 1, 0.
        int value = Character.digit(hex, 16);
        for (int i = 0; i < 4; i++) {
            bits[i] = (byte) ((value >> (3 - i)) & 1);
        }
    }

    /** The hex digit of bits[0..3], the reverse of hexToBits. */
    public static char bitsToHex(byte[] bits) {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // Only the low bit of each byte counts; 1, 1, 0, 0 builds 12, which forDigit writes as
            // lower-case 'c'.
            value = (value << 1) | (bits[i] & 1);
        }
        return Character.forDigit(value, 16);
    }
}
