package com.britenex.share.mod.passcode;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>Simple AES encryption and decryption of strings, with a key derived from a seed.</p>
 */
public final class PasscodeCrypto {

    
    /** Encrypts the given text with a key derived from the seed and returns it as hex. */
    public static String encrypt(String seed, String cleartext) throws InvalidKeyException, 
    		  NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        byte[] rawKey = deriveKey(seed.getBytes());
        byte[] result = cleartext.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        result = cipher.doFinal(result);
        return toHex(result);
    }

    /** Decrypts the given hex text with a key derived from the seed. */
    public static String decrypt(String seed, String encrypted) throws InvalidKeyException, 
    		  NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        byte[] rawKey = deriveKey(seed.getBytes());
        byte[] enc = new byte[encrypted.length() / 2];
        for (int i = 0; i < enc.length; i++) {
            enc[i] = Integer.valueOf(encrypted.substring(i * 2, 2 * i + 2), 16).byteValue();
        }
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] result = cipher.doFinal(enc);
        return new String(result);
    }

    /**
     * Derives a 128-bit key from the given seed.
     * 
     * @param seed The seed for the key.
     * @return The derived key.
     * @throws NoSuchAlgorithmException if there is no SHA-1 algorithm available.
     */
    private static byte[] deriveKey(byte[] seed) throws NoSuchAlgorithmException {

        // The platform's SHA1PRNG (OpenSSL's) ignores a seed, so a key drawn from it changed on
        // every call; the seed's digest gives the same key each time.
        return Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(seed), 16);
    }

    /**
     * Converts the given byte array to a hex String.
     * 
     * @param buf The the bytes to convert.
     * @return The hex String; <code>""</code> if <code>buf</code> is <code>null</code>.
     */
    private static String toHex(byte[] buf) {

        if (buf == null) {

            return "";

        } else {

            char[] digits = "0123456789ABCDEF".toCharArray();
            StringBuffer result = new StringBuffer(2 * buf.length);
            for (int i = 0; i < buf.length; i++) {

                result.append(digits[(buf[i] >> 4) & 0x0F]).append(digits[buf[i] & 0x0F]);
            }

            return result.toString();
        }
    }
}
