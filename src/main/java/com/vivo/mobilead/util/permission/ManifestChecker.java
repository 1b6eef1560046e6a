/*
 * Checks at runtime that the host app's manifest has what the SDK needs. verify() runs three
 * checks in order: required permissions, a required activity, then a meta-data value. A failing
 * check throws IllegalStateException, which also skips the checks after it. A lazily created
 * singleton is the entry point.
 */
package com.vivo.mobilead.util.permission;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.mobilead.util.LogUtil;

import crypto.StringDecoder;
import app.crypto.StringDecoderB;

/**
 * manifest文件检查
 */
public class ManifestChecker {

    private static volatile ManifestChecker instance;

    /**
     * Double-checked locking. The volatile field makes other threads see a fully constructed
     * instance.
     */
    public static ManifestChecker getInstance() {
        if (instance == null) {
            synchronized (ManifestChecker.class) {
                if (instance == null) {
                    instance = new ManifestChecker();
                }
            }
        }
        return instance;
    }

    private ManifestChecker() {
    }

    /**
     * Order matters because each check can throw, so a missing permission hides any activity or
     * meta-data problem.
     */
    public void verify(Context context) {
        //权限检查
        checkPermissions(context);
        //页面检查
        checkDeclaredActivity(context);
        //metaData检查
        checkMetaData(context);
    }

    private void checkMetaData(Context context) {
        boolean nullPointer = false;
        int metaValue = 0;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(
                            context.getPackageName(),
                            PackageManager.GET_META_DATA
                    );
            Bundle metaData = appInfo.metaData;
            // A missing key yields the default 0. A null metaData bundle throws
            // NullPointerException, which is caught below.
            metaValue = metaData.getInt(StringDecoder.decode(new byte[]{}, 112), 0);
            LogUtil.info(StringDecoderB.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 162) + metaValue);
        } catch (Exception e) {
            // Any read failure only sets this flag, so a manifest whose meta-data cannot be read
            // passes this check.
            nullPointer = true;
            LogUtil.info(StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 247));
        }

        // 读取失败或取值为6244时不做处理，否则抛出异常
        if (nullPointer || metaValue == 6244) {
        } else {
            // Reached when the value was read and is not 6244, including the default 0 for a
            // missing key. The exception propagates out of verify().
            LogUtil.info(StringDecoderB.decode(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 36));
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 101));
        }
    }

    //check permissions
    public void checkPermissions(Context context) {
        PermissionChecker.checkPermissions(context);
    }

    public boolean checkDeclaredActivity(Context context) {
        // checkActivity throws instead of returning false, so this returns true or throws.
        return PermissionChecker.checkActivity(context, StringDecoderB.decode(new byte[]{}, 36));
    }


}
