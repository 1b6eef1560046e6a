package com.vivo.mobilead.antifraud.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.CellLocation;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.vivo.mobilead.antifraud.codec.ReflectUtils;
import com.vivo.mobilead.antifraud.codec.TextCodec;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

public final class CellInfoCollector {
    public CellInfoCollector() {
        try {
            Context ctx = ContextHolder.context;
            if (ctx != null) {
                context = ctx;
                String sname = TextCodec.decode(StringDecoderB.decryptString(new byte[]{}, 8));
                telephony = ReflectUtils.invokeWithTypes(ctx, sname, new Class[]{String.class}, new Object[]{Context.TELEPHONY_SERVICE});
            }
        } catch (Exception ignore) {}
    }

    private Object telephony = null;
    private Context context = null;

    private Object getTelephonyService() {
        String service;
        switch (detectPlatform()) {
            case PLATFORM_FIRST_PROBE: {
                String encoded = StringDecoderB.decryptString(new byte[]{}, 252);
                service = TextCodec.decode(encoded);
                break;
            }
            case PLATFORM_DEFAULT: {
                String encoded = StringDecoder.decryptString(new byte[]{}, 212);
                service = TextCodec.decode(encoded);
                break;
            }
            case PLATFORM_SECOND_PROBE: {
                String encoded = StringDecoderB.decryptString(new byte[]{}, 186);
                service = TextCodec.decode(encoded);
                break;
            }
            default: {
                return null;
            }
        }
        return getService(service);
    }

    private Object getService(String serviceName) {
        try {
            if (context != null) {
                String encoded = StringDecoderB.decryptString(new byte[]{}, 151);
                String methodName = TextCodec.decode(encoded);
                return ReflectUtils.invokeWithTypes(context.getApplicationContext(), methodName, new Class[]{String.class}, new Object[]{serviceName});
            }
        } catch (Exception e) {
        }
        return null;
    }

    private Class<?> loadTelephonyClass() {
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        String classname = null;
        switch (detectPlatform()) {
            case PLATFORM_FIRST_PROBE: {
                String encoded = StringDecoderB.decryptString(new byte[]{}, 221);
                classname = TextCodec.decode(encoded);
                break;
            }
            case PLATFORM_DEFAULT: {
                String encoded = StringDecoder.decryptString(new byte[]{}, 54);
                classname = TextCodec.decode(encoded);
                break;
            }
            case PLATFORM_SECOND_PROBE: {
                String encoded = StringDecoder.decryptString(new byte[]{}, 13);
                classname = TextCodec.decode(encoded);
                break;
            }
        }
        if (classname == null) {
            return null;
        }
        try {
            return loader.loadClass(classname);
        } catch (Exception e) {
            return null;
        }
    }

    // Probes for two optional classes; the result selects which service and class names are used.
    private static int detectPlatform() {
        try {
            String encoded = StringDecoderB.decryptString(new byte[]{}, 71);
            String classname = TextCodec.decode(encoded);
            Class.forName(classname);
            return PLATFORM_FIRST_PROBE;
        } catch (Exception e) {
            try {
                String encoded = StringDecoder.decryptString(new byte[]{}, 160);
                String name = TextCodec.decode(encoded);
                Class.forName(name);
                return PLATFORM_SECOND_PROBE;
            }  catch (SecurityException e2) {
                return SECURITY_EXCEPTION;
            } catch (Exception e2) {
                return PLATFORM_DEFAULT;
            }
        }
    }

    private static final int SECURITY_EXCEPTION = -999 - 2;

    private static final int PLATFORM_FIRST_PROBE = 1;

    private static final int PLATFORM_DEFAULT = 0;

    private static final int PLATFORM_SECOND_PROBE = 2;

