/*
 * Wraps a class, made through of, and gives its simple name, such as String for java.lang.String.
 */
package unnamed;

public final class ClassNames {
    public final Class type;

    private ClassNames(Class type) {
        this.type = type;
    }

    public static ClassNames of(Class type) {
        return new ClassNames(type);
    }

    public String simpleName() {
        return type.getSimpleName();
    }
}
