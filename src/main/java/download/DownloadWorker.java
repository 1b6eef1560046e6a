/*
 * WorkManager worker that drives an OkHttp download and reports its outcome through a
 * ListenableFuture. startWork produces that future. The private startDownload, reached only
 * through callStartDownload, reads the settings from the worker's input Data and passes them to
 * ooO0oooo together with a fresh callback. The open RandomAccessFile, total byte count, client,
 * current call and attempt counter are shared state, and static pass-through methods let other
 * classes in the package read or set them. WorkManager calls onStopped when the work is cancelled.
 */
package download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.util.T9Yec;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.io.RandomAccessFile;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class DownloadWorker extends ListenableWorker {
   public final String decodedKey = StringDecoder.decryptString(new byte[]{}, 80);
   public RandomAccessFile output;
   public long totalBytes;
   public OkHttpClient client;
   public Call call;
   /**
    * attempts is read and written here only through getAttempts and setAttempts. setAttempts
    * returns the value it stored, so it can be used inside an expression.
    */
   public int attempts;

   static {
      T9Yec.classes2Init0(195);
   }

   public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters parameters) {
      super(context, parameters);
   }

   // Reads the download parameters from the input data and starts the download.
   private Object startDownload(CallbackToFutureAdapter.Completer completer) {
      // The anonymous callback is built before any setting is read. It is passed to ooO0oooo and
      // also returned, so the caller receives the same instance the download was given.
      Callback callback = new Callback() {
         static {
            T9Yec.classes2Init0(228);
         }

         @Override
         public native void onFailure(Call call, IOException e);

         @Override
         public native void onResponse(Call call, Response response);
      };
      Data inputData = getInputData();
      // getString returns null for an absent key, so url, token and the last two string arguments
      // may be null. Missing primitive values fall back to their defaults: resume false, maxCount
      // 1, retryCount 1 and useCache true.
      String url = inputData.getString(StringDecoder.decryptString(new byte[]{}, 198));
      String token = inputData.getString(StringDecoder.decryptString(new byte[]{}, 118));
      boolean resume = inputData.getBoolean(StringDecoder.decryptString(new byte[]{}, 147), false);
      int maxCount = inputData.getInt(StringDecoder.decryptString(new byte[]{},
              166), 1);
      int retryCount = inputData.getInt(StringDecoder.decryptString(new byte[]{}, 41), 1);
      // A missing size defaults to -1, a value no real length can take, so it stays distinct from
      // an empty file of length 0.
      long fileSize = inputData.getLong(StringDecoderB.decryptString(new byte[]{},
              151), -1L);
      boolean useCache = inputData.getBoolean(StringDecoder.decryptString(new byte[]{}, 170), true);
      // Argument order matters here: the first string read from the input fills the adId parameter
      // and the second fills dir.
      ooO0oooo(url, token, fileSize, inputData.getString(StringDecoderB.decryptString(new byte[]{}, 225)),
              inputData.getString(StringDecoder.decryptString(new byte[]{}, 33)), resume, useCache, maxCount, retryCount, callback);
      return callback;
   }

   public static RandomAccessFile getOutput(DownloadWorker worker) {
      return worker.output;
   }

   /**
    * Each static wrapper forwards its arguments unchanged to a final instance method, so code
    * outside the class can reach those methods through the worker it holds.
    */
   public static void callPerformDownload(DownloadWorker worker, boolean resume, String url, String token, int maxCount, int retryCount, String adId) {
      worker.O0OOO0o(resume, url, token, maxCount, retryCount, adId);
   }

   public static void callFail(DownloadWorker worker, int retryCount, String extra, boolean shouldRelease) {
      worker.Oo0ooo(retryCount, extra, shouldRelease);
   }

   public static void callSetup(DownloadWorker worker, String posId, String extra, boolean resume, boolean useCache) {
      worker.oooO0o(posId, extra, resume, useCache);
   }

   /**
    * setOutput returns its argument, so a caller can store the stream and use it in one
    * expression.
    */
   public static RandomAccessFile setOutput(DownloadWorker worker, RandomAccessFile output) {
      worker.output = output;
      return output;
   }

   public static Object callStartDownload(DownloadWorker worker, CallbackToFutureAdapter.Completer completer) {
      return worker.startDownload(completer);
   }

   public static int setAttempts(DownloadWorker worker, int attempts) {
      worker.attempts = attempts;
      return attempts;
   }

   public static int getAttempts(DownloadWorker worker) {
      return worker.attempts;
   }

   public static long getTotalBytes(DownloadWorker worker) {
      return worker.totalBytes;
   }

   /**
    * WorkManager calls onStopped when the work is cancelled or its constraints stop holding.
    */
   @Override
   @SuppressLint("RestrictedApi")
   public native void onStopped();

   /**
    * WorkManager calls startWork on the main thread and waits on the returned future for the
    * Result.
    */
   @Override
   @NonNull
   public native ListenableFuture<Result> startWork();

   public native void ooO0oooo(String url, String token, long fileSize, String adId, String dir, boolean resume, boolean useCache, int maxCount, int retryCount, Callback callback);

   public native void OooO(ReportEvent event);

   public final native void O0OOO0o(boolean resume, String url, String token, int maxCount, int retryCount, String adId);


    public final native void oooO0o(String posId, String extra, boolean resume, boolean useCache);

    public final native void Oo0ooo(int retryCount, String extra, boolean shouldRelease);

}
