package com.videogo.pre.biz;

/**
 * Gives the implementation of a biz interface: com.videogo.pre.biz.x.IFooBiz is implemented by
 * com.videogo.pre.biz.x.impl.FooBiz.
 */
public final class BizFactory {

    private BizFactory() {
    }

    public static <T> T create(Class<T> biz) {
        String impl = biz.getPackage().getName() + ".impl." + biz.getSimpleName().substring(1);
        try {
            return biz.cast(Class.forName(impl).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no implementation of " + biz.getName(), e);
        }
    }
}
