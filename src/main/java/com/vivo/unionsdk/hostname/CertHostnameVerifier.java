/*
 * Decides whether the X.509 certificate presented in a TLS session belongs to the requested host.
 * verify takes the first peer certificate and passes it to verifyCertificate, which sends
 * IP-literal hosts to a case-insensitive match against the certificate's IP subject alternative
 * names and other hosts to a DNS-name match that compares exactly or applies the wildcard rules in
 * matchWildcardHostname. Both paths read names through getSubjectAltNames; the only state is the
 * strictWildcards flag set at construction.
 */
package com.vivo.unionsdk.hostname;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public final class CertHostnameVerifier implements HostnameVerifier {

    private static final Pattern ipAddressPattern = Pattern.compile(StringDecoderB.decryptString(new byte[]{}, 13));
    /**
     * When true, matchWildcardHostname also rejects a wildcard pattern whose text after the first
     * two characters, excluding the final character, contains no '.'.
     */
    private final boolean strictWildcards;

    public CertHostnameVerifier(boolean strictWildcards) {
        this.strictWildcards = strictWildcards;
    }

    /**
     * Uses matches(), so the whole string must fit the pattern, not just a part of it.
     */
    public static boolean isIpAddress(String str) {
        return ipAddressPattern.matcher(str).matches();
    }

    /**
     * Type 7 is the iPAddress general-name type; each entry is compared as a string, ignoring
     * case.
     */
    private boolean verifyIpAddress(String str, X509Certificate x509Certificate) {
        List<String> subjectAltNames = getSubjectAltNames(x509Certificate, 7);
        int size = subjectAltNames.size();
        for (int i = 0; i < size; i++) {
            if (str.equalsIgnoreCase(subjectAltNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyCertificate(String str, X509Certificate x509Certificate) {
        return isIpAddress(str) ? verifyIpAddress(str, x509Certificate) : verifyDnsName(str, x509Certificate);
    }

    @Override // javax.net.ssl.HostnameVerifier
    public boolean verify(String str, SSLSession sSLSession) {
        try {
            return verifyCertificate(str, (X509Certificate) sSLSession.getPeerCertificates()[0]);
        } catch (SSLException unused) {
            return false;
        }
    }

    /**
     * Hosts with spaces, control or non-ASCII characters are rejected first; the host is
     * lowercased once, and each type 2 (dNSName) entry is tried until one matches.
     */
    private boolean verifyDnsName(String str, X509Certificate x509Certificate) {
        if (!isValidHostname(str)) {
            return false;
        }
        String lowerCase = str.toLowerCase(Locale.US);
        List<String> subjectAltNames = getSubjectAltNames(x509Certificate, 2);
        int size = subjectAltNames.size();
        for (int i = 0; i < size; i++) {
            if (matchWildcardHostname(lowerCase, subjectAltNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps only name values whose general-name type equals i; entries with fewer than two
     * elements or with null parts are skipped. A certificate without the extension, or one whose
     * extension fails to parse, yields an empty list rather than an exception.
     */
    private static List<String> getSubjectAltNames(X509Certificate x509Certificate, int i) {
        String str;
        ArrayList arrayList = new ArrayList();
        try {
            Collection<List<?>> subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> list : subjectAlternativeNames) {
                if (list != null && list.size() >= 2) {
                    Integer num = (Integer) list.get(0);
                    if (num != null && num.intValue() == i && (str = (String) list.get(1)) != null) {
                        arrayList.add(str);
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException unused) {
            return Collections.emptyList();
        }
    }

    /**
     * Both inputs must be non-empty and pass the decoded start and end checks; each then gets a
     * trailing '.' unless it already ends with a decoded suffix, so both compare in the same form.
     * Only the pattern is lowercased here, so the hostname is expected in lowercase already, as
     * verifyDnsName passes it.
     */
    private boolean matchWildcardHostname(String hostname, String pattern) {
        if (hostname != null && hostname.length() != 0 && !hostname.startsWith(StringDecoderB.decryptString(new byte[]{}, 137)) && !hostname.endsWith(StringDecoderB.decryptString(new byte[]{}, 250)) && pattern != null && pattern.length() != 0 && !pattern.startsWith(StringDecoder.decryptString(new byte[]{}, 15)) && !pattern.endsWith(StringDecoderB.decryptString(new byte[]{}, 193))) {
            if (!hostname.endsWith(StringDecoder.decryptString(new byte[]{}, 171))) {
                hostname = hostname + '.';
            }
            if (!pattern.endsWith(StringDecoder.decryptString(new byte[]{}, 138))) {
                pattern = pattern + '.';
            }
            if (!isValidHostname(pattern)) {
                return false;
            }
            String lowerPattern = pattern.toLowerCase(Locale.US);
            if (!lowerPattern.contains(StringDecoder.decryptString(new byte[]{}, 21))) {
                return hostname.equals(lowerPattern);
            }
            // Wildcard case: the pattern must start with the decoded prefix and have no '*' after
            // position 0; any other pattern containing the wildcard marker falls through to false.
            if (lowerPattern.startsWith(StringDecoderB.decryptString(new byte[]{}, 109)) && lowerPattern.indexOf('*', 1) == -1) {
                if (hostname.length() < lowerPattern.length()) {
                    return false;
                }
                if (StringDecoderB.decryptString(new byte[]{}, 105).equals(lowerPattern)) {
                    return false;
                }
                if (this.strictWildcards && lowerPattern.substring(2, lowerPattern.length() - 1).indexOf('.') < 0) {
                    return false;
                }
                // The suffix keeps everything after the first character, and the hostname must end
                // with it.
                String substring = lowerPattern.substring(1);
                if (!hostname.endsWith(substring)) {
                    return false;
                }
                // length counts the characters the wildcard stands for, at least 1 given the
                // earlier length check; a match needs no '.' among them. E.g. suffix ".b.c." (5)
                // and host "xy.b.c." (7): length 2, no dot before index 2, true; host "x.y.b.c."
                // (8): length 3, dot at index 1, false.
                int length = hostname.length() - substring.length();
                return length <= 0 || hostname.lastIndexOf('.', length + (-1)) == -1;
            }
            return false;
        }
        return false;
    }

    /**
     * Returns true for the empty string; only null, or a character at or below space (32) or at or
     * above 127, fails.
     */
    public static boolean isValidHostname(String str) {
        if (str == null) {
            return false;
        }
        for (char c : str.toCharArray()) {
            if (c <= ' ' || c >= 127) {
                return false;
            }
        }
        return true;
    }
}
