/*
 * hashDouble folds the 64 bits as Double.hashCode does, so values equal under doublesEqual hash
 * alike; 0.0 gives 0, while -0.0 gives Integer.MIN_VALUE.
 */
package de.telsaren.util.lang;

public enum HashUtils {
    ;

    /**
     * Hash a double simply by performing an XOR operation on the upper and lower 32 bits.
     * 
     * @param value
     *            a real number
     * @return an integer that would be equal for each double that has the same bits as <code>value</code>
     */
    public static int hashDouble(double value) {
        long bits = Double.doubleToLongBits(value);
        return (int) (bits ^ (bits >>> 32));
    }
}
