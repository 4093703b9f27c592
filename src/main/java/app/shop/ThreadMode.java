/*
 * Declares four thread modes in a fixed order; the enum has no behaviour of its own.
 */
package app.shop;

public enum ThreadMode {
    PostThread,
    MainThread,
    BackgroundThread,
    Async
}
