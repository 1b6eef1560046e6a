/*
 * Keeps a device id in several stores and reads it back. init builds the stores from the app key
 * and the second argument. saveValue writes through the hashed preference store and the
 * external-file store. fillInfo copies each store's current value, plus getBestId's choice, into a
 * DeviceInfo. Each store is an IdProvider built on IdSource, which guards it with a fair
 * read-write lock. PrefsIdSource keeps the value in a private SharedPreferences file, and
 * FileIdSource keeps it in files under external storage. Their reads and writes swallow
 * exceptions, so a failure shows up as an empty or null value.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.codec.Hasher;
import com.vivo.mobilead.antifraud.codec.TextCodec;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class DeviceIdStore {

  /**
   * Created on the first getInstance call and shared from then on.
   */
  private static DeviceIdStore instance;

  private static String emptyValue = "";
  private IdProvider hashedSource;
  private IdProvider propertySource;
  private IdProvider externalSource;
  private IdProvider listSource;
  private IdProvider packageSource;
  private IdProvider fileWriteSource;

  private DeviceIdStore() {
  }

  public static DeviceIdStore getInstance() {
    if (instance == null) {
      synchronized (DeviceIdStore.class) {
        if (instance == null) {
          instance = new DeviceIdStore();
        }
      }
    }
    return instance;
  }

  /**
   * The stores are built in this order. If one constructor throws, that store and the ones after
   * it stay null (or keep their earlier value if init already ran), and the methods below treat a
   * null store as giving "".
   */
  public synchronized void init(String appKey, String did) {
    try {
      hashedSource = new HashedIdSource(did);
      fileWriteSource = new FileWriteSource(did, appKey);
      propertySource = new PropertyIdSource();
      listSource = new ListIdSource();
      packageSource = new PackageIdSource();
      externalSource = new ExternalPathSource(appKey);
    } catch (Exception ex) {
    }
  }

  public synchronized String getFileId() {
    return fileWriteSource == null ? "" : fileWriteSource.get();
  }

  /**
   * Tries the hashed, package and property stores in that order and returns the first non-empty
   * value. For example, if the hashed preference is empty and the package one holds "x", the
   * result is "x". If all are empty, the result is "".
   */
  public synchronized String getBestId() {
    List<IdProvider> sources = new ArrayList<>();
    if (hashedSource != null) {
      sources.add(hashedSource);
    }
    if (packageSource != null) {
      sources.add(packageSource);
    }
    if (propertySource != null) {
      sources.add(propertySource);
    }
    for (IdProvider source : sources) {
      String res = source.get();
      if (!TextUtils.isEmpty(res)) {
        return res;
      }
    }
    return "";
  }

  public synchronized String getHashedId() {
    return hashedSource == null ? "" : hashedSource.get();
  }

  /**
   * fillInfo is not synchronized itself. getBestId reads the hashed, package and property stores a
   * second time, so its pick can differ from the fields set above if a write lands in between.
   */
  public final void fillInfo(DeviceInfo device) {
    device.setHashedId(getHashedId());
    device.setFileId(getFileId());
    device.setPropertyId(propertySource == null ? "" : propertySource.get());
    device.setListId(listSource == null ? "" : listSource.get());
    device.setPackageId(packageSource == null ? "" : packageSource.get());
    device.setExternalId(externalSource == null ? "" : externalSource.get());
    device.setBestId(getBestId());
  }

  /**
   * Only two stores are written here; the property, list, package and external stores are only
   * read by this class.
   */
  public final void saveValue(String deviceId) {
    if (hashedSource != null) {
      hashedSource.set(deviceId);
    }
    if (fileWriteSource != null) {
      fileWriteSource.set(deviceId);
    }
  }

  private static String firstNonEmpty(List<IdProvider> list) {
    for (IdProvider provider : list) {
      try {
        String value = provider.get();
        if (!TextUtils.isEmpty(value)) {
          return value;
        }
      } catch (Throwable ignore) {
      }
    }
    return emptyValue;
  }

  public abstract static class IdSource implements IdProvider {
    /**
     * The lock is fair, so waiting threads get it in arrival order and a writer is not starved by
     * a stream of readers.
     */
    private ReadWriteLock lock = new ReentrantReadWriteLock(true);

    private IdSource() {
    }

    @Override
    public void set(String value) {
      // Null or empty values are dropped, so a stored id is not overwritten with an empty one.
      if (TextUtils.isEmpty(value)) {
        return;
      }
      try {
        lock.writeLock().lock();
        // write runs under the exclusive lock. Its exceptions are swallowed, and the lock is
        // released in finally.
        write(value);
      } catch (Exception ignore) {
      } finally {
        lock.writeLock().unlock();
      }
    }

    @Override
    public final String get() {
      try {
        // Readers wait at most 50 ms for the lock. If a write holds it longer, or the thread is
        // interrupted, get returns "" instead of blocking the caller.
        boolean locked = lock.readLock().tryLock(50, TimeUnit.MILLISECONDS);
        if (locked) {
          try {
            return read();
          } finally {
            lock.readLock().unlock();
          }
        }
        return emptyValue;
      } catch (Exception ignore) {
      }
      return emptyValue;
    }

    public abstract void write(String str);

    public abstract String read();
  }

  public abstract static class FileIdSource extends IdSource {

    private FileIdSource() {
    }

    /**
     * Paths relative to the external storage root, tried in list order.
     */
    public abstract List<String> getPaths();

    @Override
    public final void write(String deviceId) {
      try {
        // The write needs this permission granted, checked through Hasher.isAllowed. A missing
        // option ends in the outer catch and writes nothing.
        String permission = StringDecoder.decode(new byte[]{}, 145);
        if (!Hasher.isAllowed(permission)) {
          return;
        }
        // check if the key is blocked
        Set<String> keys = VivoAntiFraud.option.getBlockedKeys();
        boolean blocked = keys != null
            && keys.contains(TextCodec.decode(StringDecoder.decode(new byte[]{}, 8)));
        if (blocked) {
          return;
        }
        List<String> paths = getPaths();
        if (paths == null || paths.size() == 0) {
          return;
        }
        File extroot = Environment.getExternalStorageDirectory();
        String extrootPath = extroot.getAbsolutePath();

        for (String path : paths) {
          String completePath = extrootPath + File.separator + path;
          File testPath = new File(completePath);
          try {
            // Existing files are left as they are: the id goes only to paths that do not exist
            // yet, so the first value stored in a file stays.
            if (testPath.exists()) {
              continue;
            }
            // The result of mkdirs is not checked; if the directory cannot be made, FileWriter
            // throws and this path is skipped.
            File dir = testPath.getParentFile();
            dir.mkdirs();
            // write into a temporary file first, then rename it into place
            String tmpName = testPath.getPath() + StringDecoderB.decode(new byte[]{}, 51);
            File testPathTmp = new File(tmpName);
            // An empty id ends this path with an IOException that the per-path catch absorbs, and
            // the loop moves on to the next path.
            if (TextCodec.isEmpty(deviceId)) {
              throw new IOException(StringDecoder.decode(new byte[]{48, 98, 106, 85, 115, 90, 72, 43,
                  106, 75, 122, 79, 116, 56, 79, 109, 49, 102, 87, 81, 47, 89, 51, 53, 103, 65, 61, 61, 10},
                  183));
            }
            Writer fileWriter = null;
            try {
              fileWriter = new FileWriter(testPathTmp);
              fileWriter.write(deviceId);
            } finally {
              if (fileWriter != null) {
                fileWriter.close();
              }
            }
            testPathTmp.renameTo(testPath);
          } catch (Exception ignore) {
          }
        }
      } catch (Exception ignore) {
      }
    }

    private static String getExternalRoot() {
      return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    @Override
    public String read() {
      try {
        String permission = StringDecoderB.decode(new byte[]{74, 36, 64, 50, 93, 52, 80, 126, 14, 107,
            25, 116, 29, 110, 29, 116, 27, 117, 91, 9, 76, 13, 73, 22, 83, 11, 95, 26, 72, 6, 71, 11, 84, 7,
            83, 28, 78, 15, 72, 13}, 43);
        // read returns null without the permission or when there are no paths. It returns "" when
        // the key is blocked or no path exists. Otherwise it returns the content of the first
        // existing file, and a file that fails to read is skipped.
        if (!Hasher.isAllowed(permission)) {
          return null;
        }
        Set<String> keys = VivoAntiFraud.option.getBlockedKeys();
        boolean blocked = keys != null
            && keys.contains(TextCodec.decode(StringDecoderB.decode(new byte[]{}, 90)));
        if (blocked) {
          return emptyValue;
        }
        List<String> paths = getPaths();
        if (paths == null || paths.size() == 0) {
          return null;
        }
        File extroot = Environment.getExternalStorageDirectory();
        String extrootPath = extroot.getAbsolutePath();

        for (String path : paths) {
          String completePath = extrootPath + File.separator + path;
          File testPath = new File(completePath);
          try {
            if (!testPath.exists()) {
              continue;
            }
            // The first existing file decides the result even if it is empty; later paths are not
            // read.
            return Hasher.readFile(testPath);
          } catch (Exception ignore) {
          }
        }
        return emptyValue;
      } catch (Exception ignore) {
        return emptyValue;
      }
    }
  }

  public static final class PackageIdSource extends PrefsIdSource {

    private static final String suffix = TextCodec.decode(StringDecoderB.decode(new byte[]{}, 58));

    private PackageIdSource() {
    }

    @Override
    public final String getPrefsName() {
      Context context = ContextHolder.context;
      if (context == null) {
        return null;
      }
      // The preference file name is the MD5 hex of the package name plus a fixed suffix, giving
      // each app its own 32-character name. getPrefsKey reuses that name as the entry key.
      String packageName = context.getPackageName();
      String key = packageName + suffix;
      return Hasher.hashString(key);
    }

    @Override
    public final String getPrefsKey() {
      return getPrefsName();
    }

    @Override
    public final String read() {
      String content = super.read();
      if (TextUtils.isEmpty(content)) {
        return emptyValue;
      }
      // A non-empty stored value goes through SMSDK.xx6, with the preference name as the second
      // argument, before it is returned.
      return SMSDK.xx6(content, getPrefsName());
    }
  }

  public static final class ExternalPathSource extends FileIdSource {
    private static final String prefix = TextCodec.decode(StringDecoderB.decode(new byte[]{}, 240));

    private static final String[] roots = new String[]{
        "",
        TextCodec.decode(StringDecoderB.decode(new byte[]{}, 210)),
        TextCodec.decode(StringDecoder.decode(new byte[]{}, 2)),
        TextCodec.decode(StringDecoderB.decode(new byte[]{}, 222)),
        TextCodec.decode(StringDecoder.decode(new byte[]{}, 50)),};
    private String fileName;
    private List<String> paths;

    public ExternalPathSource(String s) {
      // The file name is a fixed prefix plus the given app key, and one path is built for each
      // roots entry, in roots order.
      this.fileName = prefix + s;
      paths = new ArrayList<>();
      for (String root : roots) {
        String path = root + File.separator + fileName;
        paths.add(path);
      }
    }

    @Override
    public final String read() {
      String content = super.read();
      if (TextUtils.isEmpty(content)) {
        return emptyValue;
      }
      // As in PackageIdSource, non-empty content goes through SMSDK.xx6, here with the file name
      // as the second argument.
      return SMSDK.xx6(content, fileName);
    }

    @Override
    public final List<String> getPaths() {
      return paths;
    }
  }

  public static final class ListIdSource extends FileIdSource {
    private static final String pathName = TextCodec.decode(StringDecoderB.decode(new byte[]{}, 122));
    private List<String> paths;

    public ListIdSource() {
      // A single fixed path under the external storage root.
      paths = new ArrayList<>();
      paths.add(pathName);
    }

    @Override
    public final List<String> getPaths() {
      return paths;
    }
  }

  public static final class PropertyIdSource extends PrefsIdSource {
    private PropertyIdSource() {
    }

    @Override
    public final String getPrefsName() {
      // Both the preference name and the key come from fixed decoded strings and do not depend on
      // the app or device.
      return TextCodec.decode(StringDecoder.decode(new byte[]{}, 39));
    }

    @Override
    public final String getPrefsKey() {
      return TextCodec.decode(StringDecoderB.decode(new byte[]{}, 39));
    }
  }

  public static final class FileWriteSource extends FileIdSource {
    private static final String prefix = TextCodec.decode(StringDecoderB.decode(new byte[]{}, 56));
    private static final String[] roots = new String[]{};
    private String key;
    private List<String> paths;

    public FileWriteSource(String key, String appKey) {
      // The key is kept for set; the file name is a fixed prefix plus the app key.
      this.key = key;
      String fileName = prefix + appKey;
      paths = new ArrayList<>();
      for (int i = 0; i < 4; i++) {
        String path = roots[i] + File.separator + fileName;
        paths.add(path);
      }
    }

    @Override
    public final List<String> getPaths() {
      return paths;
    }

    @Override
    public final void set(String value) {
      try {
        // The value itself is not stored. What gets stored is the MD5 hex of the key, a fixed
        // separator and the value joined together, so reading gives back a 32-character digest
        // rather than the id.
        String k = key + StringDecoder.decode(new byte[]{}, 42) + value;
        byte[] bytes = k.getBytes();
        String hash = Hasher.hashBytes(bytes);
        super.set(hash);
      } catch (IOException ignore) {
      }
    }
  }


  public static final class HashedIdSource extends PrefsIdSource {
    private String key;

    public HashedIdSource(String key) {
      // With no context, the key stays null, and PrefsIdSource then treats this store as unset:
      // read returns null and write is skipped.
      Context context = ContextHolder.context;
      if (context == null) {
        return;
      }
      try {
        String packageName = context.getPackageName();
        // The key is the MD5 hex of the given key, a fixed separator and the package name; it
        // serves as both the preference file name and the entry key.
        this.key = Hasher.hashString(key + StringDecoder.decode(new byte[]{}, 74) + packageName);
      } catch (Exception ignore) {
      }
    }

    @Override
    public final String getPrefsName() {
      return key;
    }

    @Override
    public final String getPrefsKey() {
      return key;
    }
  }

  public abstract static class PrefsIdSource extends IdSource {

    private PrefsIdSource() {
    }

    public abstract String getPrefsName();

    public abstract String getPrefsKey();

    @Override
    public String read() {
      try {
        String prefsName = getPrefsName();
        String key = getPrefsKey();
        // A null or empty name or key returns null, while an existing file that lacks the entry
        // returns "".
        if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(key)) {
          return null;
        }
        SharedPreferences sp = getPrefs(prefsName);
        if (sp == null) {
          return null;
        }
        return sp.getString(key, emptyValue);
      } catch (Exception ignore) {
      }
      return emptyValue;
    }

    @Override
    public final void write(String value) {
      try {
        String prefsName = getPrefsName();
        String key = getPrefsKey();
        if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(key)) {
          return;
        }
        SharedPreferences sp = getPrefs(prefsName);
        if (sp == null) {
          return;
        }
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        // apply updates the in-memory preferences at once and writes them to disk later, in the
        // background.
        edit.apply();
      } catch (Exception ignore) {
      }
    }

    private static SharedPreferences getPrefs(String key) {
      Context context = ContextHolder.context;
      if (context == null) {
        return null;
      }
      // MODE_PRIVATE keeps the preference file readable only by this app.
      return context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }
  }

  public static final class SettingsIdSource extends PrefsIdSource {

    /**
     * Both the name and the key are computed once, when the class loads.
     */
    private static final String prefsName = TextCodec.decode(StringDecoder.decode(new byte[]{}, 150));
    private static final String prefsKey = TextCodec.decode(StringDecoderB.decode(new byte[]{}, 196));

    @Override
    public final String getPrefsName() {
      return prefsName;
    }

    @Override
    public final String getPrefsKey() {
      return prefsKey;
    }
  }

  public interface IdProvider {

    /**
     * Returns the stored value, or "" or null when there is none.
     */
    String get();

    void set(String value);
  }
}
