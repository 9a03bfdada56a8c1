package unnamed;

import java.util.List;

/** Reads decoded elements by index from parsed values. */
public final class ElementDecoder {
    public final List values;

    public ElementDecoder(List values) {
        this.values = values;
    }

    public boolean decodeBoolean(TypeDescriptor descriptor, int index) {
        return (Boolean) values.get(index);
    }
}
