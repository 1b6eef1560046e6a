package com.vivo.unionsdk.assetcheck;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.vivo.unionsdk.ManifestInfo;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import crypto.StringDecoder;
import crypto.StringDecrypter;

public class ManifestParser {
    // Collects the components of the installed APK by reflection on a parser for its file.
    public static ManifestInfo parse(Context context) {
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        if (applicationInfo == null) {
            return null;
        }
        try {
            ManifestInfo info = new ManifestInfo();
            Object assetManager = createInstance(StringDecoder.decryptString(new byte[]{}, 206), (Class<?>[]) null, (Object[]) null);
            Method parseMethod = findMethod(assetManager, StringDecrypter.decryptString(new byte[]{}, 37), File.class, Integer.TYPE);
            new DisplayMetrics().setToDefaults();
            Object p = parseMethod.invoke(assetManager, new Object[]{new File(applicationInfo.sourceDir), 0});
            addActivities(info, findDeclaredField(p, StringDecrypter.decryptString(new byte[]{}, 167)).get(p), false);
            addActivities(info, findDeclaredField(p, StringDecrypter.decryptString(new byte[]{}, 253)).get(p), true);
            addServices(info, findDeclaredField(p, StringDecoder.decryptString(new byte[]{}, 29)).get(p));
            addComponentNames(info, (ArrayList) findDeclaredField(p, StringDecoder.decryptString(new byte[]{}, 89)).get(p));
            addMetaData(info, (Bundle) findDeclaredField(p, StringDecoder.decryptString(new byte[]{}, 254)).get(p));
            return info;
        } catch (Exception e2) {
            LOG.e(StringDecrypter.decryptString(new byte[]{}, 112), StringDecrypter.decryptString(new byte[]{}, 113), e2);
            return null;
        }
    }

    private static Field findPublicField(Object inst, String name) throws NoSuchFieldException {
        Field field = inst.getClass().getField(name);
        field.setAccessible(true);
        return field;
    }

    private static void addActivities(ManifestInfo appInfo, Object listObj, Boolean isReceiver) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<Object> list = (ArrayList) listObj;
        if (list != null) {
            Iterator<Object> it = list.iterator();
            while (it.hasNext()) {
                Object complex = it.next();
                ActivityInfo activityInfo = (ActivityInfo) findDeclaredField(complex, StringDecoder.decryptString(new byte[]{}, 65)).get(complex);
                IntentFilterEntry info = new IntentFilterEntry(activityInfo.name);
                info.setTheme(activityInfo.theme);
                ArrayList<IntentFilter> filters = (ArrayList) findPublicField(complex, StringDecoder.decryptString(new byte[]{}, 92)).get(complex);
                if (filters != null) {
                    Iterator<IntentFilter> it2 = filters.iterator();
                    while (it2.hasNext()) {
                        info.addFilter(it2.next());
                    }
                }
                if (isReceiver) {
                    appInfo.addBackgroundComponent(info);
                } else {
                    appInfo.addComponent(info);
                }
            }
        }
    }

    private static void addServices(ManifestInfo appInfo, Object listObj) throws IllegalAccessException, NoSuchFieldException {
        ArrayList<Object> list = (ArrayList) listObj;
        if (list != null) {
            Iterator<Object> it = list.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                appInfo.addBackgroundComponent(new ComponentEntry(((ServiceInfo) findDeclaredField(next, StringDecrypter.decryptString(new byte[]{}, 107)).get(next)).name));
            }
        }
    }

    private static void addComponentNames(ManifestInfo appInfo, ArrayList<String> list) {
        if (list != null) {
            Iterator<String> it = list.iterator();
            while (it.hasNext()) {
                appInfo.addComponent(new ComponentEntry(it.next()));
            }
        }
    }

    private static void addMetaData(ManifestInfo appInfo, Bundle bundle) {
        if (bundle != null) {
            appInfo.setMetaData(bundle);
        }
    }

    private static Object createInstance(String className, Class<?>[] paramsTypes, Object[] params) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> clazz = Class.forName(className);
        Constructor<?> constructor = paramsTypes == null ? clazz.getDeclaredConstructor(new Class[0]) : clazz.getDeclaredConstructor(paramsTypes);
        return params == null ? constructor.newInstance(new Object[0]) : constructor.newInstance(params);
    }

    private static Method findMethod(Object inst, String name, Class<?>... paramsTypes) throws NoSuchMethodException {
        Method method = inst.getClass().getDeclaredMethod(name, paramsTypes);
        method.setAccessible(true);
        return method;
    }

    private static Field findDeclaredField(Object inst, String name) throws NoSuchFieldException {
        Field field = inst.getClass().getDeclaredField(name);
        if (field == null) {
            field = inst.getClass().getField(name);
        }
        field.setAccessible(true);
        return field;
    }
}
