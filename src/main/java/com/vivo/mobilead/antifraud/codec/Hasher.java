/*
 * Helpers for the anti-fraud id code. They check permissions against ContextHolder.context, read a
 * whole file or stream as UTF-8 text, and hash bytes with MD5 as lower-case hex. readFile hands
 * its stream to readAll, which closes it. hash turns any digest failure into "".
 */
package com.vivo.mobilead.antifraud.codec;

import android.content.Context;
import android.content.pm.PackageManager;

import com.vivo.mobilead.antifraud.deviceid.ReportInfo;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * The anti-fraud SDK's byte and stream helpers: MD5 names, hex text, file reads, permission checks.
 */
public final class Hasher {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static boolean isAllowed(String permission) {
        Context context = ContextHolder.context;
        // Returns false while ContextHolder.context is still null, so every permission check fails
        // until the context has been stored.
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String readFile(File file) throws IOException {
        return readAll(new FileInputStream(file));
    }

    /** Reads the stream to its end as UTF-8 text and closes it. */
    public static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            // Copies in 1 KB chunks until read returns a count below 1. The finally block closes
            // the stream even when a read throws.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toString("UTF-8");
        } finally {
            closeQuietly(in);
        }
    }

    /** MD5 of the bytes as lower-case hex. */
    public static String hash(byte[] bytes) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (Exception e) {
            return "";
        }
    }

    public static String hashString(String text) {
        // Encodes with the platform default charset. For example, "abc" hashes to
        // 900150983cd24fb0d6963f7d28e17f72.
        return hash(text.getBytes());
    }

    // callers catch IOException around both names
    public static String hashBytes(byte[] bytes) throws IOException {
        return hash(bytes);
    }

    public static String toHex(byte[] bytes) throws IOException {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Each byte gives two hex digits, high nibble first. The & 0xf masks off sign
            // extension, so byte -1 becomes "ff" and byte 10 becomes "0a".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    public static JSONObject encode(ReportInfo info) {
        return info.toJsonObject();
    }
}
