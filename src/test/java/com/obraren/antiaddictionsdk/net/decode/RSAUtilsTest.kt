/*
 * Generates a fresh 2048-bit RSA key pair and passes its Base64-encoded keys to RSAUtils. It then
 * checks that a text needing more than one RSA block encrypts with the public key and decrypts
 * with the private key back to the same string.
 */
package com.obraren.antiaddictionsdk.net.decode

import cn.hutool.core.codec.Base64
import org.junit.Assert.assertEquals
import org.junit.Test
import java.security.KeyPairGenerator

class RSAUtilsTest {
    @Test
    fun textLongerThanABlockDecryptsWhole() {
        // The keys are generated per run, so the test depends on no stored key material.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        // 100 three-byte characters: the first 245-byte block ends inside the 82nd
        val text = "防".repeat(100)
        val cipher = RSAUtils.encryptByPublic(text, Base64.encode(keys.public.encoded))
        assertEquals(text, RSAUtils.decryptByPrivate(cipher, Base64.encode(keys.private.encoded)))
    }
}
