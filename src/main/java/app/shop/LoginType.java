/*
 * Three login-related modes: common, login and logout.
 */
package app.shop;

public enum LoginType {
    Common,
    Login,
    Logout
}
