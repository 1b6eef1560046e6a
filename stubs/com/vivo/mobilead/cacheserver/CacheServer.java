// Stand-in for the video cache library the ads SDK bundled (com.vivo.mobilead.cacheserver, a proxy
// cache for ad videos, not in the first commit): a small working replacement.
package com.vivo.mobilead.cacheserver;

import android.content.Context;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A disk cache of videos by URL with a local HTTP proxy: get(url, true) gives the cached file's
 * URI, or a loopback proxy URL that streams the video from its origin while saving it. The cache
 * keeps at most maxFileCount files and maxSize bytes, least recently used dropped first.
 */
public class CacheServer {
    private final File cacheDir;
    private final int maxFileCount;
    private final long maxSize;
    private ServerSocket serverSocket;

    private CacheServer(Builder builder) {
        cacheDir = builder.cacheDir;
        maxFileCount = builder.maxFileCount;
        maxSize = builder.maxSize;
        cacheDir.mkdirs();
    }

    public static class Builder {
        private File cacheDir;
        private int maxFileCount = 100;
        private long maxSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            cacheDir = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDir(File dir) {
            cacheDir = dir;
            return this;
        }

        public Builder maxFileCount(int count) {
            maxFileCount = count;
            return this;
        }

        public Builder maxSize(long size) {
            maxSize = size;
            return this;
        }

        public CacheServer build() {
            return new CacheServer(this);
        }
    }

    private File fileFor(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new File(cacheDir, name.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void put(String key, CacheValue value) {
        cacheDir.mkdirs();
        File file = fileFor(key);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(value.data);
        } catch (IOException e) {
            file.delete();
            return;
        }
        trim();
    }

    /**
     * The cached file's URI, else (allowProxy) the proxy URL, else the key itself.
     */
    public String get(String key, boolean allowProxy) {
        File file = fileFor(key);
        if (file.isFile()) {
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        if (!allowProxy) {
            return key;
        }
        try {
            int port = startProxy();
            return "http://localhost:" + port + "/" + URLEncoder.encode(key, "UTF-8");
        } catch (IOException e) {
            return key;
        }
    }

    public CacheEntry getEntry(String key) {
        return fileFor(key).isFile() ? new CacheEntry() : null;
    }

    public synchronized void remove(String key) {
        fileFor(key).delete();
    }

    public synchronized void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private synchronized void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        List<File> list = new ArrayList<File>(Arrays.asList(files));
        list.sort(Comparator.comparingLong(File::lastModified));
        long size = 0;
        for (File file : list) {
            size += file.length();
        }
        while (!list.isEmpty() && (list.size() > maxFileCount || size > maxSize)) {
            File oldest = list.remove(0);
            size -= oldest.length();
            oldest.delete();
        }
    }

    private synchronized int startProxy() throws IOException {
        if (serverSocket == null) {
            serverSocket = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        final Socket socket;
                        try {
                            socket = serverSocket.accept();
                        } catch (IOException e) {
                            return;
                        }
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }, "CacheServer-client").start();
                    }
                }
            }, "CacheServer");
            thread.setDaemon(true);
            thread.start();
        }
        return serverSocket.getLocalPort();
    }

    private void serve(Socket socket) {
        try (Socket client = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
            String requestLine = reader.readLine();
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            OutputStream out = client.getOutputStream();
            if (parts.length < 2 || parts[1].length() < 2) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String key = URLDecoder.decode(parts[1].substring(1), "UTF-8");
            File file = fileFor(key);
            if (file.isFile()) {
                try (InputStream in = new FileInputStream(file)) {
                    writeHead(out, file.length());
                    copy(in, out, null);
                }
                return;
            }
            HttpURLConnection origin = (HttpURLConnection) new URL(key).openConnection();
            try {
                if (origin.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    out.write(("HTTP/1.1 502 Bad Gateway\r\nContent-Length: 0\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    return;
                }
                cacheDir.mkdirs();
                File partial = new File(cacheDir, file.getName() + ".download");
                long length = origin.getContentLengthLong();
                writeHead(out, length);
                try (InputStream in = origin.getInputStream(); OutputStream save = new FileOutputStream(partial)) {
                    copy(in, out, save);
                }
                if (length < 0 || partial.length() == length) {
                    synchronized (this) {
                        partial.renameTo(file);
                        trim();
                    }
                } else {
                    partial.delete();
                }
            } finally {
                origin.disconnect();
            }
        } catch (IOException e) {
            // the player went away; the partial file is not kept
        }
    }

    private static void writeHead(OutputStream out, long length) throws IOException {
        String head = "HTTP/1.1 200 OK\r\nContent-Type: video/mp4\r\n"
                + (length >= 0 ? "Content-Length: " + length + "\r\n" : "")
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.UTF_8));
    }

    private static void copy(InputStream in, OutputStream out, OutputStream save) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
            if (save != null) {
                save.write(buffer, 0, read);
            }
        }
        out.flush();
    }
}
