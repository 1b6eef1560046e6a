/*
 * Copies native libraries out of a plugin archive into a directory, picking the ABI by matching
 * the device's supported ABIs against those the host APK ships. getMatchingAbis scans the host APK
 * and orders candidates by device preference; extractFirstMatchingAbi then tries each candidate
 * against the plugin archive and stops at the first one that extractAbiLibs reports as done. Both
 * archives are opened with try-with-resources and closed on exit.
 */
package com.vivo.unionsdk.loader;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

class NativeLibExtractor {

    public static void extract(Context context, String apkPath, String outputPath) throws IOException {
        File file = new File(outputPath);
        // The directory is created up front, including parents, since extracted files are written
        // straight into it.
        file.mkdirs();
        extractFirstMatchingAbi(apkPath, file, getMatchingAbis(context));
    }

    private static void extractFirstMatchingAbi(String apkPath, File outputDir, ArrayList<String> abis) throws IOException {
        try (ZipFile zipFile = new ZipFile(apkPath)) {
            Iterator it = abis.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                String abi = (String) it.next();
                // This is also true when the archive has no library entries at all, so in that
                // case the first candidate ends the loop with nothing copied.
                if (extractAbiLibs(zipFile, abi, outputDir)) {
                    LOG.d(StringDecoderB.decode(new byte[0], 91), StringDecoder.decode(new byte[0], 206) + abi);
                    break;
                }
            }
        }
    }

    /**
     * Returns the device ABIs for which the host APK ships native libraries,
     * in the device's order of preference, or a default entry if none match.
     */
    private static ArrayList<String> getMatchingAbis(Context context) throws IOException {
        ArrayList<String> hostAbis = new ArrayList<>();
        try (ZipFile zipFile = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = ((ZipEntry) entries.nextElement()).getName();
                // Only names with the expected prefix and suffix that split into exactly three
                // parts count. The middle part is taken as the ABI and added once, even if many
                // libraries share it.
                if (name.startsWith(StringDecoderB.decode(new byte[0], 232)) && name.endsWith(StringDecoderB.decode(new byte[0], 146))) {
                    String[] parts = name.split(StringDecoderB.decode(new byte[0], 238));
                    if (parts.length == 3 && !hostAbis.contains(parts[1])) {
                        hostAbis.add(parts[1]);
                    }
                }
            }
        }
        LOG.d(StringDecoderB.decode(new byte[0], 75), StringDecoder.decode(new byte[0], 87) + hostAbis);
        ArrayList deviceAbis = new ArrayList();
        // Build.SUPPORTED_ABIS lists the device's ABIs, most preferred first.
        deviceAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        LOG.d(StringDecoderB.decode(new byte[0], 15), StringDecoderB.decode(new byte[0], 200) + deviceAbis);
        ArrayList matchingAbis = new ArrayList();
        // Iterating the device list, not the host list, keeps matches in device preference order.
        Iterator it = deviceAbis.iterator();
        while (it.hasNext()) {
            String abi = (String) it.next();
            if (hostAbis.contains(abi)) {
                matchingAbis.add(abi);
            }
        }
        // With no overlap, a single fallback ABI is tried so extraction still runs once.
        if (matchingAbis.isEmpty()) {
            matchingAbis.add(StringDecoderB.decode(new byte[0], 253));
        }
        LOG.d(StringDecoder.decode(new byte[0], 246), StringDecoder.decode(new byte[0], 182) + matchingAbis);
        return matchingAbis;
    }

    /**
     * Copies the libraries of one ABI out of the archive, scanning every entry
     * (archives are not in name order).
     */
    private static boolean extractAbiLibs(ZipFile zipFile, String abi, File outputDir) throws IOException {
        byte[] newBuffer;
        LOG.d(StringDecoder.decode(new byte[0], 12), StringDecoder.decode(new byte[0], 30) + abi);
        String prefix = StringDecoder.decode(new byte[0], 2) + abi + StringDecoder.decode(new byte[0], 157);
        Enumeration entries = zipFile.entries();
        boolean inLibDir = false;
        byte[] buffer = null;
        boolean extracted = false;
        while (entries.hasMoreElements()) {
            ZipEntry zipEntry = (ZipEntry) entries.nextElement();
            String name = zipEntry.getName();
            // Entries whose names start with a letter above 'l' are skipped and those below are
            // ignored; only names starting with 'l' are examined further.
            if (name.charAt(0) >= 'l') {
                if (name.charAt(0) > 'l') {
                    continue;
                } else if (inLibDir || name.startsWith(StringDecoderB.decode(new byte[0], 8))) {
                    if (name.endsWith(StringDecoder.decode(new byte[0], 151)) && name.startsWith(prefix)) {
                        if (buffer == null) {
                            LOG.d(StringDecoderB.decode(new byte[0], 251), StringDecoder.decode(new byte[0], 45) + abi);
                            newBuffer = new byte[8192];
                        } else {
                            newBuffer = buffer;
                        }
                        // Only the last path segment is kept, so each library is written directly
                        // into outputDir.
                        String fileName = name.substring(name.lastIndexOf('/') + 1);
                        File outputFile = new File(outputDir, fileName);
                        LOG.d(StringDecoder.decode(new byte[0], 54), StringDecoderB.decode(new byte[0], 22) + zipEntry.getName() + StringDecoder.decode(new byte[0], 111) + abi);
                        FileUtils.copyToFile(zipFile.getInputStream(zipEntry), outputFile, true);
                        buffer = newBuffer;
                        extracted = true;
                    }
                    inLibDir = true;
                }
            }
        }
        // An archive with no library directory needs nothing extracted and counts as success.
        if (!inLibDir) {
            LOG.d(StringDecoder.decode(new byte[0], 139), StringDecoder.decode(new byte[0], 58));
            return true;
        }
        return extracted;
    }
}
