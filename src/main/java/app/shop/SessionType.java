/*
 * Enumerates two states, Session and None.
 */
package app.shop;

public enum SessionType {
    Session,
    None
}
