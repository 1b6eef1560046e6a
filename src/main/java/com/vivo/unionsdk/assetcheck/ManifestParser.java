/*
 * Builds a description of the app's declared components in two ways. parse(Context, InputStream)
 * walks an XML document with a pull parser and fills an AppConfig, tracking the most recent
 * component element and intent filter so later child elements attach to them. parse(Context)
 * instead parses the installed package file at its source path through a class found by
 * reflection, then copies two activity-style lists, a service list, a name list and a metadata
 * bundle into a ManifestInfo. The private helpers create instances and look up methods and fields
 * by name, making them accessible so non-public members can be read.
 */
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
import android.text.TextUtils;
import android.util.Xml;
import com.vivo.unionsdk.utils.Helpers;
import java.io.IOException;
import java.io.InputStream;
import app.crypto.StringDecoderB;
import org.xmlpull.v1.XmlPullParser;

public class ManifestParser {
    /**
     * Returns null only for a null stream. Otherwise it always returns an AppConfig holding
     * whatever was added before the end of the document or the first exception, and it closes the
     * stream on every such path.
     */
    public static AppConfig parse(Context context, InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        AppConfig appConfig = new AppConfig();
        try {
            XmlPullParser newPullParser = Xml.newPullParser();
            newPullParser.setInput(inputStream, StringDecoder.decode(new byte[]{}, 38));
            int eventType = newPullParser.getEventType();
            // Holds the latest component-like element. Filter elements cast it to
            // IntentFilterEntry, so a filter that follows a plain component or metadata element
            // throws ClassCastException and ends parsing through the catch.
            ComponentEntry componentEntry2 = null;
            // Holds the latest filter, and action, category and data elements add to it, so one of
            // them appearing before any filter element hits a null and ends parsing.
            IntentFilter intentFilter = null;
            // Event type 1 is XmlPullParser.END_DOCUMENT and 2 is START_TAG. Only start tags are
            // handled, so end tags and text are skipped and nesting is inferred from element order
            // alone.
            while (eventType != 1) {
                String name = newPullParser.getName();
                if (eventType == 2) {
                    if (StringDecoderB.decode(new byte[]{}, 205).equals(name)) {
                        String attributeValue = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 249));
                        if (!TextUtils.isEmpty(attributeValue)) {
                            // Each occurrence of a fixed token in the name becomes the host
                            // package name; an empty or missing name skips the replace and is
                            // stored as read.
                            attributeValue = attributeValue.replace(StringDecoder.decode(new byte[]{}, 200), context.getPackageName());
                        }
                        IntentFilterEntry intentFilterEntry = new IntentFilterEntry(attributeValue);
                        componentEntry2 = intentFilterEntry;
                        // When the flag attribute evaluates to false (true is passed as the
                        // fallback), the entry goes to the basic list; otherwise it goes to the
                        // resource list and also gets a theme id.
                        if (!Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 98)), true)) {
                            appConfig.addBasicFilterEntry(intentFilterEntry);
                        } else {
                            appConfig.addResourceFilterEntry(intentFilterEntry);
                            String resourceRef = newPullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 105));
                            String resourceName;
                            int identifier;
                            // The resource is looked up by the part after the last separator of the reference
                            if (!TextUtils.isEmpty(resourceRef) && !TextUtils.isEmpty(resourceName = resourceRef.substring(resourceRef.lastIndexOf(StringDecoderB.decode(new byte[]{}, 231)) + 1, resourceRef.length()))) {
                                // Resources.getIdentifier returns 0 when nothing matches. With no
                                // separator lastIndexOf gives -1, so the substring starts at 0 and
                                // the whole reference is used as the name.
                                identifier = context.getResources().getIdentifier(resourceName, StringDecoder.decode(new byte[]{}, 222), StringDecoderB.decode(new byte[]{}, 95));
                            } else {
                                // A missing reference, or one ending in the separator, gives an
                                // empty name and so a theme of 0.
                                identifier = 0;
                            }
                            intentFilterEntry.setTheme(identifier);
                        }
                    } else if (StringDecoderB.decode(new byte[]{}, 30).equals(name)) {
                        // This element keeps its name as read, with no package-token replacement.
                        // It is added only when its flag evaluates to false, but it still becomes
                        // the current entry for any following filters.
                        componentEntry2 = new IntentFilterEntry(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 250)));
                        if (!Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 8)), true)) {
                            appConfig.addFilterEntry((IntentFilterEntry) componentEntry2);
                        }
                    } else if (StringDecoder.decode(new byte[]{}, 58).equals(name)) {
                        // Added to the config only when its flag evaluates to false, yet it
                        // becomes the current entry either way.
                        componentEntry2 = new ComponentEntry(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 39)));
                        if (!Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 33)), true)) {
                            appConfig.addComponent(componentEntry2);
                        }
                    } else if (StringDecoderB.decode(new byte[]{}, 134).equals(name)) {
                        // Each filter element starts a new IntentFilter and attaches it to the
                        // current entry right away, so later action, category and data elements
                        // fill a filter already stored.
                        intentFilter = new IntentFilter();
                        ((IntentFilterEntry) componentEntry2).addFilter(intentFilter);
                    } else if (StringDecoderB.decode(new byte[]{}, 214).equals(name)) {
                        intentFilter.addAction(newPullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 104)));
                    } else if (StringDecoderB.decode(new byte[]{}, 184).equals(name)) {
                        intentFilter.addCategory(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 171)));
                    } else if (StringDecoderB.decode(new byte[]{}, 98).equals(name)) {
                        // Scheme, authority and path are each optional, and an empty value adds
                        // nothing. The scheme also gets the package-token replacement, and the
                        // authority is added with no port.
                        String attributeValue2 = newPullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 204));
                        if (!TextUtils.isEmpty(attributeValue2)) {
                            intentFilter.addDataScheme(attributeValue2.replace(StringDecoder.decode(new byte[]{}, 32), context.getPackageName()));
                        }
                        String attributeValue3 = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 178));
                        if (!TextUtils.isEmpty(attributeValue3)) {
                            intentFilter.addDataAuthority(attributeValue3, null);
                        }
                        String attributeValue4 = newPullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 191));
                        if (!TextUtils.isEmpty(attributeValue4)) {
                            // Path type 0 is PatternMatcher.PATTERN_LITERAL, so the path must
                            // match exactly.
                            intentFilter.addDataPath(attributeValue4, 0);
                        }
                    } else if (StringDecoderB.decode(new byte[]{}, 219).equals(name)) {
                        // Extra components are added with no flag check.
                        componentEntry2 = new ComponentEntry(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 253)));
                        appConfig.addExtraComponent(componentEntry2);
                    } else if (StringDecoderB.decode(new byte[]{}, 66).equals(name)) {
                        String attributeValue5 = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 70));
                        String attributeValue6 = newPullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 43));
                        // For one reserved name, the value from the file is dropped and a fixed
                        // value is stored instead.
                        if (StringDecoderB.decode(new byte[]{}, 43).equals(attributeValue5)) {
                            attributeValue6 = StringDecoderB.decode(new byte[]{}, 3);
                        }
                        componentEntry2 = new MetaDataInfo(attributeValue5, attributeValue6);
                        appConfig.addMetaData((MetaDataInfo) componentEntry2);
                    } else {
                        // The three name-only elements each add just a string, gated by their own
                        // flag evaluating to false, and leave the current entry unchanged.
                        if (StringDecoderB.decode(new byte[]{}, 45).equals(name)) {
                            if (!Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 208)), true)) {
                                appConfig.addName(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 29)));
                            }
                        } else if (StringDecoder.decode(new byte[]{}, 25).equals(name)) {
                            if (!Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 42)), true)) {
                                appConfig.addAlternateName(newPullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 1)));
                            }
                        } else if (StringDecoder.decode(new byte[]{}, 44).equals(name) && !Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecoderB.decode(new byte[]{}, 192)), true)) {
                            appConfig.addExtraName(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 194)));
                        }
                    }
                }
                eventType = newPullParser.next();
            }
        } catch (Exception e) {
            // Any failure, including a cast or null problem from out-of-order elements, stops
            // parsing, and the partly filled config is still returned below.
            LOG.d(StringDecoder.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 173), e);
        } finally {
            try {
                // The stream is owned by this method and closed even on success; a failing close
                // is ignored.
                inputStream.close();
            } catch (IOException unused) {
            }
        }
        return appConfig;
    }

    // Collects the components of the installed APK by reflection on a parser for its file.
    public static ManifestInfo parse(Context context) {
        ApplicationInfo applicationInfo;
        try {
            // A NameNotFoundException for the app's own package turns into a null result.
            applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        if (applicationInfo == null) {
            return null;
        }
        try {
            ManifestInfo info = new ManifestInfo();
            // The class is built through its no-argument constructor. findMethod then needs a
            // method declared on that exact class that takes a File and an int.
            Object assetManager = createInstance(StringDecoder.decryptString(new byte[]{}, 206), (Class<?>[]) null, (Object[]) null);
            Method parseMethod = findMethod(assetManager, StringDecrypter.decryptString(new byte[]{}, 37), File.class, Integer.TYPE);
            new DisplayMetrics().setToDefaults();
            // Parses the package file at sourceDir with flags 0. Every field read below is looked
            // up by name on the returned object, and any missing one throws NoSuchFieldException,
            // which makes the whole method return null.
            Object p = parseMethod.invoke(assetManager, new Object[]{new File(applicationInfo.sourceDir), 0});
            addActivities(info, findDeclaredField(p, StringDecrypter.decryptString(new byte[]{}, 167)).get(p), false);
            // The second list goes through the same activity handling but is stored among the
            // background components.
            addActivities(info, findDeclaredField(p, StringDecrypter.decryptString(new byte[]{}, 253)).get(p), true);
            addServices(info, findDeclaredField(p, StringDecoder.decryptString(new byte[]{}, 29)).get(p));
            addComponentNames(info, (ArrayList) findDeclaredField(p, StringDecoder.decryptString(new byte[]{}, 89)).get(p));
            addMetaData(info, (Bundle) findDeclaredField(p, StringDecoder.decryptString(new byte[]{}, 254)).get(p));
            return info;
        } catch (Exception e2) {
            // Unlike the XML parse, any failure here discards the partial result and returns null.
            LOG.e(StringDecrypter.decryptString(new byte[]{}, 112), StringDecrypter.decryptString(new byte[]{}, 113), e2);
            return null;
        }
    }

    /**
     * Class.getField finds only public fields, inherited ones included.
     */
    private static Field findPublicField(Object inst, String name) throws NoSuchFieldException {
        Field field = inst.getClass().getField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Each list element must hold an ActivityInfo in one field and a public list of IntentFilter
     * in another. The entry takes the info's name and theme plus every non-null filter; isReceiver
     * is unboxed, so passing null would throw.
     */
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

    /**
     * Only each service's name is kept, as a plain ComponentEntry with no filters; a null list
     * adds nothing.
     */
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

    /**
     * Each string becomes a plain component entry; a null list adds nothing.
     */
    private static void addComponentNames(ManifestInfo appInfo, ArrayList<String> list) {
        if (list != null) {
            Iterator<String> it = list.iterator();
            while (it.hasNext()) {
                appInfo.addComponent(new ComponentEntry(it.next()));
            }
        }
    }

    /**
     * A null bundle leaves the metadata of appInfo untouched.
     */
    private static void addMetaData(ManifestInfo appInfo, Bundle bundle) {
        if (bundle != null) {
            appInfo.setMetaData(bundle);
        }
    }

    /**
     * Null paramsTypes selects the no-argument constructor, and null params calls it with no
     * arguments. The constructor is not made accessible, so it must be reachable from this class.
     */
    private static Object createInstance(String className, Class<?>[] paramsTypes, Object[] params) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Class<?> clazz = Class.forName(className);
        Constructor<?> constructor = paramsTypes == null ? clazz.getDeclaredConstructor(new Class[0]) : clazz.getDeclaredConstructor(paramsTypes);
        return params == null ? constructor.newInstance(new Object[0]) : constructor.newInstance(params);
    }

    /**
     * getDeclaredMethod searches only the runtime class of inst, not its superclasses, so an
     * inherited method is not found.
     */
    private static Method findMethod(Object inst, String name, Class<?>... paramsTypes) throws NoSuchMethodException {
        Method method = inst.getClass().getDeclaredMethod(name, paramsTypes);
        method.setAccessible(true);
        return method;
    }

    private static Field findDeclaredField(Object inst, String name) throws NoSuchFieldException {
        Field field;
        try {
            // The declared lookup covers any visibility but only on the exact class. The getField
            // fallback adds inherited public fields, and setAccessible lets private fields be
            // read.
            field = inst.getClass().getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            field = inst.getClass().getField(name);
        }
        field.setAccessible(true);
        return field;
    }
}
