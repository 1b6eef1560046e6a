package app.rom.detect;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Properties;

import app.crypto.StringDecoder;
import app.crypto.StringDecoderB;

public final class RomDetector {
    /**
     * static field缓存
     */
    public static RomInfo cachedRomInfo;
    /**
     * system property getter
     */
    public static Method systemPropertyGetter;

    public static final String[] firstRomKeys = {};
    public static final String[] secondRomKeys = {};
    public static final String[] thirdRomKeys = {};
    public static final String[] fourthRomKeys = {};
    public static final String[] fifthRomKeys = {};
    public static final String[] sixthRomKeys = {StringDecoderB.decryptString(new byte[]{}, 138),
            StringDecoderB.decryptString(new byte[]{}, 1)};
    public static final String[] seventhRomKeys = {};
    public static final String[] eighthRomKeys = {};
    public static final String[] ninthRomKeys = {};
    public static final String[] tenthRomKeys = {};
    public static final String[] eleventhRomKeys = {StringDecoderB.decryptString(new byte[]{}, 202),
            StringDecoder.decryptString(new byte[]{}, 200)};
    public static final String[] twelfthRomKeys = {};
    public static final String[] thirteenthRomKeys = {};
    public static final String[] fourteenthRomKeys = {};
    public static final String[] fifteenthRomKeys = {};
    public static final String[] sixteenthRomKeys = {};
    public static final String[] seventeenthRomKeys = {};
    public static final String[] eighteenthRomKeys = {};
    public static final String[] nineteenthRomKeys = {};
    public static final String[] twentiethRomKeys = {};

    /**
     * Detected ROM name and version.
     */
    public static class RomInfo {
        public String romName;
        public String romVersion;

        @Override
        public String toString() {
            return StringDecoder.decryptString(new byte[]{}, 91) + romName + StringDecoder.decryptString(new byte[]{}, 180) + romVersion + StringDecoder.decryptString(new byte[]{}, 45);
        }
    }

