/*
 * Contract for a titled list source that exposes its raw item list, item count and emptiness.
 */
package app.shop;

import java.util.ArrayList;

public interface DataSource {
	ArrayList getItems();
	int getCount();
	String getTitle();
	boolean isEmpty();
}
