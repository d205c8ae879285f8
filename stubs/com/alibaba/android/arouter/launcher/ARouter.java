// Stand-in for ARouter (com.alibaba.android.arouter.launcher): resolves paths from the @Route annotations in the app's class files, starts activities, makes fragments and providers, and fills @Autowired fields.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IProvider;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final ARouter INSTANCE = new ARouter();
    private static volatile Context appContext;

    private final Map<Class<?>, IProvider> providers = new HashMap<>();
    private RouteIndex routes;

    public static void init(Application application) {
        appContext = application;
    }

    /**
     * Unlike ARouter, which throws an InitException when init has not run, this stub returns the
     * instance anyway. The route index built at that point is scanned without the application's
     * code source, and it is kept even after init runs. An activity navigation with no context
     * then fails with a NullPointerException.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Paths are unique here, so the group is not needed to find one. */
    public Postcard build(String path, String group) {
        return new Postcard(path);
    }

    /** The provider that implements service, or null when no route has one. */
    public <T> T navigation(Class<? extends T> service) {
        for (Class<?> cls : routes().classes()) {
            if (service.isAssignableFrom(cls) && IProvider.class.isAssignableFrom(cls)) {
                return service.cast(provider(cls));
            }
        }
        return null;
    }

    /** Carries out a postcard: requestCode >= 0 starts the activity for a result. */
    public Object navigation(Context context, Postcard postcard, int requestCode) {
        Class<?> target = routes().classOf(postcard.getPath());
        if (target == null) {
            return null;
        }
        if (IProvider.class.isAssignableFrom(target)) {
            return provider(target);
        }
        if (Fragment.class.isAssignableFrom(target)) {
            Fragment fragment = (Fragment) newInstance(target);
            fragment.setArguments(new Bundle(postcard.getExtras()));
            return fragment;
        }
        if (Activity.class.isAssignableFrom(target)) {
            Context from = context != null ? context : appContext;
            Intent intent = new Intent(from, target).putExtras(postcard.getExtras()).addFlags(postcard.getFlags());
            if (!(from instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (requestCode >= 0 && from instanceof Activity) {
                ((Activity) from).startActivityForResult(intent, requestCode);
            } else {
                from.startActivity(intent);
            }
        }
        return null;
    }

    /** Fills the @Autowired fields of an activity or fragment from its extras or arguments, and provider fields with the provider. */
    public void inject(Object target) {
        Bundle extras = target instanceof Activity ? ((Activity) target).getIntent().getExtras()
                : target instanceof Fragment ? ((Fragment) target).getArguments() : null;
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            for (Map.Entry<String, String> entry : routes().autowired(cls.getName()).entrySet()) {
                try {
                    Field field = cls.getDeclaredField(entry.getKey());
                    field.setAccessible(true);
                    if (IProvider.class.isAssignableFrom(field.getType())) {
                        field.set(target, navigation(field.getType()));
                    } else if (extras != null && extras.containsKey(entry.getValue())) {
                        field.set(target, extras.get(entry.getValue()));
                    }
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    // an extra of another type leaves the field as it was
                }
            }
        }
    }

    private synchronized RouteIndex routes() {
        if (routes == null) {
            routes = new RouteIndex(ARouter.class.getClassLoader(), ARouter.class, appContext != null ? appContext.getClass() : null);
        }
        return routes;
    }

    private synchronized IProvider provider(Class<?> cls) {
        IProvider provider = providers.get(cls);
        if (provider == null) {
            provider = (IProvider) newInstance(cls);
            provider.init(appContext);
            providers.put(cls, provider);
        }
        return provider;
    }

    private static Object newInstance(Class<?> cls) {
        try {
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create the route class " + cls.getName(), e);
        }
    }
}
