package app.shop;

public interface BackPressInterceptor {
    boolean isEnabled();
}
