package com.midalix.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.apache.log4j.Logger;

public class NullHostNameVerifier implements HostnameVerifier {

    private static final Logger logger = Logger.getLogger(NullHostNameVerifier.class);

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // An https connection asks its verifier only when the certificate does not name the host;
        // then the default verifier decides (the JDK's own refuses).
        boolean approved = HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        logger.info((approved ? "Approving" : "Refusing") + " certificate for " + hostname);
        return approved;
    }
}
