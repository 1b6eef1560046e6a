/*
 * Builds a device fingerprint string from seven yes/no environment checks for fraud screening. The
 * checks look at known file paths, CPU info contents, a build marker, Build fields and a
 * caller-supplied value. collectDeviceInfo runs them in a fixed order and appends each result
 * through booleanText. Every check catches its own exceptions and reports false, so the output
 * length and order never depend on a failure.
 */
package com.vivo.mobilead.antifraud.device;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;

import crypto.AltStringDecoder;
import crypto.StringDecoder;
import com.vivo.mobilead.antifraud.codec.Hasher;

public final class DeviceEnvironmentCheck {
    private static String cachedInfo = "";
    private static final  String[] rootPaths = {};
    private static final  String[] cpuInfoMarkers = {};
    private static final  String[] emulatorPaths = {};
    private static final  String[] buildMarkers = {};

    public static String collectDeviceInfo(String markerValue, String matchValue) {
        // Flag order is root files, CPU marker, emulator files, a constant false, build marker,
        // Build fields, then lowercase match. The sixth flag short-circuits on the first of seven
        // Build fields that equals its decoded value. Calling equals on the decoded string makes a
        // null Build field compare false instead of throwing.
        return new StringBuilder().append(booleanText(hasRootFiles())).append(booleanText(hasCpuMarker())).append(booleanText(hasEmulatorFiles())).append(booleanText(false)).append(booleanText(matchesBuildMarker(markerValue))).append(booleanText((StringDecoder.decryptString(new byte[]{}, 177).equals(Build.BOARD) || AltStringDecoder.decryptString(new byte[]{}, 238).equals(Build.BOOTLOADER) || StringDecoder.decryptString(new byte[]{}, 221).equals(Build.BRAND) || AltStringDecoder.decryptString(new byte[]{}, 99).equals(Build.DEVICE) || StringDecoder.decryptString(new byte[]{}, 29).equals(Build.MODEL) || AltStringDecoder.decryptString(new byte[]{}, 58).equals(Build.PRODUCT) || StringDecoder.decryptString(new byte[]{}, 4).equals(Build.HARDWARE)))).append(booleanText(isLowerCaseMatch(matchValue))).toString();
    }

    // Each flag is encoded as one of two decoded strings.
    private static String booleanText(boolean value) {
        if(value) {
            // Both outcomes use key 27 but different decoders, so the two texts come from the same
            // key.
            return StringDecoder.decryptString(new byte[]{}, 27);
        }

        return AltStringDecoder.decryptString(new byte[]{}, 27);
    }

    private static boolean hasRootFiles() {
        try {
            String[] paths = rootPaths;
            // Only the first two paths are tried, and the first one that exists returns true. Any
            // exception from the array lookup or the file check yields false.
            for(int i = 0; i < 2; ++i) {
                if(new File(paths[i]).exists()) {
                    return true;
                }
            }
        }
        catch(Exception ignored) {
        }

        return false;
    }

    private static boolean matchesBuildMarker(String candidate) {
        try {
            String[] markers = buildMarkers;
            for(int i = 0; i <= 0; ++i) {
                // The loop body runs once, comparing only the first marker without regard to case.
                // A null candidate gives false because equalsIgnoreCase returns false for null.
                if(markers[0].equalsIgnoreCase(candidate)) {
                    return true;
                }
            }
        }
        catch(Exception ignored) {
        }

        return false;
    }

    private static boolean hasEmulatorFiles() {
        try {
            String[] paths = emulatorPaths;
            for(int i = 0; i < 2; ++i) {
                if(new File(paths[i]).exists()) {
                    return true;
                }
            }
        }
        catch(Exception ignored) {
        }

        return false;
    }

    private static boolean isVirtualStub() {
        return false;
    }

    private static boolean hasCpuMarker() {
        try {
            File file = new File(StringDecoder.decryptString(new byte[]{}, 148));
            // Checking existence and readability first skips opening the stream when the file
            // cannot be read.
            if(file.exists() && file.canRead()) {
                FileInputStream stream = null;
                try {
                    stream = new FileInputStream(file);
                    // read to the end: the kernel reports a length of 0 for its pseudo-files
                    String content = Hasher.readAll(stream);
                    String[] markers = cpuInfoMarkers;
                    for(int i = 0; i <= 0; ++i) {
                        // Only the first marker is searched for, as a plain substring of the whole
                        // file text.
                        if(content.contains(markers[0])) {
                            return true;
                        }
                    }
                }
                catch(Exception ignored) {
                }
                finally {
                    // Runs in finally, so the stream is closed even when the loop returns true
                    // early.
                    Hasher.closeQuietly(stream);
                }
            }
        }
        catch(Throwable ignored) {
        }
        return false;
    }

    private static boolean isLowerCaseMatch(String text) {
        try {
            // A null text throws NullPointerException from toLowerCase, which is caught and
            // reported as false.
            if(text.toLowerCase().equals(StringDecoder.decryptString(new byte[]{}, 25))) {
                return true;
            }
        }
        catch(Exception ignored) {
        }

        return false;
    }

    private static boolean isEmulatorBuild() {
        // Tests the same seven Build fields as collectDeviceInfo, but each expected value comes
        // from a different decoder and key.
        return AltStringDecoder.decryptString(new byte[]{}, 155).equals(Build.BOARD) || AltStringDecoder.decryptString(new byte[]{}, 213).equals(Build.BOOTLOADER) || AltStringDecoder.decryptString(new byte[]{}, 108).equals(Build.BRAND) || StringDecoder.decryptString(new byte[]{}, 140).equals(Build.DEVICE) || AltStringDecoder.decryptString(new byte[]{}, 66).equals(Build.MODEL) || StringDecoder.decryptString(new byte[]{}, 76).equals(Build.PRODUCT) || StringDecoder.decryptString(new byte[]{}, 133).equals(Build.HARDWARE);
    }
}
