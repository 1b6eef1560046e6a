/*
 * Queries a content URI and reads one named column from the first row of the result. An empty
 * string is returned when the cursor is null, when the column is absent, or when anything throws.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import crypto.SecondaryStringDecoder;
import crypto.StringDecoder;

public final class UriIdProvider extends IdProvider {
    private Context context;

    public UriIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchIdentifier() {
        String str = "";
        try {
            Uri uri = Uri.parse(StringDecoder.decryptString(new byte[]{}, 240));
            // ContentResolver.query returns null when no provider serves the URI, which leaves str
            // empty.
            Cursor cursor = context.getContentResolver().query(uri, null, null, new String[0], null);
            if (cursor != null) {
                // On an empty cursor moveToFirst returns false and the getString below throws,
                // which the outer catch turns into an empty string.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(SecondaryStringDecoder.decryptString(new byte[]{}, 28));
                // getColumnIndex returns -1 for an unknown column, giving an empty string instead
                // of an exception.
                String string = columnIndex >= 0 ? cursor.getString(columnIndex) : "";
                cursor.close();
                str = string;
            }
            return str;
        } catch (Throwable e) {
            return "";
        }
    }
}
