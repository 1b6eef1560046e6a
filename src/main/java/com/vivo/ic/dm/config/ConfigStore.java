/*
 * Looks up string settings by key for a package name, checking two sources in order and falling
 * back to a caller default. The first source is the app's own SharedPreferences, which it fills
 * once from a JSON file in a fixed directory whose name prefix matches the CRC32 of the file's
 * contents. The second source is a JSON file at a fixed path prefix followed by the package name.
 * init must run with a Context before any lookup, and the source list for each package is built
 * once and then reused.
 */
package com.vivo.ic.dm.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigStore {
    /**
     * Lazily created in getInstance, so there is one store per process.
     */
    private static ConfigStore instance = null;
    
    private static final String TAG = StringDecoder.decryptString(new byte[]{}, 211);
    private static final String SPARE_STRING = StringDecoder.decryptString(new byte[]{}, 63);
    private static final String SPARE_TEXT = StringDecoderB.decryptString(new byte[]{}, 159);
    private static final String SPARE_LABEL = StringDecoderB.decryptString(new byte[]{}, 92);
    private static final String SPARE_NAME = StringDecoder.decryptString(new byte[]{}, 75);
    private static final String SPARE_VALUE = StringDecoder.decryptString(new byte[]{}, 184);
    private static final String SPARE_ENTRY = StringDecoder.decryptString(new byte[]{}, 6);
    private static final String SPARE_TOKEN = StringDecoderB.decryptString(new byte[]{}, 189);

    private static final String nullTag = null;

    private Context appContext;
    /**
     * Maps a package name to its ordered source list, preferences first and file second; it is
     * created on the first lookup that passes the context and key checks.
     */
    private Map<String, List<Source>> sourcesByPackage;

    /**
     * These static accessors hand the store's context, file reading and JSON parsing to the inner
     * source classes.
     */
    public static Context getContext(ConfigStore configStore) {
        return configStore.appContext;
    }

    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }

    public static String getTag() {
        return TAG;
    }

    public static byte[] readBytes(ConfigStore configStore, File file) {
        return configStore.readFileBytes(file);
    }

    public static Map parseJsonMap(ConfigStore configStore, byte[] bytes) throws UnsupportedEncodingException, JSONException {
        return configStore.parseJson(bytes);
    }

    /**
     * A null context is logged and leaves any earlier context in place, so lookups keep returning
     * defaults until a real one is set.
     */
    public void init(Context context) {
        if (context == null) {
            Log.e(TAG, StringDecoder.decryptString(new byte[]{}, 233));
            return;
        }
        // The application context is kept rather than the caller's, because the singleton outlives
        // any single component.
        this.appContext = context.getApplicationContext();
    }

    /**
     * Returns null when the required top-level field is absent, and otherwise a map of the string
     * pairs read from each array element.
     */
    private Map<String, String> parseJson(byte[] bytes) throws UnsupportedEncodingException, JSONException {
        // The bytes are decoded with a named charset and trimmed before parsing, so surrounding
        // whitespace or newlines do not break the JSON.
        JSONObject jsonObject = new JSONObject(new String(bytes, StringDecoderB.decryptString(new byte[]{}, 88)).trim());
        if (!jsonObject.has(StringDecoderB.decryptString(new byte[]{}, 167))) {
            return null;
        }
        JSONArray jsonArray = jsonObject.getJSONArray(StringDecoder.decryptString(new byte[]{}, 19));
        Map hashMap = new HashMap();
        // An element that lacks either field makes getString throw JSONException, which aborts the
        // whole parse; a later duplicate key overwrites an earlier one.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.getJSONObject(i);
            String key = item.getString(StringDecoderB.decryptString(new byte[]{}, 226));
            String value = item.getString(StringDecoder.decryptString(new byte[]{}, 199));
            // Pairs whose key or value is empty are dropped, so a stored value is never empty.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                hashMap.put(key, value);
            }
        }
        return hashMap;
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks; for example, a 2500-byte file takes
     * reads of 1024, 1024 and 452 bytes before read returns -1.
     */
    private byte[] readFileBytes(File file) {
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            byteArrayOutputStream = new ByteArrayOutputStream(1024);
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (Exception exception) {
            Log.e(TAG, StringDecoderB.decryptString(new byte[]{}, 96), exception);
            // Any failure, including a missing file, yields null, and callers treat null as "no
            // data".
            return null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private ConfigStore() {
    }

    public String getString(String key, String defaultValue) {
        // Uses a fixed package name instead of the app's own.
        return getStringFromPackage(key, defaultValue, StringDecoder.decryptString(new byte[]{}, 179));
    }

    /**
     * Synchronized because the shared map and each source's lazy caches are filled on first use.
     */
    public synchronized String getStringFromPackage(String key, String defaultValue, String packageName) {
        String result;
        if (this.appContext == null) {
            Log.e(TAG, StringDecoder.decryptString(new byte[]{}, 251));
            result = defaultValue;
        } else if (TextUtils.isEmpty(key)) {
            Log.e(TAG, StringDecoderB.decryptString(new byte[]{}, 177));
            result = defaultValue;
        } else {
            // A null package name means the calling app's own package.
            if (packageName == null) {
                packageName = this.appContext.getPackageName();
            }
            if (this.sourcesByPackage == null) {
                this.sourcesByPackage = new HashMap();
            }
            Log.d(TAG, StringDecoderB.decryptString(new byte[]{}, 50) + this.sourcesByPackage.size());
            List list = (List) this.sourcesByPackage.get(packageName);
            // Order matters: the preferences source is asked first, so its value wins over the
            // file's for the same key.
            if (list == null) {
                list = new ArrayList();
                list.add(new PrefsSource(packageName));
                list.add(new FileSource(packageName));
                this.sourcesByPackage.put(packageName, list);
            }
            String value = findValue(key, list);
            // findValue returns an empty string rather than null on a miss, so an empty result is
            // what selects the default.
            if (TextUtils.isEmpty(value) || "".equals(value)) {
                result = defaultValue;
            } else {
                result = value;
            }
        }
        return result;
    }

    // Returns the first non-empty value from the available sources, in list order.
    private String findValue(String key, List<Source> list) {
        String found = null;
        String candidate;
        // A source is queried only when isAvailable is true, and the loop stops at the first
        // non-empty value.
        for (Source source : list) {
            candidate = found;
            if (source.isAvailable()) {
                candidate = source.get(key);
                if (!TextUtils.isEmpty(candidate)) {
                    found = candidate;
                    break;
                }
            }
            found = candidate;
        }
        candidate = found;
        if (TextUtils.isEmpty(candidate)) {
            // Misses are reported as an empty string, never null.
            return "";
        }
        return candidate;
    }

    /**
     * isAvailable is always called before get, and PrefsSource relies on that to import its file
     * before it reads.
     */
    public interface Source {
        String get(String key);

        boolean isAvailable();
    }

    public abstract class BaseSource implements Source {
        /**
         * Holds the package name passed in by getStringFromPackage; the sources use it as a
         * file-name suffix and as part of a preference key.
         */
        String fileName;

        public BaseSource(String fileName) {
            this.fileName = fileName;
        }
    }

    public class PrefsSource extends BaseSource {
        /**
         * Snapshot of all preferences, taken on the first get and never refreshed, so later writes
         * are not seen by this source.
         */
        private Map<String, ?> cache;
        private boolean loaded = false;

        public PrefsSource(String fileName) {
            super(fileName);
        }

        @Override
        public boolean isAvailable() {
            // Always reports available, and this is where the one-time file import is triggered.
            importFile();
            return true;
        }

        @Override
        public String get(String key) {
            SharedPreferences sharedPreferences = getContext(ConfigStore.this).getSharedPreferences(StringDecoderB.decryptString(new byte[]{}, 42), Context.MODE_PRIVATE);
            // Because findValue calls isAvailable first, this snapshot is taken after the import
            // has committed.
            if (this.cache == null) {
                this.cache = sharedPreferences.getAll();
            }
            Object obj = this.cache.get(key);
            if (obj == null) {
                return "";
            }
            // Only string values are returned, and entries of any other type read as empty.
            if (obj instanceof String) {
                return (String) obj;
            }
            return "";
        }

        // Imports the first matching file once; its name prefix must equal the CRC32 of its contents.
        private void importFile() {
            if (!this.loaded) {
                // The flag is set before any work, so a failed or skipped import is not retried
                // while this instance lives.
                this.loaded = true;
                File directory = new File(StringDecoder.decryptString(new byte[]{}, 126));
                File configFile = null;
                if (directory.exists()) {
                    // Any file whose path ends with the package name matches; listFiles does not
                    // guarantee an order, so with several matches the one chosen is arbitrary.
                    File[] matchingFiles = directory.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            if (file == null) {
                                return false;
                            }
                            String path = file.getPath();
                            return !TextUtils.isEmpty(path) && path.endsWith(PrefsSource.this.fileName);
                        }
                    });
                    if (matchingFiles != null && matchingFiles.length > 0) {
                        configFile = matchingFiles[0];
                    }
                }
                if (configFile != null && configFile.exists()) {
                    String name = configFile.getName();
                    int lastIndexOf = name.lastIndexOf(this.fileName);
                    // The name must have a non-empty prefix before the package name; for example,
                    // "Pcom.a.b" with package "com.a.b" gives index 1 and prefix "P", while a name
                    // equal to the package gives 0 and is skipped.
                    if (lastIndexOf > 0) {
                        try {
                            SharedPreferences sharedPreferences = getContext(ConfigStore.this).getSharedPreferences(StringDecoderB.decryptString(new byte[]{}, 42), Context.MODE_PRIVATE);
                            String substring = name.substring(0, lastIndexOf);
                            // The stored marker holds the prefix of the last imported file, so an
                            // unchanged file is not read or parsed again.
                            if (sharedPreferences.getString(StringDecoderB.decryptString(new byte[]{}, 102) + this.fileName, "").equals(substring)) {
                                Log.i(ConfigStore.getTag(), StringDecoderB.decryptString(new byte[]{}, 85));
                                return;
                            }
                            byte[] bytes = ConfigStore.readBytes(ConfigStore.this, configFile);
                            if (bytes == null) {
                                Log.e(ConfigStore.getTag(), StringDecoder.decryptString(new byte[]{}, 117));
                                return;
                            }
                            CRC32 crc32 = new CRC32();
                            crc32.update(bytes);
                            String format = String.format(StringDecoder.decryptString(new byte[]{}, 169), new Object[]{Long.valueOf(crc32.getValue())});
                            // The prefix must equal the formatted CRC32 of the contents, so a file
                            // whose name and contents disagree is rejected.
                            if (substring.equals(format)) {
                                Map parseJsonMap = ConfigStore.parseJsonMap(ConfigStore.this, bytes);
                                // A file with no usable pairs changes nothing, and the marker is
                                // not written.
                                if (parseJsonMap != null && parseJsonMap.size() > 0) {
                                    SharedPreferences.Editor edit = sharedPreferences.edit();
                                    // The marker is written in the same edit as the entries, so it
                                    // is saved only if that commit succeeds.
                                    edit.putString(StringDecoderB.decryptString(new byte[]{}, 102) + this.fileName, format);
                                    for (Map.Entry entry : (Set<Map.Entry>) parseJsonMap.entrySet()) {
                                        edit.putString((String) entry.getKey(), (String) entry.getValue());
                                    }
                                    if (!edit.commit()) {
                                        Log.e(ConfigStore.getTag(), StringDecoderB.decryptString(new byte[]{}, 164));
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            Log.e(ConfigStore.getTag(), StringDecoder.decryptString(new byte[]{}, 29));
                        } catch (Exception e) {
                            Log.e(ConfigStore.getTag(), StringDecoderB.decryptString(new byte[]{}, 203), e);
                        }
                    }
                }
            }
        }
    }

    public class FileSource extends BaseSource {
        /**
         * Stays null until the first get; afterwards it is non-null even when the read failed, in
         * which case it is empty.
         */
        private Map<String, String> data;

        public FileSource(String fileName) {
            super(fileName);
        }

        private void loadFromFile() {
            if (this.data == null) {
                this.data = new HashMap();
                byte[] bytes = ConfigStore.readBytes(ConfigStore.this, new File(StringDecoder.decryptString(new byte[]{}, 120) + this.fileName));
                // On a read failure the empty map stays cached, so the file is not read again and
                // every key misses.
                if (bytes == null) {
                    Log.e(ConfigStore.getTag(), StringDecoder.decryptString(new byte[]{}, 43));
                    return;
                }
                try {
                    Map parseJsonMap = ConfigStore.parseJsonMap(ConfigStore.this, bytes);
                    // A parse error or a missing top-level field leaves the map empty.
                    if (parseJsonMap != null) {
                        this.data.putAll(parseJsonMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean isAvailable() {
            // Once data has been loaded, the file is not checked again, so a deleted file still
            // counts as available.
            if (this.data != null || new File(StringDecoder.decryptString(new byte[]{}, 120) + this.fileName).exists()) {
                return true;
            }
            return false;
        }

        @Override
        public String get(String key) {
            loadFromFile();
            String value = this.data.get(key);
            if (TextUtils.isEmpty(value)) {
                return "";
            }
            return value;
        }
    }
}
