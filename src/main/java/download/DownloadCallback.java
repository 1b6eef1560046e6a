/*
 * OkHttp callback that keeps one download's settings next to the worker that started it: expected
 * size, resume flag, URL, path, attempt limits, tag, target file and a verify flag. All fields are
 * final and set once, so the onFailure and onResponse handlers see the settings of the request
 * they belong to. OkHttp calls one of these handlers for each enqueued call.
 */
package download;

import android.support.util.T9Yec;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DownloadCallback implements okhttp3.Callback {
   public final DownloadWorker worker;
   public final long expectedBytes;
   public final Callback delegate;
   public final boolean resume;
   public final String url;
   public final String path;
   public final int maxAttempts;
   public final int retryCount;
   public final String tag;
   public final File file;
   public final boolean verify;

   static {
      T9Yec.classes2Init0(143);
   }

   public DownloadCallback(DownloadWorker worker, long expectedBytes, Callback delegate, boolean resume, String url, String path, int maxAttempts, int retryCount, String tag, File file, boolean verify) {
      this.worker = worker;
      this.expectedBytes = expectedBytes;
      this.delegate = delegate;
      this.resume = resume;
      this.url = url;
      this.path = path;
      this.maxAttempts = maxAttempts;
      this.retryCount = retryCount;
      this.tag = tag;
      this.file = file;
      this.verify = verify;
   }

   @Override
   public native void onFailure(Call call, IOException e);

   @Override
   public native void onResponse(Call call, Response response);
}
