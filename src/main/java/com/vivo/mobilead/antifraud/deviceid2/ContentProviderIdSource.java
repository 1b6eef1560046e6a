/*
 * Reads one identifier string from a content provider, as one of the per-manufacturer sources
 * DeviceIdManager can choose. It parses a fixed URI and queries it with no projection, selection
 * or sort order, then takes a named column from the first row. A missing resolver, a null cursor
 * or an empty result all give an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

public final class ContentProviderIdSource extends IdProvider {
    private Context context;

    public ContentProviderIdSource(Context context) {
        this.context = context;
    }

    @Override // com.vivo.mobilead.antifraud.deviceid2.IdProvider
    public final String fetchIdentifier() {
        String id;
        Uri uri = Uri.parse(StringDecoderB.decode(new byte[0], 105));
        ContentResolver contentResolver = this.context.getContentResolver();
        if (contentResolver == null) {
            return "";
        }
        Cursor query = contentResolver.query(uri, null, null, null, null);
        if (query == null) {
            id = "";
        } else {
            try {
                // Only the first row is read, and the finally block closes the cursor even if
                // reading the column throws.
                id = query.moveToNext() ? query.getString(query.getColumnIndex(StringDecoder.decryptString(new byte[0], 136))) : "";
            } finally {
                query.close();
            }
        }
        return id;
    }
}
