package com.vivo.ad.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The ads SDK's file provider: shares files under the app's data folder (the downloaded APKs sit
 * beside its cache folder) as content://AUTHORITY/files/PATH, read-only, for the installer.
 */
public class FileProviderHelper extends ContentProvider {
    private static final String ROOT = "files";

    public static Uri getUriForFile(Context context, String authority, File file) {
        String root;
        String path;
        try {
            root = context.getDataDir().getCanonicalPath();
            path = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("cannot resolve " + file, e);
        }
        // The separator is appended so that a sibling folder such as /d/pkg2 does not pass as
        // being under /d/pkg, and so that the root folder itself is refused.
        if (!path.startsWith(root + File.separator)) {
            throw new IllegalArgumentException(file + " is not under " + root);
        }
        return new Uri.Builder().scheme("content").authority(authority)
                .appendPath(ROOT).appendEncodedPath(Uri.encode(path.substring(root.length() + 1), "/")).build();
    }

    /**
     * Reverses getUriForFile. Uri.getPath gives the decoded path, the "/files/" prefix is
     * stripped, and the rest is resolved against the canonical data folder. The result is
     * canonicalized again, so a path whose ".." parts lead outside the folder fails the final
     * prefix check. Any URI without the prefix also ends in FileNotFoundException.
     */
    private File fileFor(Uri uri) throws FileNotFoundException {
        String path = uri.getPath();
        String prefix = "/" + ROOT + "/";
        try {
            File root = getContext().getDataDir().getCanonicalFile();
            if (path != null && path.startsWith(prefix)) {
                File file = new File(root, path.substring(prefix.length())).getCanonicalFile();
                if (file.getPath().startsWith(root.getPath() + File.separator)) {
                    return file;
                }
            }
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        throw new FileNotFoundException("no shared file for " + uri);
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up here; the context is read only when a request arrives.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The requested mode is not used: the descriptor is always opened read-only.
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = fileFor(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // The type comes only from the URI's file extension, so an .apk URI maps to the platform's
        // APK type. An unknown or missing extension gives the generic binary type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? "application/octet-stream" : type;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only");
    }
}
