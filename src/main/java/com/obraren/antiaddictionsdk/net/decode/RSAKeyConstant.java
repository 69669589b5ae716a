/*
 * Holds the game account's RSA public and private keys as Base64 strings. RSAUtils parses such
 * strings, reading public keys as X.509 and private keys as PKCS#8 encodings.
 */
package com.obraren.antiaddictionsdk.net.decode;

public interface RSAKeyConstant {

    //——————————————游戏账户——————————————
    /**
     * 游戏账户 RSA公钥
     */
    String GAME_ACCOUNT_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkCMZC8bvqvkhNkDVWiQwyuPerZ16GnuiZ3KE0doWGZhG16qA6BueGpYqNzzekzJjAcAhAjuUmcBKxHiFTB6Y3jJHTCzmibQHd/e9lNrWgfM5GaGzN3KaQHZirsCy9zmj0Aw0QTKNJ9Q9Zq63XsJoFFQ0icb8Nqf4oFIIgAjBck79gKW/WDYIMzTyYDPutmLARf4pSHOCUXunOVRieLn9LR4lAUFNJAaPFHzPLETXeLF2S2HyQTHKutvYvRX7BTjdOum2GI2fWROm/npMVZl/xxjk7aR/nYYEVF+cRM2PAnyBvcgHFRrTG6s+ho0s0ebcSCBPTo7RqlBrzS0xVbTksQIDAQAB";
    /**
     * 游戏账户 RSA私钥
     */
    String GAME_ACCOUNT_PRIVATE_KEY = "YOUR_RSA_PRIVATE_KEY_BASE64";
}
