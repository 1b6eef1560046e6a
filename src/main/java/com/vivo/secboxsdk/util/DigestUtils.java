/*
 * Computes uppercase hexadecimal digests of files and byte arrays with
 * java.security.MessageDigest, using algorithm names and log texts produced at run time by
 * StringDecoder and StringDecoderB. digestFile and digestBytes each feed bytes into a
 * MessageDigest and pass the digest to toHex. Exceptions are logged through SecLogger and turned
 * into an empty-string result. The class also splits the class loader's text form into paths and
 * offers null-or-empty checks.
 */
package com.vivo.secboxsdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public class DigestUtils {
    /**
     * 获取当前类加载器的加载路径
     */
    public static String[] getClassLoaderPaths() {
        // The paths come only from text processing of the loader's toString(), so the result
        // depends on how that loader formats itself; null is returned when there is no loader.
        ClassLoader secClassLoader = DigestUtils.class.getClassLoader();
        if (null == secClassLoader) {
            return null;
        }
        String strClassLoader = secClassLoader.toString();
        // Everything before the decoded marker is dropped; when the marker is absent the method
        // returns null instead of splitting.
        int start = strClassLoader.indexOf(StringDecoderB.decode(new byte[] {
        }, 6));
        if (-1 != start) {
            strClassLoader = strClassLoader.substring(start);
            // replace removes a literal text, while the next step's replaceAll treats its decoded
            // argument as a regular expression.
            strClassLoader = strClassLoader.replace(StringDecoder.decode(new byte[] {
            }, 66), "");
            strClassLoader = strClassLoader.replaceAll(StringDecoderB.decode(new byte[] {
            }, 105), "");
            return strClassLoader.split(StringDecoderB.decode(new byte[] {
            }, 223));
        }
        return null;
    }

    /**
     * Masking with 0xff turns a signed byte into 0..255, so byte -1 becomes 255 and "ff"; values
     * below 16 give one digit, and a decoded string is appended before them. Byte 10 gives "a",
     * which is padded and then uppercased with the rest at the end.
     */
    private static String toHex(byte[] buf) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            String hex = Integer.toHexString(buf[i] & 0xff);
            if (hex.length() == 1) {
                sb.append(StringDecoderB.decode(new byte[] {
                }, 69));
            }
            sb.append(hex);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * 计算文件摘要
     */
    public static String digestFile(File inFile) {
        // The file is read in 20 * 1024 = 20480 byte chunks, so memory use does not grow with file
        // size.
        final int buffer = 20 * 1024;
        MessageDigest digest = null;
        byte[] buf = new byte[buffer];
        int len;
        FileInputStream fstm = null;
        Exception failure = null;
        // A missing path or a directory fails isFile() and yields "" without opening anything.
        if (!inFile.isFile()) {
            return "";
        }
        try {
            try {
                digest = MessageDigest.getInstance(StringDecoderB.decode(new byte[] {
                }, 156));
                fstm = new FileInputStream(inFile);
                // Only the first len bytes are hashed because a short final read leaves stale
                // bytes from the previous chunk at the end of buf.
                while ((len = fstm.read(buf)) != -1) {
                    digest.update(buf, 0, len);
                }
            } catch (Exception e) {
                // The exception is stored so the stream can be closed below and "" returned.
                failure = e;
                SecLogger.logErrorWithThrowable(StringDecoderB.decode(new byte[] {
                }, 87),
                        StringDecoderB.decode(new byte[] {
                        }, 140)
                                + e.getMessage(), e);
            }
        } catch (Throwable t) {
            // 关闭流后重新抛出
            if (fstm != null) {
                try {
                    fstm.close();
                } catch (IOException e) {
                    SecLogger.logErrorWithThrowable(StringDecoder.decode(new byte[] {
                    }, 73),
                            StringDecoderB.decode(new byte[] {
                            }, 106)
                                    + e.getMessage(), e);
                }
            }
            // Throwables that reach this block are rethrown after the stream is closed.
            throw t;
        }
        // On a recorded failure the stream may be null, for example when getInstance failed before
        // it was opened.
        if (failure != null) {
            if (fstm != null) {
                try {
                    fstm.close();
                } catch (IOException e) {
                    SecLogger.logErrorWithThrowable(StringDecoderB.decode(new byte[] {
                    }, 163),
                            StringDecoder.decode(new byte[] {
                            }, 241)
                                    + e.getMessage(), e);
                }
            }
            return "";
        }
        // On the success path a failed close is only logged; the digest is still returned.
        try {
            fstm.close();
        } catch (IOException e) {
            SecLogger.logErrorWithThrowable(StringDecoderB.decode(new byte[] {
            }, 195),
                    StringDecoder.decode(new byte[] {
                    }, 185)
                            + e.getMessage(), e);
        }
        return DigestUtils.toHex(digest.digest());
    }

    /**
     * The whole array is hashed in one update call, and any exception, including an unknown
     * algorithm, gives "".
     */
    public static String digestBytes(byte[] message) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance(StringDecoderB.decode(new byte[] {
            }, 191));
            digest.update(message);
            return DigestUtils.toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            SecLogger.logErrorWithThrowable(StringDecoder.decode(new byte[] {
            }, 203),
                    StringDecoder.decode(new byte[] {
                    }, 237)
                            + e.getMessage(), e);
        } catch (Exception e) {
            SecLogger.logErrorWithThrowable(StringDecoderB.decode(new byte[] {
            }, 161),
                    StringDecoder.decode(new byte[] {
                    }, 136)
                            + e.getMessage(), e);
        }
        return "";
    }

    public static boolean isEmptyString(String str) {
        // Null and zero-length strings are both treated as empty.
        return (str == null || str.length() == 0);
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return (bytes == null || bytes.length == 0);
    }

}
