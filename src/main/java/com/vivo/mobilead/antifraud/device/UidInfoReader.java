/*
 * Works out a name for the app's uid and passes it to a DeviceInfo when a second shell command
 * produces output. The uid is parsed from the output of a shell command, with a fallback to the
 * uid in the application info of the shared context. The uid is then turned into a name, either by
 * formatting its app id or by reflecting into a static field and calling a lookup on it. Commands
 * run through execCommand, which waits for the process, reads stdout through readStream, and
 * always closes the stream and destroys the process. Failures are swallowed and end in a null name
 * or a skipped report.
 */
package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid.DeviceInfo;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public final class UidInfoReader {

    /**
     * Zero marks "not found", so a real uid of 0 also ends in null.
     */
    private static String getUidInfo() {
        int i = 0;
        try {
            // Parse the uid out of the command output, falling back to the application's uid.
            String s = execCommand(StringDecoderB.decryptString(new byte[]{14, 111, 27, 59, 20, 100, 22, 121, 26, 53, 70, 35, 79, 41, 6, 101, 2, 112, 31, 106, 26}, 109));
            if (!TextUtils.isEmpty(s)) {
                // The number starts four characters after the last match of the first marker and
                // ends at the last match of the second marker, or at the string end when that
                // match is absent or at index 0.
                int i2 = s.lastIndexOf(StringDecoder.decryptString(new byte[0], 32));
                int lastIndexOf = s.lastIndexOf(StringDecoderB.decryptString(new byte[0], 237));
                if (i2 >= 0) {
                    // For example, with the first marker at 10 and the second at 20, characters 14
                    // to 19 are taken, then a decoded regex pattern is stripped from them.
                    String replaceAll = s.substring(i2 + 4, lastIndexOf > 0 ? lastIndexOf : s.length()).replaceAll(StringDecoder.decryptString(new byte[0], 126), "");
                    // Only an all-digit string is parsed, so a format error cannot occur; a digit
                    // run too long for an int still throws and is swallowed.
                    if (isAllDigits(replaceAll)) {
                        i = Integer.valueOf(replaceAll).intValue();
                    }
                }
            }
        } catch (Exception unused) {
        }
        // The context's application info is tried only when the command gave no usable number.
        if (i == 0) {
            try {
                Context context = ContextHolder.context;
                if (context != null) {
                    i = context.getApplicationInfo().uid;
                }
            } catch (Exception unused2) {
            }
        }
        if (i == 0) {
            return null;
        }
        return resolveUidName(i);
    }

    private static String resolveUidName(int uid) {
        // Above O_MR1 no reflection is done; for example uid 10123 formats the number 123.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            // App ids start at 10000 above the per-user uid base.
            return String.format(Locale.CHINA, StringDecoderB.decryptString(new byte[0], 247), new Object[]{uid - 10000});
        }
        Object owner;
        Class ownerClass;
        try {
            // A static field of a decoded class is read; a null value returns null, while any
            // lookup failure falls back to formatting the app id.
            Field field = Class.forName(StringDecoderB.decryptString(new byte[0], 66))
                    .getDeclaredField(StringDecoder.decryptString(new byte[0], 179));
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            owner = field.get(null);
            if (owner == null) {
                return null;
            }
            ownerClass = owner.getClass();
        } catch (Exception e) {
            return String.format(Locale.CHINA, StringDecoder.decryptString(new byte[0], 237), new Object[]{uid - 10000});
        }
        String methodName = StringDecoder.decryptString(new byte[0], 21);
        try {
            // A public method taking one int is looked up on the value's runtime class, and a
            // declared field of the object it returns supplies the name.
            Method method = ownerClass.getMethod(methodName, int.class);
            if (method != null) {
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                Object result = method.invoke(owner, new Object[]{uid});
                if (result != null) {
                    Field nameField = result.getClass()
                            .getDeclaredField(StringDecoderB.decryptString(new byte[0], 128));
                    if (!nameField.isAccessible()) {
                        nameField.setAccessible(true);
                    }
                    return (String) nameField.get(result);
                }
            }
        } catch (Exception e) {
            return String.format(Locale.CHINA, StringDecoder.decryptString(new byte[0], 237), new Object[]{uid - 10000});
        }
        // Reached when the lookup returns null, so no name is produced.
        return null;
    }

    private static String readStream(BufferedInputStream bufferedInputStream) {
        // The loop stops at the first read that fills less than the 512-byte buffer: 700 bytes
        // read as 512 then 188 take two reads. Bytes decode with the platform default charset.
        byte[] bArr = new byte[512];
        StringBuilder sb = new StringBuilder();
        try {
            int read;
            do {
                read = bufferedInputStream.read(bArr);
                if (read > 0) {
                    sb.append(new String(bArr, 0, read));
                }
            } while (read >= 512);
        } catch (Exception unused) {
        }
        return sb.toString();
    }

    /**
     * Returns stdout after the process exits, or null if starting or waiting throws.
     */
    private static String execCommand(String str) {
        BufferedInputStream bufferedInputStream = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(str);
            bufferedInputStream = new BufferedInputStream(process.getInputStream());
            process.waitFor();
            return readStream(bufferedInputStream);
        } catch (Exception e) {
            return null;
        } finally {
            // Cleanup runs on both the success and the failure paths.
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException unused) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Reports only when the name is non-empty and the second command's output is non-empty; output
     * made only of separator matches splits to zero parts and is skipped.
     */
    public static void reportUidInfo(DeviceInfo deviceInfo) {
        try {
            String uidInfo = getUidInfo();
            if (!TextUtils.isEmpty(uidInfo)) {
                String execCommand = execCommand(StringDecoderB.decryptString(new byte[0], 7));
                if (!TextUtils.isEmpty(execCommand) && execCommand.split(StringDecoder.decryptString(new byte[0], 236)).length > 0) {
                    deviceInfo.reportId(uidInfo);
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Follows the same steps as reportUidInfo, with a different decoded command and separator.
     */
    private static void reportDeviceFingerprint(DeviceInfo deviceInfo) {
        try {
            String uidInfo = getUidInfo();
            if (!TextUtils.isEmpty(uidInfo)) {
                String execCommand = execCommand(StringDecoder.decryptString(new byte[0], 63));
                if (!TextUtils.isEmpty(execCommand) && execCommand.split(StringDecoder.decryptString(new byte[0], 132)).length > 0) {
                    deviceInfo.reportId(uidInfo);
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Null or empty gives false; Character.isDigit also accepts non-ASCII digits, which
     * Integer.valueOf parses too.
     */
    private static boolean isAllDigits(String str) {
        if (str != null && str.length() != 0) {
            for (int i = 0; i < str.length(); i++) {
                if (!Character.isDigit(str.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
