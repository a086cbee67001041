package com.midalix.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import org.apache.log4j.Logger;

public class NullHostNameVerifier implements HostnameVerifier {

    private static final Logger logger = Logger.getLogger(NullHostNameVerifier.class);

    @Override
    public boolean verify(String hostname, SSLSession session) {
        logger.info("Approving certificate for " + hostname);
        return true;
    }
}
