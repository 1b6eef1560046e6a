/*
 * Wraps ContentResolver insert and query calls against a fixed set of content URIs, chosen by a
 * numeric provider id, and reports failure as false or null instead of throwing. For some ids the
 * caller's param is appended to the base URI. Ids with no mapping return before any resolver call.
 */
package com.vivo.mobilead.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.vivo.mobilead.util.LogUtil;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

/**
 * Description: Provider接口封装类
 */
public class ProviderClient {

    private Context context;

    public ProviderClient(Context context) {
        this.context = context;
    }

    /**
     * Only ids 6 and 7 map to a URI; for example, id 6 with param "x" parses that id's base string
     * followed by "x". The method returns true when at least one row is reported inserted, so 3
     * rows gives true and 0 gives false.
     */
    public boolean bulkInsert3(int providerId, String param, ContentValues[] valueArr) {
        Uri uri = null;
        switch (providerId){
            case 6:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 146) + param);
                break;
            case 7:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 109) + param);
                break;
            default:
                break;
        }
        if (uri == null) {
            return false;
        }
        int num;
        try {
            num = context.getContentResolver().bulkInsert(uri, valueArr);
            LogUtil.info(StringDecoder.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 36) + num);
            if (num == 0) {
                return false;
            } else {
                return true;
            }
        } catch (Exception exception) {
            // Any exception from the resolver is logged and reported as false.
            LogUtil.error(StringDecoder.decode(new byte[]{}, 127), StringDecoderB.decode(new byte[]{}, 105));
            return false;
        }
    }

    /**
     * Ids 0, 3 and 5 use a fixed URI and ignore param; ids 1, 2 and 4 append param; any other id
     * returns null without querying.
     */
    public String queryColumn(int providerId, String param) {
        Uri uri = null;
        switch (providerId){
            case 0:
                uri = Uri.parse(StringDecoderB.decode(new byte[]{}, 42));
                break;
            case 1:
                uri = Uri.parse(StringDecoderB.decode(new byte[]{}, 14) + param);
                break;
            case 2:
                uri = Uri.parse(StringDecoderB.decode(new byte[]{}, 201) + param);
                break;
            case 3:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 236));
                break;
            case 4:
                uri = Uri.parse(StringDecoderB.decode(new byte[]{}, 168) + param);
                break;
            case 5:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 51));
                break;
            default:
                break;
        }
        if (uri == null) {
            return null;
        }
        String result = null;
        Cursor cursor = null;
        try {
            // All columns are requested with no selection or sort order, so which row comes first
            // depends on the provider.
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read; an empty cursor leaves result null.
                if (cursor.moveToNext()) {
                    // getColumnIndex returns -1 when the named column is absent; any exception
                    // from getString is caught below, and the method then returns null.
                    String data = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 72)));
                    result = data;
                }
            } else {
                LogUtil.info(StringDecoder.decode(new byte[]{}, 192), StringDecoderB.decode(new byte[]{}, 1));
            }
        } catch (Exception e) {
            LogUtil.error(StringDecoderB.decode(new byte[]{}, 34), StringDecoderB.decode(new byte[]{}, 191));
        } finally {
            // Closed in finally so the cursor is released on both the success path and the
            // exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

}
