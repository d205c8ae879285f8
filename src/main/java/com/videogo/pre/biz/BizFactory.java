/*
 * Creates and caches one instance per biz interface, finding the class by naming convention and
 * reflection.
 */
package com.videogo.pre.biz;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the one implementation of a biz interface: com.videogo.pre.biz.x.IFooBiz is
 * implemented by com.videogo.pre.biz.x.impl.FooBiz.
 */
public final class BizFactory {

    private static final Map<Class<?>, Object> BIZ = new HashMap<>();

    private BizFactory() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T create(Class<T> type) {
        Object biz = BIZ.get(type);
        if (biz == null) {
            // Drops the interface name's first character and looks in the ".impl" subpackage:
            // IAreaSupportAbilityBiz maps to
            // com.videogo.pre.biz.areaSupport.impl.AreaSupportAbilityBiz.
            String name = type.getPackage().getName() + ".impl." + type.getSimpleName().substring(1);
            try {
                // The class needs a no-argument constructor; a missing class or constructor is
                // rethrown as IllegalArgumentException.
                biz = Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no biz " + name, e);
            }
            // Cached under the class lock, so every later call for the same interface returns this
            // same object.
            BIZ.put(type, biz);
        }
        return (T) biz;
    }
}
