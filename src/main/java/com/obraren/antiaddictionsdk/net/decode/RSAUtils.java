/*
 * Encrypts text with an RSA public key into a hex string, and decrypts such hex with the private
 * key; both keys are given as Base64 strings. PKCS#1 padding limits each RSA operation to one
 * modulus-sized block. So encryptByPublic uses splitBytes to cut the text into chunks of at most
 * modulus bytes minus 11, encrypts each chunk and joins the hex of every block. decryptByPrivate
 * turns the hex back into bytes and cuts them into whole modulus-sized blocks. The two
 * getRSA...ByBase64 methods turn key strings into key objects, and main prints a new 2048-bit pair
 * in the encodings they read.
 */
package com.obraren.antiaddictionsdk.net.decode;

import cn.hutool.core.codec.Base64;

import com.obraren.antiaddictionsdk.utils.AntiLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class RSAUtils {

    //RSA加密相关
    private static final String DEFAULT_ENCODING = "UTF-8";

    private int originLength = 128;
    private int encryptLength = 256;

    /**
     * ECB here only means each block is encrypted on its own. PKCS#1 v1.5 padding adds 11 bytes,
     * which sets the chunk size in encryptByPublic.
     */
    private static final String ALGORITHM_RSA = "RSA/ECB/PKCS1Padding";

    public static final String TAG = RSAUtils.class.getSimpleName();

    /**
     * RSA公钥加密
     */
    public static String encryptByPublic(String text, String publicKeyBase64) {
        RSAPublicKey pubk = getRSAPublicKeyByBase64(publicKeyBase64);

        String hexData = "";
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM_RSA);
            cipher.init(Cipher.ENCRYPT_MODE, pubk);
            // The chunk size is modulus bytes minus the 11 padding bytes. A 2048-bit key gives 256
            // − 11 = 245, so a 600-byte text becomes chunks of 245, 245 and 110 bytes.
            int inputLen = pubk.getModulus().bitLength() / 8 - 11;

            byte[][] datas = splitBytes(text.getBytes(), inputLen);
            StringBuffer buffer = new StringBuffer();
            for (byte[] data : datas) {
                byte[] doFinal = cipher.doFinal(data);
                // Every ciphertext block is a full modulus long, which is 256 bytes or 512 hex
                // characters for a 2048-bit key, so the joined hex can be cut back at fixed
                // widths. The three chunks above give 1536 hex characters.
                buffer.append(bytesToHexString(doFinal));
            }
            // hexData is assigned only after the loop, so an exception in any block leaves the
            // initial value and no partial hex is returned.
            hexData = buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        return hexData;
    }

    /**
     * RSA私钥解密
     */
    public static String decryptByPrivate(String text, String privateKeyBase64) {
        RSAPrivateKey pvk = getRSAPrivateKeyByBase64(privateKeyBase64);

        String strData = "";
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM_RSA);

            cipher.init(Cipher.DECRYPT_MODE, pvk);
            // Ciphertext blocks are a whole modulus long, not minus 11. With a 2048-bit key, 1536
            // hex characters become 768 bytes and split into three 256-byte blocks.
            int inputLen = pvk.getModulus().bitLength() / 8;
            byte[][] datas = splitBytes(hexStringToBytes(text), inputLen);
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            for (byte[] data : datas) {
                byte[] doFinal = cipher.doFinal(data);
                buffer.write(doFinal, 0, doFinal.length);
            }
            // Decoded once, so a character split across two blocks stays whole.
            strData = new String(buffer.toByteArray());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }

        return strData;
    }

    // 按指定长度将字节数组切分成多块
    public static byte[][] splitBytes(byte[] source, int length) {
        // For a source length of 600 and a length of 245, len is 110 and size is 2, raised to 3
        // because of the remainder. An empty source gives zero blocks. length must be above zero,
        // or the modulus throws ArithmeticException.
        int len = source.length % length;
        int size = source.length / length;// 块数量
        if (len > 0) {
            size++;
        }
        byte[][] datas = new byte[size][];
        for (int i = 0; i < datas.length; i++) {
            byte[] data;
            // 如果是最后一块且len不为0，则按照最后一块大小进行分割
            if (i == datas.length - 1 && len != 0) {
                data = new byte[len];
                System.arraycopy(source, i * length, data, 0, len);
            } else {
                data = new byte[length];
                // Full blocks start at i * length. When the source length divides evenly, len is
                // 0, so every block, the last included, takes this branch.
                System.arraycopy(source, i * length, data, 0, length);
            }

            datas[i] = data;
        }

        return datas;
    }


    public static String bytesToHexString(byte[] bytes) {
        StringBuffer sb = new StringBuffer(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF reads the byte as 0–255, so (byte) -1 gives "ff" rather than
            // "ffffffff".
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() < 2) {
                // This pads one-digit values: 10 gives "a" and then "0a", so every byte takes
                // exactly two lowercase characters.
                sb.append(0);
            }
            sb.append(hex);
        }
        return sb.toString();
    }


    public static byte[] hexStringToBytes(String hex) {
        // Each byte takes two characters, so an odd trailing character is ignored.
        int len = (hex.length() / 2);
        // Uppercasing lets toByte, which only knows uppercase digits, read the lowercase output of
        // bytesToHexString.
        hex = hex.toUpperCase();
        byte[] result = new byte[len];
        char[] chars = hex.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            // The high digit is shifted four bits, then OR'd with the low one: "3F" gives 3 << 4 |
            // 15 = 63.
            result[i] = (byte) (toByte(chars[pos]) << 4 | toByte(chars[pos + 1]));
        }
        return result;
    }

    private static byte toByte(char c) {
        // A digit's value is its position in this string, so 'A' gives 10.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }


    /**
     * 保存RSA的base64编码文件
     *
     * @param file         需要存储的主文件
     * @param base64String 秘钥 base64编码
     */
    private boolean saveBase64KeyToFile(File file, String base64String) {
        boolean result = false;
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file);
            os.write(base64String.getBytes());
            os.close();
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * 根据base64 获取 RSAPublicKey
     */
    public static RSAPublicKey getRSAPublicKeyByBase64(String base64) {
        // The decoded bytes are read as an X.509 SubjectPublicKeyInfo, the format
        // PublicKey.getEncoded produces for the RSA keys printed by main.
        byte[] decode = Base64.decode(base64);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(decode);
        KeyFactory keyFactory = null;
        RSAPublicKey publicKey = null;
        try {
            keyFactory = KeyFactory.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        try {
            publicKey = (RSAPublicKey) keyFactory.generatePublic(x509EncodedKeySpec);
        } catch (InvalidKeySpecException e) {
            // An invalid encoding is logged together with the Base64 text, and null is returned.
            AntiLog.loge(TAG, "base64编码= " + base64 + " 转RSA公钥失败 " + e);
        }

        return publicKey;
    }


    /**
     * 根据base64 获取 RSAPrivateKey
     */
    public static RSAPrivateKey getRSAPrivateKeyByBase64(String base64) {
        byte[] decode = Base64.decode(base64);
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(decode);
        KeyFactory keyFactory = null;
        RSAPrivateKey privateKey = null;
        try {
            keyFactory = KeyFactory.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        try {
            privateKey = (RSAPrivateKey) keyFactory.generatePrivate(pkcs8EncodedKeySpec);
        } catch (InvalidKeySpecException e) {
            // 私钥内容不写入日志
            AntiLog.loge(TAG, "转RSA私钥失败 " + e);
        }

        // Null when the bytes are not a valid PKCS#8 RSA key.
        return privateKey;
    }


    /**
     * 生成公钥和私钥
     */
    public static void main(String[] args) {
        String publicKeyBase64;
        String privateKeyBase64;
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            // 2048 bits gives 256-byte blocks, which means 245-byte plaintext chunks and 512 hex
            // characters per ciphertext block in the methods above.
            g.initialize(2048);

            KeyPair kp = g.generateKeyPair();
            RSAPublicKey publicKey = (RSAPublicKey) kp.getPublic();
            RSAPrivateKey privateKey = (RSAPrivateKey) kp.getPrivate();

            publicKeyBase64 = Base64.encode(publicKey.getEncoded());
            privateKeyBase64 = Base64.encode(privateKey.getEncoded());
            System.out.println("生成的公钥 ： " + publicKeyBase64);
            System.out.println("生成的私钥 ： " + privateKeyBase64);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

    }
}
