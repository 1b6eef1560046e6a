/*
 * Calls methods and reads static fields by name through reflection, forcing access so that private
 * members work. invoke is the no-argument case of invokeWithTypes. invokeWithTypes finds the
 * method with findMethod and passes lookup and invocation exceptions on to the caller.
 */
package com.vivo.mobilead.antifraud.codec;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helpers: call a method by name, read a class's declared fields and static values.
 */
public final class ReflectUtils {

    public static Object invoke(Object target, String methodName) throws Exception {
        return invokeWithTypes(target, methodName, new Class[0], new Object[0]);
    }

    public static Object invokeWithTypes(Object target, String methodName, Class<?>[] types, Object[] args) throws Exception {
        Method method = findMethod(target.getClass(), methodName, types);
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    private static Method findMethod(Class<?> cls, String methodName, Class<?>[] types) throws NoSuchMethodException {
        // Public methods, including inherited ones, are tried first. Then each class up the
        // superclass chain is searched for a declared method of any access. If none has it, the
        // first NoSuchMethodException is rethrown.
        try {
            return cls.getMethod(methodName, types);
        } catch (NoSuchMethodException e) {
            for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
                try {
                    return c.getDeclaredMethod(methodName, types);
                } catch (NoSuchMethodException ignored) {
                }
            }
            throw e;
        }
    }

    public static Field[] getDeclaredFields(String className) throws ClassNotFoundException {
        return Class.forName(className).getDeclaredFields();
    }

    public static Object getFieldValue(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        // Passing null as the target reads a static field; for an instance field, Field.get throws
        // NullPointerException.
        return field.get(null);
    }
}
