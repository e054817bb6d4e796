/*
 * Helpers for RSA public-key encryption and the encodings around it. cipherWithPublicKey parses an
 * X.509 key and uses doCipherInBlocks to encrypt data longer than one RSA block.
 * encodeUrlSafeBase64 then turns the result into a string that can go in a URL, and hexToBytes
 * turns a hex string into bytes, such as a hex-encoded key.
 */
package org.egret.launcher.versioncontroller1_0;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

class RsaCrypto {
    /**
     * 将源字节数组进行BASE64编码，并用URL安全的字符取代加号和斜杠
     *
     * @param binaryData 源字节数组
     * @return 编码并替换后的安全的URL base64字符串
     */
    public static String encodeUrlSafeBase64(byte[] binaryData) {
        // NO_WRAP keeps line breaks out of the result, and padding '=' is kept. Example: bytes
        // 0xFB 0xFF encode to "+/8=", which becomes "-_8=".
        return binaryData == null ? null : toUrlSafe(Base64.encodeToString(binaryData, Base64.NO_WRAP));
    }

    /**
     * 将16进制数转换为byte[]型
     *
     * @param hexString 16进制数的字符串形式
     * @return 转换后的byte[]
     */
    public static byte[] hexToBytes(String hexString) {
        // 16进制字符串转bytes数组
        byte[] bytes;
        // The input needs an even length; with an odd length the final charAt(i + 1) throws
        // StringIndexOutOfBoundsException.
        if (hexString == null) {
            bytes = null;
        } else {
            int len = hexString.length();
            bytes = new byte[len / 2];
            int i = 0;
            while (i < len) {
                // High digit shifted by four plus the low digit, so "1f" gives (1 << 4) + 15 = 31.
                bytes[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4) + Character.digit
                        (hexString.charAt(i + 1), 16));
                i += 2;
            }
        }
        return bytes;
    }

    /**
     * 根据给定的Cipher对传入的byte[]分片加密或解密
     *
     * @param data   源字节数组
     * @param cipher 加密或解密用的Cipher
     * @param bSize  分片大小
     * @return 完成的操作后的字节数组
     * @throws IOException               写入结果时发生异常
     * @throws BadPaddingException       填充错误
     * @throws IllegalBlockSizeException 分片大小错误
     */
    public static byte[] doCipherInBlocks(byte[] data, Cipher cipher, int bSize) throws
            IOException,
            BadPaddingException, IllegalBlockSizeException {
        // 完成的byte[]
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        // Empty input skips the loop and returns an empty array, and null input throws
        // NullPointerException here.
        int inputLen = data.length;
        int offSet = 0;
        byte[] cache;
        // 使用cipher分段加密或解密
        while (offSet < inputLen) {
            // Each doFinal call is a separate RSA operation, so output blocks are simply
            // concatenated. Example: 300 bytes in encrypt mode are split into 117, 117 and 66
            // bytes.
            cache = cipher.doFinal(data, offSet, inputLen - offSet >= bSize ?
                    bSize :
                    inputLen - offSet);
            bout.write(cache);
            // Moving ahead by the full block size is enough, because only the last slice can be
            // shorter.
            offSet += bSize;
        }
        return bout.toByteArray();
    }

    /**
     * 用公钥对字节数组进行加密
     *
     * @param data      源字节数组
     * @param publicKey 公钥
     * @return 加密后的字节数组
     * @throws IOException 加密数据或读写数据过程发生异常
     * @throws InvalidKeyException 密钥生成过程发生异常
     */
    public static byte[] encryptWithPublicKey(byte[] data, byte[] publicKey) throws IOException,
            InvalidKeyException,
            NoSuchAlgorithmException,
            InvalidKeySpecException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {
        return cipherWithPublicKey(data, publicKey, Cipher.ENCRYPT_MODE);
    }

    private static byte[] cipherWithPublicKey(byte[] data, byte[] publicKey, int mode) throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        X509EncodedKeySpec x509 = new X509EncodedKeySpec(publicKey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKey rsaPublicKey = (RSAPublicKey) keyFactory.generatePublic(x509);
        // PKCS#1 v1.5 padding takes 11 bytes per block, which leaves 117 of the 128 bytes of a
        // 1024-bit key for data.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
        cipher.init(mode, rsaPublicKey);
        // 返回加密或解密后的byte[]
        return doCipherInBlocks(data, cipher, mode == Cipher.ENCRYPT_MODE ? 117 : 128);
    }

    /**
     * 将字符串中的+/替换成-_
     *
     * @param string 源字符串
     * @return 替换后的字符串
     */
    public static String toUrlSafe(String string) {
        // Only '+' and '/' are swapped for URL-safe characters, and '=' padding stays as it is.
        return string == null ? null : string.replace('+', '-').replace('/', '_');
    }
}
