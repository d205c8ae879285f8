/*
 * decrypt buffers the whole stream in memory, checks the header, and compares the stored digest
 * with one made from the key. It then decrypts the body in one doFinal call. deviceSerial only
 * names the device in failure messages.
 */
package com.videogo.universalimageloader.core.download;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The key of an encrypted device picture (the device's verification code) and the decrypt step.
 * An encrypted picture is the 16 bytes {@link #MAGIC}, then the 32 hex digits of md5 of the hex
 * md5(key), then the picture encrypted with AES/ECB/PKCS5Padding under the 16 bytes of md5(key). Data
 * without the magic is not encrypted and passes through. A missing or wrong key fails with an
 * IOException caused by a GeneralSecurityException, which the loader reports as
 * DECRYPT_CODE_ERROR.
 */
public class DecryptFileInfo {
    private static final byte[] MAGIC = "encryptedpicture".getBytes(StandardCharsets.US_ASCII);

    private final String deviceSerial;
    private final String key;

    /**
     * A null or empty key is accepted here; it fails only when decrypt meets encrypted data.
     */
    public DecryptFileInfo(String deviceSerial, String key) {
        this.deviceSerial = deviceSerial;
        this.key = key;
    }

    /** Reads and closes {@code in}, and returns the plain picture. */
    public InputStream decrypt(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        byte[] data = out.toByteArray();
        // 16 magic bytes plus 32 hex digits, so the body starts at byte 48.
        int head = MAGIC.length + 32;
        // Data that is too short or lacks the magic is returned as read, so plain pictures load
        // without a key.
        if (data.length < head || !Arrays.equals(Arrays.copyOf(data, MAGIC.length), MAGIC)) {
            return new ByteArrayInputStream(data);
        }
        try {
            if (key == null || key.isEmpty()) {
                throw new GeneralSecurityException("no decrypt code for " + deviceSerial);
            }
            // The 16-byte digest is both the AES-128 key and the input of the stored check.
            byte[] keyMd5 = md5(key.getBytes(StandardCharsets.UTF_8));
            String check = new String(data, MAGIC.length, 32, StandardCharsets.US_ASCII);
            if (!check.equalsIgnoreCase(hex(md5(hex(keyMd5).getBytes(StandardCharsets.US_ASCII))))) {
                throw new GeneralSecurityException("wrong decrypt code for " + deviceSerial);
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyMd5, "AES"));
            // For a 1056-byte file the body is 1008 bytes, or 63 blocks, and padding removal
            // leaves 992 to 1007 plain bytes. A body that is not a multiple of 16, or has bad
            // padding, also throws a GeneralSecurityException.
            return new ByteArrayInputStream(cipher.doFinal(data, head, data.length - head));
        } catch (GeneralSecurityException e) {
            // Wrapped once, so the loader finds the GeneralSecurityException as the direct cause.
            throw new IOException(e);
        }
    }

    private static byte[] md5(byte[] bytes) throws GeneralSecurityException {
        return MessageDigest.getInstance("MD5").digest(bytes);
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Formatter treats a negative byte as unsigned, so -1 gives ff and every byte gives
            // exactly two digits.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
