/*
 * Builds a map of values read by reflection from the static fields of a class whose name is
 * decoded at run time. The caller's flag selects one of two decoded name lists, and with the flag
 * set one extra named field is looked up first. Any failure ends collection early and returns
 * whatever entries were gathered so far.
 */
package com.vivo.mobilead.antifraud.device;

import java.lang.reflect.Field;
import java.util.HashMap;

import crypto.StringCipher;
import crypto.StringDecoder;
import com.vivo.mobilead.antifraud.codec.ReflectUtils;
import com.vivo.mobilead.antifraud.codec.TextCodec;

public final class ReflectionInfo {

    /**
     * With exts true, the map may also hold one extra entry from a direct field lookup, and a
     * different name list is used to filter the fields.
     */
    public static HashMap<String, String> getStaticFieldValues(boolean exts) {
        HashMap<String, String> fieldName2ValueMap = new HashMap<String, String>();

        try {
            byte[] classNameBytes = new byte[45];classNameBytes[0] = 79;classNameBytes[1] = 86;classNameBytes[2] = 120;classNameBytes[3] = 108;classNameBytes[4] = 86;classNameBytes[5] = 71;classNameBytes[6] = 48;classNameBytes[7] = 80;classNameBytes[8] = 78;classNameBytes[9] = 49;classNameBytes[10] = 78;classNameBytes[11] = 113;classNameBytes[12] = 87;classNameBytes[13] = 109;classNameBytes[14] = 78;classNameBytes[15] = 86;classNameBytes[16] = 98;classNameBytes[17] = 65;classNameBytes[18] = 53;classNameBytes[19] = 113;classNameBytes[20] = 87;classNameBytes[21] = 50;classNameBytes[22] = 74;classNameBytes[23] = 83;classNameBytes[24] = 97;classNameBytes[25] = 103;classNameBytes[26] = 108;classNameBytes[27] = 116;classNameBytes[28] = 88;classNameBytes[29] = 68;classNameBytes[30] = 53;classNameBytes[31] = 97;classNameBytes[32] = 89;classNameBytes[33] = 103;classNameBytes[34] = 77;classNameBytes[35] = 54;classNameBytes[36] = 68;classNameBytes[37] = 68;classNameBytes[38] = 85;classNameBytes[39] = 71;classNameBytes[40] = 80;classNameBytes[41] = 49;classNameBytes[42] = 48;classNameBytes[43] = 61;classNameBytes[44] = 10;
            // The name is decoded in two stages, byte decryption first and then text decoding, and
            // is reused for both the field listing and the single lookup.
            final String className = TextCodec.decode(StringDecoder.decryptString(classNameBytes, 0));
            Field[] fields = ReflectUtils.getDeclaredFields(className);
            String al;
            if (exts) {
                // This inner try keeps a failed lookup from skipping the field loop below.
                try {
                    String fieldName = TextCodec.decode(StringCipher.decrypt(new byte[] {}, 81));
                    Object value = ReflectUtils.getFieldValue(className, fieldName);
                    if (value != null) {
                        fieldName2ValueMap.put(
                                TextCodec.decode(StringCipher.decrypt(new byte[] {}, 240)),
                                value.toString()
                        );
                    }
                } catch (Throwable e) {
                }
                al = TextCodec.decode(StringCipher.decrypt(new byte[] {}, 225));
            } else {
                al = TextCodec.decode(StringCipher.decrypt(new byte[] {}, 151));
            }
            // Only static fields whose lower-cased name appears in the decoded list are collected
            for (Field field : fields) {
                // Needed so non-public fields can be read.
                field.setAccessible(true);
                // A field matches when its lower-cased name occurs anywhere in the list string, so
                // it also matches as part of a longer entry.
                String name = field.getName().toLowerCase();
                if (al.contains(name)) {
                    // Passing null as the target only works for static fields; an instance field
                    // or a null value throws, and the outer catch then stops the loop. Names that
                    // clash after lower-casing overwrite earlier entries.
                    fieldName2ValueMap.put(name, field.get(null).toString());
                }
            }
        } catch (Exception e) {
        }

        // If the class cannot be resolved, the map is empty.
        return fieldName2ValueMap;
    }
}
