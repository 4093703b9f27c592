/*
 * Holds a public enabled flag, false by default, and declares a no-argument Action callback.
 */
package app.shop;

/**
 * <p>開關。</p>
 */
public class ToggleState {
	public interface Action {
		void run();
	}
	
	public boolean enabled = false;
	   
	
}
