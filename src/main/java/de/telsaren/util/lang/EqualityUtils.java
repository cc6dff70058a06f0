/*
 * Equality helpers. doublesEqual compares bit patterns, so NaN equals NaN and 0.0 differs from
 * -0.0, unlike ==; objectsEqual treats two nulls as equal.
 */
package de.telsaren.util.lang;

public enum EqualityUtils {
    ;

    /**
     * Compares two double values by their contained bits.
     * 
     * @return <code>Double.doubleToLongBits(d1) == Double.doubleToLongBits(d2)</code>
     */
    public static boolean doublesEqual(double d1, double d2) {
        return Double.doubleToLongBits(d1) == Double.doubleToLongBits(d2);
    }

    public static boolean objectsEqual(Object o1, Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }
}
