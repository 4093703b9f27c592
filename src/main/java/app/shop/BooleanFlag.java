package app.shop;

/**
 * Simple class for when calling by reference is needed
 */
public class BooleanFlag {
    /**
     * Starts false; holders share one instance, so a value set by a callee stays visible to the
     * caller.
     */
    boolean flag = false;

    public void setFlag(boolean f) {
        this.flag = f;
    }

    public boolean getFlag() {
        return this.flag;
    }

}
