/*
 * Single-method callback that lets a caller ask an implementer to refresh.
 */
package app.shop;

public interface RefreshListener {

    void refresh();

}
