// Stand-in for Facebook SDK 3's GraphObject: a typed view of a Graph API JSON object. Factory.create wraps a
// JSONObject; cast(Class) views the same JSON through any interface extending GraphObject, whose getXxx()
// methods read the property "xxx" (getFirstName reads "first_name"; nested objects come back as graph objects).
package com.facebook.model;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONObject;

public interface GraphObject {

    <T extends GraphObject> T cast(Class<T> graphObjectClass);

    Object getProperty(String propertyName);

    final class Factory {

        private Factory() {
        }

        public static GraphObject create(JSONObject json) {
            return create(json, GraphObject.class);
        }

        static <T extends GraphObject> T create(final JSONObject json, Class<T> type) {
            InvocationHandler handler = new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    String name = method.getName();
                    if (method.getDeclaringClass() == Object.class) {
                        if (name.equals("equals")) {
                            return proxy == args[0];
                        }
                        return name.equals("hashCode") ? System.identityHashCode(proxy) : "GraphObject" + json;
                    }
                    if (name.equals("cast")) {
                        return create(json, ((Class<?>) args[0]).asSubclass(GraphObject.class));
                    }
                    if (name.equals("getProperty")) {
                        return value(json.opt((String) args[0]));
                    }
                    if (name.startsWith("get") && name.length() > 3 && (args == null || args.length == 0)) {
                        Object value = value(json.opt(propertyName(name.substring(3))));
                        Class<?> returnType = method.getReturnType();
                        if (value instanceof JSONObject && GraphObject.class.isAssignableFrom(returnType)) {
                            return create((JSONObject) value, returnType.asSubclass(GraphObject.class));
                        }
                        return value;
                    }
                    throw new UnsupportedOperationException("GraphObject does not support " + method);
                }
            };
            return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, handler));
        }

        private static Object value(Object raw) {
            return raw == JSONObject.NULL ? null : raw;
        }

        private static String propertyName(String camel) {
            StringBuilder name = new StringBuilder();
            for (int i = 0; i < camel.length(); i++) {
                char c = camel.charAt(i);
                if (Character.isUpperCase(c) && i > 0) {
                    name.append('_');
                }
                name.append(Character.toLowerCase(c));
            }
            return name.toString();
        }
    }
}
