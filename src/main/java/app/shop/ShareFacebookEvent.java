package app.shop;

/**
 * Posted on the EventBus when the Facebook item of a product page's share menu is picked.
 */
public final class ShareFacebookEvent {
}
