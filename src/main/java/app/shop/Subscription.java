/*
 * Pairs a target object with a MethodCacheKey and a priority. Equality needs the same target
 * instance and an equal key. The active field starts true and is volatile, so other threads see
 * changes to it.
 */
package app.shop;

final class Subscription
{
  final Object target;
  final MethodCacheKey key;
  volatile boolean active;
  final int priority;

  Subscription(Object target, MethodCacheKey key, int priority)
  {
    this.target = target;
    this.key = key;
    this.priority = priority;
    active = true;
  }

  public final boolean equals(Object other)
  {
    if (other instanceof Subscription)
    {
      Subscription otherSubscription = (Subscription)other;
      return target == otherSubscription.target && key.equals(otherSubscription.key);
    }
    return false;
  }

  public final int hashCode()
  {
    // key.cachedKey is set only once MethodCacheKey.equals has run, so hashCode needs the key to
    // have been compared first.
    int targetHash = target.hashCode();
    String keyString = key.cachedKey;
    return targetHash + keyString.hashCode();
  }
}
