/*
 * Declares one back-press callback that returns a boolean result.
 */
package app.shop;

public interface BackPressInterceptor {
    boolean handleBackPress();
}
