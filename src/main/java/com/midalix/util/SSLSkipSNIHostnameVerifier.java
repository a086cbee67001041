package com.midalix.util;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public class SSLSkipSNIHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // Asked only when the certificate does not name the host; the default verifier decides.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

    /**
     * Passes when one of the certificate's DNS or IP subject alternative names is host, a "*."
     * name covering one leftmost label; else throws.
     */
    public void verify(String host, X509Certificate cert) throws SSLException {
        try {
            if (cert.getSubjectAlternativeNames() != null) {
                int dot = host.indexOf('.');
                for (List<?> name : cert.getSubjectAlternativeNames()) {
                    String value = String.valueOf(name.get(1));
                    boolean dnsOrIp = Integer.valueOf(2).equals(name.get(0)) || Integer.valueOf(7).equals(name.get(0));
                    if (dnsOrIp && (value.equalsIgnoreCase(host) || (value.startsWith("*.") && dot > 0 && value.substring(1).equalsIgnoreCase(host.substring(dot))))) {
                        return;
                    }
                }
            }
        } catch (CertificateParsingException e) {
            throw new SSLException(e);
        }
        throw new SSLException("Certificate does not name " + host);
    }

}
