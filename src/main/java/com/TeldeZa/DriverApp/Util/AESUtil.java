/*
 * Converts text to and from a Base64 ciphertext string using an AES key supplied as Base64. The
 * plaintext is Base64-encoded before encryption and Base64-decoded after decryption, so the two
 * methods only reverse each other as a pair.
 */
package com.TeldeZa.DriverApp.Util;

import android.util.Base64;

import java.nio.charset.Charset;

public class AESUtil {
    private static String AES_MODE = "AES/CBC/PKCS5Padding";
    private static Charset CHARSET = Charset.forName("UTF-8");

    public static String decryption(String content, String aesKey) {
        // Stays "-1" if any step throws, so callers get that string instead of an exception.
        String result = "-1";
        try {
            content = content.replace("\n", "");
            byte[] byteMiString = Base64.decode(content.getBytes(), Base64.DEFAULT);  //Base64解码
            byte[] aesKey16 = Base64.decode(aesKey.getBytes(), Base64.DEFAULT);
            byte[] byteContent = Cryptos.aesDecrypt(byteMiString, aesKey16, aesKey16);
            // Removes the Base64 layer that encryption adds to the plaintext before encrypting it.
            result = new String(Base64.decode(byteContent, Base64.DEFAULT), CHARSET);
        } catch (Exception e) {
        }
        return result;
    }

    // AES encryption
    public static String encryption(String content, String aesKey) {
        String result;
        try {
            byte[] content16 = Base64.encode(content.getBytes(), Base64.NO_WRAP);  //Base64加码
            byte[] aesKey16 = Base64.decode(aesKey.getBytes(), Base64.NO_WRAP);
            byte[] bytes = Cryptos.aesEncrypt(content16, aesKey16, aesKey16);
            //将AES加密字节数据再转成base64密文字符串
            result = Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            // A failure here gives null, while a failed decryption gives "-1".
            result = null;
        }
        return result;
    }

}
