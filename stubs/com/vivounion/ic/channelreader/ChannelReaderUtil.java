// Replacement for the vivo channel-reader library (com.vivounion.ic.channelreader.ChannelReaderUtil).
package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * Finds where an APK carries its channel and reads it.
 */
public class ChannelReaderUtil {

    /** 2 when the APK Signing Block carries the channel, 1 when the ZIP comment does, 0 otherwise. */
    public static int getMode(File apk, String packageName) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            if (ApkChannelFile.readV2(file) != null) {
                return 2;
            }
            if (ApkChannelFile.readV1(file) != null) {
                return 1;
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    /** The channel from whichever place carries it (the signing block first). */
    public static ChannalInfo readChannel(File apk, String packageName) {
        ChannalInfo info = V2ChannelReader.readChannl(apk, packageName);
        if (info.isRight()) {
            return info;
        }
        return V1ChannelReader.readChannel(apk, packageName);
    }
}
