/*
 * Sets the maker and brand through Robolectric's Build shadow and checks how the vendor checks
 * answer. A matching maker alone makes isOem true but no device check pass. A matching brand alone
 * makes the family check pass and isOem false. It also checks that a failed system property read
 * returns an empty string and reports no property support.
 */
package com.vivo.mobilead.device.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import crypto.AltStringDecoder;
import crypto.StringDecoder;

/** The vendor answers follow Build's maker, brand and display; the property read is hidden. */
@RunWith(RobolectricTestRunner.class)
public class RomUtilsTest {

    @Test
    public void vendorAnswersFollowBuild() {
        // The maker comes from one decoder token while the brand matches nothing, so only the
        // maker-based check should pass.
        ShadowBuild.setManufacturer(AltStringDecoder.decode(new byte[]{}, 121));
        ShadowBuild.setBrand("other");

        assertTrue(RomUtils.isOem());
        assertFalse(RomUtils.isOemDevice());
        assertFalse(RomUtils.isFamilyDevice());

        ShadowBuild.setManufacturer("other");
        // The brand now comes from a different token and the maker matches nothing, which reverses
        // the answers.
        ShadowBuild.setBrand(StringDecoder.decode(new byte[]{}, 207));
        assertTrue(RomUtils.isFamilyDevice());
        assertFalse(RomUtils.isOem());
    }

    @Test
    public void systemPropertyReadFailsOnTheHiddenClassName() {
        // The result is empty rather than the given default "x", so the failure path does not fall
        // back to the default.
        assertEquals("", RomUtils.getSystemProperty("ro.build.display.id", "x"));
        assertFalse(RomUtils.hasSystemProperty());
    }
}
