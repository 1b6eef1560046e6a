package com.vivo.mobilead.util.sdkversion;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The bundled ad SDKs are absent (plain stand-ins without a version), so no version matches. */
public class VersionCheckTest {

    @Test
    public void noBundledSdkVersionMatches() {
        assertFalse(GdtVersionCheck.isVersionMatched());
        assertFalse(KsVersionCheck.isVersionMatched());
        assertFalse(TtVersionCheck.isVersionMatched());
    }
}
