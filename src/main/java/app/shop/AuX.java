package app.shop;

import java.lang.reflect.InvocationTargetException;

/**
 * Reflective class lookup used to reach the build settings (o.AuX) by name.
 */
public final class AuX {

    public static final class ClassFinder {

        /**
         * Class.forName, called through reflection: its failures come out as the
         * reflective call's exceptions (the cause of an InvocationTargetException).
         */
        public static Class<?> forName(String className)
                throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
            return (Class<?>) Class.class.getMethod("forName", String.class).invoke(null, className);
        }

        public static Class<?> find(String className)
                throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
            return forName(className);
        }
    }
}
