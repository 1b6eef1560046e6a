/*
 * Holds the static array of permission names that PermissionChecker requires the host manifest to
 * declare.
 */
package com.vivo.mobilead.util.permission;

/**
 * 权限列表
 */
public class Permissions {

    public static final String[] permissions = {
    };

}
