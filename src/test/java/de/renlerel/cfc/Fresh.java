package de.renlerel.cfc;

import androidx.collection.LruCache;

import java.lang.reflect.Field;

/** Sets static fields back to their start values, as a new app process would have them. */
public final class Fresh {

    private Fresh() {
    }

    /** Pairs of class and static field name; each field gets null, false or 0, a cache is emptied. */
    public static void reset(Object... classAndField) {
        try {
            for (int i = 0; i < classAndField.length; i += 2) {
                Field field = ((Class<?>) classAndField[i]).getDeclaredField((String) classAndField[i + 1]);
                field.setAccessible(true);
                Class<?> type = field.getType();
                if (type == LruCache.class) {
                    ((LruCache<?, ?>) field.get(null)).evictAll();
                } else {
                    field.set(null, type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
