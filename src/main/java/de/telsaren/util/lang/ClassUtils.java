/*
 * castOrNull keeps a class only if it equals, extends or implements the required type:
 * castOrNull(ArrayList.class, List.class) returns ArrayList.class, castOrNull(String.class,
 * List.class) returns null.
 */
package de.telsaren.util.lang;

public enum ClassUtils {
    ;

    /**
     * @param type
     *            a class that could be derived from <code>required</code>
     * @param required
     *            the interface or super class the input <code>type</code> should realize
     * @return <code>type</code> if assignable or <code>null</code> instead
     */
    public static Class castOrNull(Class type, Class required) {
        return required.isAssignableFrom(type) ? type : null;
    }
}
