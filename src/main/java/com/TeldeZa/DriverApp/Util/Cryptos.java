/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding; both directions share
 * one helper that builds and initialises a new Cipher on every call.
 */
package com.TeldeZa.DriverApp.Util;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Cryptos {

    // AES/CBC/PKCS5Padding 加密
    public static byte[] aesEncrypt(byte[] data, byte[] key, byte[] iv) throws GeneralSecurityException {
        return aes(Cipher.ENCRYPT_MODE, data, key, iv);
    }

    // AES/CBC/PKCS5Padding 解密
    public static byte[] aesDecrypt(byte[] data, byte[] key, byte[] iv) throws GeneralSecurityException {
        return aes(Cipher.DECRYPT_MODE, data, key, iv);
    }

    private static byte[] aes(int mode, byte[] data, byte[] key, byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key must be 16, 24 or 32 bytes and the IV 16 bytes, otherwise init throws; a new
        // cipher per call keeps no state between calls.
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }
}
