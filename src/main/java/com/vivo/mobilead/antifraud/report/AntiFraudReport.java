/*
 * Builds an error report as a JSON string. A single shared instance fills a ReportInfo with
 * decoded app constants, the OS release, the device model, the configured app id and token, and
 * three identifiers from DeviceIdStore, then adds the throwable's stack trace. reportError encodes
 * that info with Hasher, hashes the encoded text, and puts the info object, the hash and several
 * fixed fields into a JSONObject. The option is read from VivoAntiFraud.option once, when the
 * instance is created, so later changes to that static field are not seen here.
 */
package com.vivo.mobilead.antifraud.report;

import android.os.Build;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdStore;
import com.vivo.mobilead.antifraud.deviceid.ReportInfo;
import com.vivo.mobilead.antifraud.codec.Hasher;

import java.io.PrintWriter;
import java.io.StringWriter;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

import org.json.JSONObject;

public final class AntiFraudReport {

  /**
   * Captured at construction and may be null; when it is null, the app id and token are left unset
   * and the top-level token field is omitted.
   */
  private VivoAntiFraud.VivoOption vivoOption = VivoAntiFraud.option;

  private AntiFraudReport() {
  }

  public AntiFraudReport(byte b) {
    this();
  }

  public static AntiFraudReport getInstance() {
    return Holder.getInstance();
  }

  /**
   * INSTANCE is created only when Holder is first used, and JVM class initialization guarantees
   * this happens once, even under concurrent calls.
   */
  public static final class Holder {
    public static AntiFraudReport getInstance() {
      return INSTANCE;
    }

    private static final AntiFraudReport INSTANCE = new AntiFraudReport((byte) 0);

    private Holder() {
    }
  }

  private ReportInfo buildReportInfo() {
    ReportInfo info = new ReportInfo();
    info.setAppName(StringDecoder.decryptString(new byte[]{}, 56));
    info.setSdkVersion(StringDecoder.decryptString(new byte[]{}, 6));
    info.setChannel(StringDecoderB.decryptString(new byte[]{}, 97));
    info.setOsVersion(Build.VERSION.RELEASE);
    info.setModel(Build.MODEL);
    if (vivoOption != null) {
      info.setAppId(vivoOption.getAppId());
      info.setToken(vivoOption.getToken());
    }

    info.setHashedId(DeviceIdStore.getInstance().getHashedId());
    info.setFileId(DeviceIdStore.getInstance().getFileId());
    info.setBestId(DeviceIdStore.getInstance().getBestId());
    return info;
  }

  /**
   * Returns "" for null. Otherwise it writes the trace of the throwable and then of each cause in
   * turn, and keeps at most the first 4096 characters. An exception while writing leaves the
   * result empty.
   */
  private static String stackTraceToString(Throwable throwable) {
    if (throwable == null) {
      return "";
    }
    String string = "";
    try {
      StringWriter writer = new StringWriter();
      PrintWriter printWriter = new PrintWriter(writer);
      do {
        throwable.printStackTrace(printWriter);
        throwable = throwable.getCause();
      } while (throwable != null);
      printWriter.close();
      string = writer.toString();
      // For example, a 5000-character trace is cut to characters 0 through 4095.
      if (string.length() > 4096) {
        string = string.substring(0, 4096);
      }
    } catch (Exception ex) {

    }
    return string;
  }

  /**
   * Never throws: any failure returns the exception's toString instead of JSON, so callers can
   * tell the two results apart only by their content.
   */
  public final String reportError(Throwable throwable) {
    try {
      ReportInfo info = new ReportInfo();
      info.setAppName(StringDecoderB.decryptString(new byte[]{}, 197));
      info.setSdkVersion(StringDecoder.decryptString(new byte[]{}, 228));
      info.setChannel(StringDecoder.decryptString(new byte[]{}, 21));
      info.setOsVersion(Build.VERSION.RELEASE);
      info.setModel(Build.MODEL);
      if (vivoOption != null) {
        info.setAppId(vivoOption.getAppId());
        info.setToken(vivoOption.getToken());
      }

      info.setHashedId(DeviceIdStore.getInstance().getHashedId());
      info.setFileId(DeviceIdStore.getInstance().getFileId());
      info.setBestId(DeviceIdStore.getInstance().getBestId());
      info.setStackTrace(stackTraceToString(throwable));

      // The hash covers the encoded form of the full info, stack trace included, and travels
      // beside it so the receiver can compare the two.
      String channel = Hasher.encode(info).toString();
      String hashInfo = Hasher.hash(channel.getBytes());

      JSONObject jobj = new JSONObject();

      jobj.put(StringDecoderB.decryptString(new byte[]{}, 246), info.toJsonObject());
      jobj.put(StringDecoder.decryptString(new byte[]{}, 139), StringDecoderB.decryptString(new byte[]{}, 114));
      // The token appears a second time at top level, but only when an option was present at
      // construction.
      if (vivoOption != null) {
        jobj.put(StringDecoderB.decryptString(new byte[]{}, 179), vivoOption.getToken());
      }
      jobj.put(StringDecoder.decryptString(new byte[]{}, 54), 1);
      jobj.put(StringDecoderB.decryptString(new byte[]{}, 20), hashInfo);
      jobj.put(StringDecoder.decryptString(new byte[]{}, 155), "");
      jobj.put(StringDecoderB.decryptString(new byte[]{}, 18), "");

      return jobj.toString();
    } catch (Throwable e) {
      return e.toString();
    }
  }
}
