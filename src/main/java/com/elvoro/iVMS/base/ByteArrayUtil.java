/*
 * Copies a byte buffer without its trailing zero bytes.
 */
package com.elvoro.iVMS.base;

import java.util.Arrays;

public class ByteArrayUtil {

    /** The bytes before the trailing zero padding of a fixed-size SDK text field. */
    public static byte[] trimTrailingZeros(byte[] bytes) {
        int length = bytes.length;
        // Walks back over zeros only, so {65, 66, 0, 0} gives length 2, and a zero that has other
        // bytes after it is kept.
        while (length > 0 && bytes[length - 1] == 0) {
            length--;
        }
        return Arrays.copyOf(bytes, length);
    }
}
