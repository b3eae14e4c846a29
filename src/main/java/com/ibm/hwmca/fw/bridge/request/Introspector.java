package com.ibm.hwmca.fw.bridge.request;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Finds the fields and methods that bridge requests name.
 */
public class Introspector {

    private Introspector() {
    }

    /**
     * Finds a field of the object's class by name: a public field (own,
     * inherited or from an interface) first, else one declared by the class
     * or one of its superclasses, made accessible as native field access is.
     */
    public static Field getField(Object target, String name) throws NoSuchFieldException {
        Class c = target.getClass();
        try {
            return c.getField(name);
        } catch (NoSuchFieldException e) {
            for (Class k = c; k != null; k = k.getSuperclass()) {
                try {
                    Field f = k.getDeclaredField(name);
                    f.setAccessible(true);
                    return f;
                } catch (NoSuchFieldException ignore) {
                }
            }
            throw e;
        }
    }

    /**
     * Finds a public method by name and parameter types. When the class that
     * declares it is not public, the same method is looked up in a public
     * superclass or interface, so that it can be invoked.
     */
    public static Method getMethod(Class targetClass, String name, Class[] parameterTypes)
        throws NoSuchMethodException
    {
        Method method = targetClass.getMethod(name, parameterTypes);
        if (Modifier.isPublic(method.getDeclaringClass().getModifiers())) {
            return method;
        }
        Method found = findPublic(targetClass, name, parameterTypes);
        return found != null ? found : method;
    }

    private static Method findPublic(Class c, String name, Class[] parameterTypes) {
        if (c == null) {
            return null;
        }
        if (Modifier.isPublic(c.getModifiers())) {
            try {
                return c.getMethod(name, parameterTypes);
            } catch (NoSuchMethodException ignore) {
            }
        }
        Class[] interfaces = c.getInterfaces();
        for (int i = 0; i < interfaces.length; i++) {
            Method m = findPublic(interfaces[i], name, parameterTypes);
            if (m != null) {
                return m;
            }
        }
        return findPublic(c.getSuperclass(), name, parameterTypes);
    }
}
