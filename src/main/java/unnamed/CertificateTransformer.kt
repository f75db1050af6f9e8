/*
 * Contract for turning one X509 certificate into a wrapped replacement certificate.
 */
package unnamed

import java.security.cert.X509Certificate

interface CertificateTransformer {

    fun wrapCertificate(cert: X509Certificate): X509Certificate
}
