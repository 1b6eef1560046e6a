// Stand-in for the third-party device-fingerprint security library SMSDK (native decryption of the
// stored local ids), absent from the first commit. Plain: gives the stored text back as it is.
package com.vivo.mobilead.antifraud.dfp;

public final class SMSDK {

    public static String xx6(String content, String key) {
        return content;
    }
}