    private static Object invokeMethod(Object obj, String method, Object... args)
            throws IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        Method declaredMethod;
        Class<?> clz = obj.getClass();
        Class[] classArray = new Class[args.length];
        for (int i = 0; i < args.length; i++) {
            classArray[i] = args[i].getClass();
            if (classArray[i] == Integer.class) {
                classArray[i] = int.class;
            }
        }
        declaredMethod = clz.getDeclaredMethod(method, classArray);
        if (!declaredMethod.isAccessible()) {
            declaredMethod.setAccessible(true);
        }
        return declaredMethod.invoke(obj, args);
    }

    private static int invokeIntMethod(Object obj, String method, Object... args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Class cl = obj.getClass();
        Method declaredMethod = cl.getDeclaredMethod(method);
        if (!declaredMethod.isAccessible()) {
            declaredMethod.setAccessible(true);
        }
        return ((Integer) declaredMethod.invoke(obj, args)).intValue();
    }

    private CellLocation getCellLocation() {
        try {
            Object service;
            switch (detectPlatform()) {
                case PLATFORM_FIRST_PROBE: {
                    String encoded = StringDecoderB.decryptString(new byte[]{}, 178);
                    service = getService(TextCodec.decode(encoded));
                    break;
                }
                case PLATFORM_DEFAULT: {
                    String encoded = StringDecoderB.decryptString(new byte[]{}, 46);
                    service = getService(TextCodec.decode(encoded));
                    break;
                }
                case PLATFORM_SECOND_PROBE: {
                    String encoded = StringDecoderB.decryptString(new byte[]{}, 244);
                    service = getService(TextCodec.decode(encoded));
                    break;
                }
                default: {
                    return null;
                }
            }
            if (service == null) {
                return null;
            }
            Class<?> telephonyClass = loadTelephonyClass();
            if (!telephonyClass.isInstance(service))
                return null;
            service = telephonyClass.cast(service);
            String encoded = StringDecoderB.decryptString(new byte[]{}, 138);
            String methodName = TextCodec.decode(encoded);
            // Try the call without arguments, then with index 0 and 1, then another method, then the cell list.
            Object result = null;
            try {
                result = invokeMethod(service, methodName);
            } catch (Exception ignore) {
            }
            if (result == null) {
                try {
                    result = invokeMethod(service, methodName, 0);
                    if (result == null) {
                        result = invokeMethod(service, methodName,
                                1);
                    }
                } catch (Exception ignore) {
                }
            }
            if (result == null) {
                String altMethod = TextCodec.decode(StringDecoderB.decryptString(new byte[]{}, 141));
                try {
                    result = invokeMethod(service, altMethod, 1);
                } catch (Exception ignore) {
                }
            }
            if (result == null) {
                String listMethod = TextCodec.decode(StringDecoder.decryptString(new byte[]{}, 226));
                List cells = null;
                try {
                    cells = (List) invokeMethod(service, listMethod);
                } catch (Exception ignore) {
                }
                result = parseCellLocation(cells);
            }
            if (result != null)
                return (CellLocation) result;
        } catch (Exception ignore) {
        }
        return null;
    }

    // Builds a location from the first list entry of one of four known classes; the fourth yields a CDMA location.
    private CellLocation parseCellLocation(List<?> cellInfos) {
        if (cellInfos == null)
            return null;
        if (cellInfos.isEmpty())
            return null;
        ClassLoader loader = ClassLoader.getSystemClassLoader();
        int status = 0;
        GsmCellLocation gsmLocation = null;
        CdmaCellLocation cdmaLocation = null;
        for (int index = 0; index < cellInfos.size(); ++index) {
            Object cellInfo = cellInfos.get(index);
            if (cellInfo == null)
                continue;
            try {
                String className = TextCodec.decode(StringDecoder.decryptString(new byte[]{}, 244));
                Class<?> primaryCls = loader.loadClass(className);
                Class<?> secondaryCls = loader.loadClass(TextCodec.decode(StringDecoder.decryptString(new byte[]{}, 19)));
                Class<?> tertiaryCls = loader.loadClass(TextCodec.decode(StringDecoderB.decryptString(new byte[]{}, 76)));
                Class<?> cdmaCls = loader.loadClass(TextCodec.decode(StringDecoder.decryptString(new byte[]{}, 87)));
                if (primaryCls.isInstance(cellInfo)) {
                    status = 1;
                } else if (secondaryCls.isInstance(cellInfo)) {
                    status = 2;
                } else if (tertiaryCls.isInstance(cellInfo)) {
                    status = 3;
                } else if (cdmaCls.isInstance(cellInfo)) {
                    status = 4;
                } else {
                    status = 0;
                }
                if (status <= 0)
                    continue;
                Object wrapper = status == 1 ? primaryCls.cast(cellInfo) :
                        (status == 2 ? secondaryCls.cast(cellInfo) :
                                (status == 3 ? tertiaryCls.cast(cellInfo) :
                                        cdmaCls.cast(cellInfo)));
                Object cellData = invokeMethod(wrapper, TextCodec.decode(StringDecoderB.decryptString(new byte[]{}, 85)));
                if (cellData == null)
                    continue;
                if (status == 4) {
                    cdmaLocation = new CdmaCellLocation();
                    int systemId = invokeIntMethod(cellData, TextCodec.decode(StringDecoder.decryptString(new byte[]{}, 43)));
                    int networkId = invokeIntMethod(cellData, TextCodec.decode(StringDecoderB.decryptString(new byte[]{}, 4)));
                    int baseStationId = invokeIntMethod(cellData, TextCodec.decode(StringDecoder.decryptString(new byte[]{}, 161)));
                    int longitude = invokeIntMethod(cellData, TextCodec.decode(StringDecoder.decryptString(new byte[]{}, 215)));
                    int latitude = invokeIntMethod(cellData, TextCodec.decode(StringDecoderB.decryptString(new byte[]{}, 178)));
                    cdmaLocation.setCellLocationData(baseStationId, latitude, longitude, systemId, networkId);
                    return cdmaLocation;
                } else {
                    int cid, lac;
                    if (status == 3) {
                        lac = invokeIntMethod(cellData, TextCodec.decode(StringDecoderB.decryptString(new byte[]{}, 38)));
                        cid = invokeIntMethod(cellData, TextCodec.decode(StringDecoder.decryptString(new byte[]{}, 132)));
                        gsmLocation = new GsmCellLocation();
                    } else {
                        lac = invokeIntMethod(cellData, TextCodec.decode(StringDecoder.decryptString(new byte[]{}, 60)));
                        cid = invokeIntMethod(cellData, TextCodec.decode(StringDecoder.decryptString(new byte[]{}, 248)));
                        gsmLocation = new GsmCellLocation();
                    }
                    gsmLocation.setLacAndCid(lac, cid);
                    return gsmLocation;
                }
            } catch (Exception ignore) {
            }
        }
        if (status == 4) {
            return cdmaLocation;
        }
        return gsmLocation;
    }

    public final HashMap<String, String> getCellInfo() {
        HashMap<String, String> info = new HashMap();
        {
            PackageManager pm;
            try {
                pm = context.getPackageManager();
            } catch (Exception e) {
                info.put(StringDecoder.decryptString(new byte[]{}, 199), "");
                return info;
            }

            String permission = StringDecoderB.decryptString(new byte[]{}, 86);
            int permissionState;
            try {
                permissionState = pm.checkPermission(permission, context.getPackageName());
            } catch (Exception e) {
                info.put(StringDecoder.decryptString(new byte[]{}, 199), "");
                return info;
            }

            String alternatePermission = StringDecoder.decryptString(new byte[]{}, 116);
            int alternatePermissionState;
            String failureValue;
            try {
                alternatePermissionState = pm.checkPermission(alternatePermission, context.getPackageName());
                // Nothing is collected unless at least one of both permissions is granted.
                if (permissionState != 0 && alternatePermissionState != 0) {
                    return info;
                }
                failureValue = TextCodec.decode(StringDecoderB.decryptString(new byte[]{}, 33));
            } catch (Exception e) {
                info.put(StringDecoder.decryptString(new byte[]{}, 199), "");
                return info;
            }

            try {
                CellLocation loc = getCellLocation();
                if (loc == null && telephony != null) {
                    loc = (CellLocation) ReflectUtils.invoke(telephony, TextCodec.decode(StringDecoder.decryptString(new byte[]{}, 73)));
                }
                if (loc == null)
                    return info;

                String key;
                if (loc instanceof GsmCellLocation) {
                    key = StringDecoder.decryptString(new byte[]{}, 158);
                    info.put(key, TextCodec.decode(StringDecoderB.decryptString(new byte[]{}, 128)));
                    key = TextCodec.decode(StringDecoderB.decryptString(new byte[]{}, 8));
                    info.put(key, String.valueOf(((GsmCellLocation) loc).getCid()));
                    key = TextCodec.decode(StringDecoder.decryptString(new byte[]{}, 161));
                    info.put(key, String.valueOf(((GsmCellLocation) loc).getLac()));
                } else if (loc instanceof CdmaCellLocation) {
                    key = StringDecoder.decryptString(new byte[]{}, 218);
                    info.put(key, TextCodec.decode(StringDecoderB.decryptString(new byte[]{}, 171)));
                    key = TextCodec.decode(StringDecoderB.decryptString(new byte[]{}, 214));
                    info.put(key, String.valueOf(((CdmaCellLocation) loc).getBaseStationId()));
                    key = TextCodec.decode(StringDecoder.decryptString(new byte[]{}, 54));
                    info.put(key, String.valueOf(((CdmaCellLocation) loc).getNetworkId()));
                    key = TextCodec.decode(StringDecoder.decryptString(new byte[]{}, 70));
                    info.put(key, String.valueOf(((CdmaCellLocation) loc).getSystemId()));
                    key = TextCodec.decode(StringDecoderB.decryptString(new byte[]{}, 199));
                    info.put(key, String.valueOf(((CdmaCellLocation) loc).getBaseStationLatitude()));
                    key = TextCodec.decode(StringDecoder.decryptString(new byte[]{}, 222));
                    info.put(key, String.valueOf(((CdmaCellLocation) loc).getBaseStationLongitude()));
                } else {
                    return info;
                }
            } catch (Exception e) {
                info.put(StringDecoder.decryptString(new byte[]{}, 199), failureValue);
            }
            return info;
        }
    }
}
