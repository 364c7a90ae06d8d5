package com.jalrinor.basic.registry;

import java.util.HashMap;
import java.util.Map;

/** Maps a base type to the class that a product registers for it. */
public class InjectionRegistry {

    private static final InjectionRegistry INSTANCE = new InjectionRegistry();
    private final Map<Class<?>, Class<?>> classes = new HashMap<Class<?>, Class<?>>();

    public static InjectionRegistry get() {
        return INSTANCE;
    }

    public <T> void registerClass(Class<T> base, Class<? extends T> impl) {
        classes.put(base, impl);
    }

    // A new instance of the class registered for base, or of base itself when none is.
    public <T> T getInstance(Class<T> base) {
        Class<?> impl = classes.containsKey(base) ? classes.get(base) : base;
        try {
            return base.cast(impl.newInstance());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
