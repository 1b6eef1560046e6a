package com.vivo.unionsdk.assetcheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import crypto.StringDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The self-check of an app without the SDK's required-manifest asset fails with one exception naming it. */
@RunWith(RobolectricTestRunner.class)
public class AssetConfigCheckerTest {
    private static String t(int key) {
        return StringDecoder.decryptString(new byte[0], key);
    }

    @Test
    public void missingRequiredManifestAssetIsReportedInOneException() {
        try {
            new AssetConfigChecker(RuntimeEnvironment.getApplication()).doTask();
            fail("the missing asset must be reported");
        } catch (IllegalArgumentException e) {
            // problems are joined with t(126) between the exception's own prefix and suffix
            assertEquals(t(14) + t(73) + t(126) + t(77), e.getMessage());
        }
    }

    @Test
    public void installedManifestCannotBeReadWithoutThePlatformParser() {
        // the parser class is a hidden name: the reflective read fails and gives no package info
        assertNull(ManifestParser.parse(RuntimeEnvironment.getApplication()));
    }
}
