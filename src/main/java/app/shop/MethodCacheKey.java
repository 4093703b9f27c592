/*
 * An equality key for a subscriber method, made of its declaring class, method name and event
 * type. The key is compared through a lazily built string. The invoker is not part of equality.
 * hashCode uses the Method's hash, which depends only on the declaring class name and method name,
 * so equal keys hash alike.
 */
package app.shop;

import java.lang.reflect.Method;

final class MethodCacheKey
{
  final Method method;
  final ThreadMode invoker;
  final Class eventType;
  String cachedKey;

  MethodCacheKey(Method method, ThreadMode invoker, Class eventType)
  {
    this.method = method;
    this.invoker = invoker;
    this.eventType = eventType;
  }

  public final boolean equals(Object other)
  {
    if (other instanceof MethodCacheKey)
    {
      // Both sides are built first, since either may not have compared before.
      buildKey();
      MethodCacheKey otherKey = (MethodCacheKey)other;
      otherKey.buildKey();
      return cachedKey.equals(otherKey.cachedKey);
    }
    return false;
  }

  // Lazily builds "DeclaringClass#method(EventType" as the comparison key.
  private synchronized void buildKey()
  {
    // The synchronized null check builds the string once per instance.
    if (cachedKey == null)
    {
      // For example, method onEvent declared in p.A with event p.E gives "p.A#onEvent(p.E".
      StringBuilder keyBuilder = new StringBuilder(64);
      Class declaringClass = method.getDeclaringClass();
      String declaringName = declaringClass.getName();
      keyBuilder.append(declaringName);
      char hashSign = '#';
      keyBuilder.append(hashSign);
      String methodName = method.getName();
      keyBuilder.append(methodName);
      char openParen = '(';
      keyBuilder.append(openParen);
      Class eventClass = eventType;
      String eventName = eventClass.getName();
      String eventTypeName = eventName;
      keyBuilder.append(eventTypeName);
      String key = keyBuilder.toString();
      cachedKey = key;
    }
  }

  public final int hashCode()
  {
    return method.hashCode();
  }
}
