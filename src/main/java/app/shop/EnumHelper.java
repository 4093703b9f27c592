package app.shop;

public final class EnumHelper {

	public static final class Finder {

		/**
		 * @return the constant whose name equals the given name, ignoring case, else null.
		 */
		public static <E extends Enum<E>> E find(String name, E[] values) {
			for (E value : values) {
				if (value.name().equalsIgnoreCase(name)) {
					return value;
				}
			}
			return null;
		}
	}
}