    /**
     * 获取当前手机系统 ROM 信息
     *
     * @return ROM 名称与版本号
     */
    public static RomInfo getRomInfo() {
        if (cachedRomInfo != null) {
            return cachedRomInfo;
        }
        cachedRomInfo = new RomInfo();
        String systemRomBrand, systemRomManufacturer;

        try {
            String brand = Build.BRAND;
            if (!TextUtils.isEmpty(brand)) {
                systemRomBrand = brand.toLowerCase();
            } else {
                systemRomBrand = StringDecoder.decryptString(new byte[]{}, 131);
            }
        } catch (Throwable throwable) {
            systemRomBrand = StringDecoder.decryptString(new byte[]{}, 131);
        }
        try {
            String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer)) {
                systemRomManufacturer = manufacturer.toLowerCase();
            } else {
                systemRomManufacturer = StringDecoderB.decryptString(new byte[]{}, 105);
            }
        } catch (Throwable throwable) {
            systemRomManufacturer = StringDecoderB.decryptString(new byte[]{}, 105);
        }

        if (containsAnyKey(systemRomBrand, systemRomManufacturer, firstRomKeys)) {
            cachedRomInfo.romName = firstRomKeys[0];
            String prop = getSystemProperty(StringDecoder.decryptString(new byte[]{}, 11));
            String[] romArr = prop.split(StringDecoder.decryptString(new byte[]{}, 155));
            if (romArr.length > 1) {
                cachedRomInfo.romVersion = romArr[1];
            } else {
                cachedRomInfo.romVersion = prop;
            }
            return cachedRomInfo;
        } else if (containsAnyKey(systemRomBrand, systemRomManufacturer, secondRomKeys)) {
            cachedRomInfo.romName = secondRomKeys[0];
            cachedRomInfo.romVersion = getSystemProperty(StringDecoder.decryptString(new byte[]{}, 43));
            return cachedRomInfo;
        } else if (containsAnyKey(systemRomBrand, systemRomManufacturer, thirdRomKeys)) {
            cachedRomInfo.romName = thirdRomKeys[0];
            cachedRomInfo.romVersion = getSystemProperty(StringDecoder.decryptString(new byte[]{}, 44));
            return cachedRomInfo;
        } else if (containsAnyKey(systemRomBrand, systemRomManufacturer, fourthRomKeys)) {
            cachedRomInfo.romName = fourthRomKeys[0];
            cachedRomInfo.romVersion = getSystemProperty(StringDecoder.decryptString(new byte[]{}, 78));
            return cachedRomInfo;
        } else if (containsAnyKey(systemRomBrand, systemRomManufacturer, fifthRomKeys)) {
            cachedRomInfo.romName = fifthRomKeys[0];
            cachedRomInfo.romVersion = getSystemProperty(StringDecoderB.decryptString(new byte[]{}, 143));
            return cachedRomInfo;
        } else if (containsAnyKey(systemRomBrand, systemRomManufacturer, sixthRomKeys)) {
            cachedRomInfo.romName = sixthRomKeys[0];
            cachedRomInfo.romVersion = getSystemProperty(StringDecoderB.decryptString(new byte[]{}, 210));
            return cachedRomInfo;
        } else if (containsAnyKey(systemRomBrand, systemRomManufacturer, seventhRomKeys)) {
            cachedRomInfo.romName = seventhRomKeys[0];
            cachedRomInfo.romVersion = getSystemProperty(StringDecoder.decryptString(new byte[]{}, 177));
            return cachedRomInfo;
        } else if (containsAnyKey(systemRomBrand, systemRomManufacturer, eighthRomKeys)) {
            cachedRomInfo.romName = eighthRomKeys[0];
            cachedRomInfo.romVersion = getSystemProperty(StringDecoder.decryptString(new byte[]{}, 52));
            return cachedRomInfo;
        } else if (containsAnyKey(systemRomBrand, systemRomManufacturer, ninthRomKeys)) {
            cachedRomInfo.romName = ninthRomKeys[0];
            cachedRomInfo.romVersion = getSystemProperty(StringDecoder.decryptString(new byte[]{}, 155));
            return cachedRomInfo;
        } else if (containsAnyKey(systemRomBrand, systemRomManufacturer, tenthRomKeys)) {
            cachedRomInfo.romName = tenthRomKeys[0];
        } else if (containsAnyKey(systemRomBrand, systemRomManufacturer, eleventhRomKeys)) {
            cachedRomInfo.romName = eleventhRomKeys[0];
        } else if (containsAnyKey(systemRomBrand, systemRomManufacturer, twelfthRomKeys)) {
            cachedRomInfo.romName = twelfthRomKeys[0];
        } else if (containsAnyKey(systemRomBrand, systemRomManufacturer, thirteenthRomKeys)) {
            cachedRomInfo.romName = thirteenthRomKeys[0];
        } else if (containsAnyKey(systemRomBrand, systemRomManufacturer, fourteenthRomKeys)) {
            cachedRomInfo.romName = fourteenthRomKeys[0];
        } else if (containsAnyKey(systemRomBrand, systemRomManufacturer, fifteenthRomKeys)) {
            cachedRomInfo.romName = fifteenthRomKeys[0];
        } else if (containsAnyKey(systemRomBrand, systemRomManufacturer, sixteenthRomKeys)) {
            cachedRomInfo.romName = sixteenthRomKeys[0];
        } else if (containsAnyKey(systemRomBrand, systemRomManufacturer, seventeenthRomKeys)) {
            cachedRomInfo.romName = seventeenthRomKeys[0];
        } else if (containsAnyKey(systemRomBrand, systemRomManufacturer, eighteenthRomKeys)) {
            cachedRomInfo.romName = eighteenthRomKeys[0];
        } else if (containsAnyKey(systemRomBrand, systemRomManufacturer, nineteenthRomKeys)) {
            cachedRomInfo.romName = nineteenthRomKeys[0];
        } else if (containsAnyKey(systemRomBrand, systemRomManufacturer, twentiethRomKeys)) {
            cachedRomInfo.romName = twentiethRomKeys[0];
        } else {
            cachedRomInfo.romName = systemRomManufacturer;
            cachedRomInfo.romVersion = getSystemProperty("");
            return cachedRomInfo;
        }

        cachedRomInfo.romVersion = getSystemProperty("");
        return cachedRomInfo;
    }

    public static boolean matchesPrimaryRom() {
        return secondRomKeys[0].equals(getRomInfo().romName);
    }

    /**
     * using reflect get a system property
     *
     * @param prop property key
     * @return the property value
     */
    public static String getSystemProperty(String prop) {
        String propValue = "";
        if (TextUtils.isEmpty(prop)) {
            return propValue;
        }
        synchronized (RomDetector.class) {
            if (systemPropertyGetter == null) {
                String getMethodName = StringDecoder.decryptString(new byte[]{}, 105);
                Method m = null;
                try {
                    m = Build.class.getDeclaredMethod(getMethodName, String.class);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                if (m != null) {
                    m.setAccessible(true);
                    systemPropertyGetter = m;
                }
            }
        }

        try {
            if (systemPropertyGetter != null) {
                propValue = (String) systemPropertyGetter.invoke(null, prop);
                if (!TextUtils.isEmpty(propValue)) {
                    return propValue;
                }
            }
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(prop)) {
            return propValue;
        }
        BufferedReader input = null;
        try {
            String command = StringDecoder.decryptString(new byte[]{}, 102) + prop;
            Process p = Runtime.getRuntime().exec(command);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            propValue = input.readLine();
            if (propValue == null) {
                propValue = "";
            }
        } catch (IOException e) {
            propValue = "";
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
        }

        if (TextUtils.isEmpty(propValue)) {
            try {
                String path = StringDecoder.decryptString(new byte[]{}, 132);
                Properties properties = new Properties();
                File file = new File(Environment.getRootDirectory(), path);
                FileInputStream in = new FileInputStream(file);
                properties.load(in);
                propValue = properties.getProperty(prop, "");
            } catch (Exception e) {
                propValue = "";
            }

            if (TextUtils.isEmpty(propValue) && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                Class<?> clazz = null;
                try {
                    clazz = Class.forName(StringDecoderB.decryptString(new byte[]{}, 203));
                } catch (Exception e) {
                    propValue = "";
                }
                if (clazz != null) {
                    String methodName = StringDecoder.decryptString(new byte[]{}, 182);
                    try {
                        Method method = clazz.getMethod(methodName, String.class, String.class);
                        propValue = (String) method.invoke(clazz, prop, "");
                    } catch (Exception e) {
                        propValue = "";
                    }
                }
            }
        }
        if (TextUtils.isEmpty(propValue) || propValue.equals(StringDecoderB.decryptString(new byte[]{}, 22))) {
            try {
                String display = Build.DISPLAY;
                if (!TextUtils.isEmpty(display)) {
                    propValue = display.toLowerCase();
                }
            } catch (Throwable throwable) {
            }
        }

        if (TextUtils.isEmpty(propValue)) {
            propValue = StringDecoderB.decryptString(new byte[]{}, 246);
        }
        return propValue;
    }

    public static boolean containsAnyKey(String rom, String manufacturer, String... keys) {
        for (String key : keys) {
            if (rom.contains(key) || manufacturer.contains(key)) {
                return true;
            }
        }
        return false;
    }


}
