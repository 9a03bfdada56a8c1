package unnamed;

/** Describes a serialized type by its element names. */
public final class TypeDescriptor {
    public final String[] elements;

    public TypeDescriptor(String... elements) {
        this.elements = elements;
    }

    public int size() {
        return elements.length;
    }

    public String elementAt(int index) {
        return elements[index];
    }
}
