/*
 * Immutable holder that carries an error together with two related values and an event bus
 * reference.
 */
package app.shop;

public final class ErrorPair {

	private EventBus bus;
	public final Throwable error;
	public final Object first;
	public final Object second;

	public ErrorPair(EventBus bus, Throwable error, Object first,
			Object second) {
		super();
		this.bus = bus;
		this.error = error;
		this.first = first;
		this.second = second;
	}

}
