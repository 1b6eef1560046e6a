/*
 * Names the downloads table's columns and status codes, and sorts status numbers into ranges.
 * Success is 200 to 299 and error is 400 to 599. Paused is 193 to 196, and downloading means only
 * pending (190) or running (192).
 */
package com.vivo.ic.dm;

import android.net.Uri;

/**
 * Where the download manager keeps its tasks: the downloads table of DownloadProvider, its columns
 * and the status codes (those of the platform's download provider).
 */
public final class Downloads {

    public static final class Impl {
        public static final String AUTHORITY = "com.vivo.ic.dm.downloads";
        /**
         * Collection URI; DownloadProvider.insert appends each new row id to it.
         */
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/downloads");

        public static final String _ID = "_id";
        public static final String COLUMN_URI = "uri";
        public static final String COLUMN_FILE_NAME_HINT = "hint";
        public static final String COLUMN_DATA = "_data";
        public static final String COLUMN_PACKAGE = "package";
        public static final String COLUMN_STATUS = "status";
        public static final String COLUMN_CURRENT_BYTES = "current_bytes";
        public static final String COLUMN_TOTAL_BYTES = "total_bytes";
        public static final String COLUMN_LAST_MODIFICATION = "lastmod";

        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_WAITING_FOR_NETWORK = 195;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_FILE_ERROR = 492;
        public static final int STATUS_HTTP_DATA_ERROR = 495;

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            // Both 492 and 495 fall inside this range.
            return status >= 400 && status < 600;
        }

        public static boolean isStatusPause(int status) {
            // Covers 193 through 196, so 195 (waiting for network) counts as paused rather than
            // downloading. No constant here names 196.
            return status >= STATUS_PAUSED_BY_APP && status <= 196;
        }

        public static boolean isDownloading(int status) {
            // Only 190 and 192 match; 191 matches none of these checks.
            return status == STATUS_PENDING || status == STATUS_RUNNING;
        }
    }
}
