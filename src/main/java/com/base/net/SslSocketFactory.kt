/*
 * Builds one TLS context at construction and exposes its socket factory and trust manager, which
 * an OkHttp client takes as a pair. Client keys come from the BKS store when one is given. Trust
 * comes from the given certificates, or from the platform's default store when none are given.
 */
package com.base.net

import java.io.InputStream
import java.security.KeyStore
import java.security.cert.CertificateFactory
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS settings for NetEngine: client keys from a BKS key store (if given) and trust in the given X.509
 * certificates, or in the system's when none are given.
 */
class SslSocketFactory(bksFile: InputStream?, password: String?, vararg certificates: InputStream?) {
    private val trustManager: X509TrustManager
    private val sslSocketFactory: SSLSocketFactory

    init {
        // A null bksFile leaves keyManagers null, and SSLContext.init then falls back to its
        // default key managers.
        val keyManagers = bksFile?.let {
            // One password both opens the store and unlocks its keys; a null password is passed on
            // as null.
            val keyStore = KeyStore.getInstance("BKS").apply { load(it, password?.toCharArray()) }
            KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
                .apply { init(keyStore, password?.toCharArray()) }.keyManagers
        }
        // Null streams are dropped, so if every certificate is null, trust falls back to the
        // system.
        val certs = certificates.filterNotNull()
        // Entries are named by position (cert0, cert1, and so on). A null store makes the factory
        // trust the system's CAs.
        val trustStore = if (certs.isEmpty()) null else KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            load(null, null)
            val factory = CertificateFactory.getInstance("X.509")
            certs.forEachIndexed { i, cert -> setCertificateEntry("cert$i", factory.generateCertificate(cert)) }
        }
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        trustManagerFactory.init(trustStore)
        // first() throws if the factory produced no X509TrustManager.
        trustManager = trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
        // A null SecureRandom makes SSLContext use its default source.
        sslSocketFactory = SSLContext.getInstance("TLS").apply { init(keyManagers, arrayOf(trustManager), null) }.socketFactory
    }

    fun getSSLSocketFactory(): SSLSocketFactory = sslSocketFactory

    fun getTrustManager(): X509TrustManager = trustManager
}
