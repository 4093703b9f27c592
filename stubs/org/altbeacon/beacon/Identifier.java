// Stand-in for AltBeacon's Identifier: one beacon identifier (UUID, major or minor), kept as its text.
package org.altbeacon.beacon;

public class Identifier {

    private final String value;

    private Identifier(String value) {
        this.value = value;
    }

    public static Identifier parse(String value) {
        if (value == null) {
            throw new NullPointerException("value");
        }
        return new Identifier(value.toLowerCase());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Identifier && ((Identifier) other).value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
