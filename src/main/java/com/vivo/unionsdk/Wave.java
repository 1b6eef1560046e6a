package com.vivo.unionsdk;

import java.nio.charset.StandardCharsets;

/**
 * The SDK's string hash for request and cookie signatures: a CRC-64 (ECMA-182 polynomial) over the UTF-8 bytes.
 * start() builds the table when the client starts, so the first signature doesn't pay for it.
 */
public class Wave {
    private static final long POLY = 0xC96C5795D7870F42L;
    private static long[] table;

    public static synchronized void start() {
        if (table != null) {
            return;
        }
        long[] t = new long[256];
        for (int i = 0; i < 256; i++) {
            long crc = i;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ POLY : crc >>> 1;
            }
            t[i] = crc;
        }
        table = t;
    }

    public static long waveStringNet(String text) {
        start();
        long crc = -1L;
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            crc = table[(int) ((crc ^ b) & 0xff)] ^ (crc >>> 8);
        }
        return ~crc;
    }
}
