/*
 * Pairs a fragment class with the argument bundle used to create it.
 */
package app.shop;

import android.os.Bundle;

public class FragmentInfo {

    public Class<?> fragmentClass;
    public Bundle arguments;

    /**
     * Package-private constructor that leaves both fields null until they are assigned.
     */
    FragmentInfo() {

    }

    public FragmentInfo(Class<?> fragmentClass, Bundle arguments) {
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }
}
