/*
 * A read-only iterator whose kind picks the source it walks: 0 an IndexedCollection, 1 an Object
 * array, 2 another Iterator whose elements come out paired with their position, 3 a
 * TypeDescriptor, 4 to 6 byte, int and long arrays, and any other value a short array. hasNext and
 * next switch on the same kind and share the index field, which counts up from 0 for every kind
 * except 3, where it counts down from the size. Primitive elements come out boxed in new wrapper
 * objects, and remove throws for every kind.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class ModalIterator implements Iterator, IteratorMarker
{
    /**
     * Position of the next element for kinds 0, 1 and 4 to 6, count of elements handed out for
     * kind 2, and count of elements still left for kind 3.
     */
    public int index;
    public final int kind;
    public final Object source;

    public ModalIterator(final Object[] source) {
        this.kind = 1;
        // getClass is called only so that a null array fails here with NullPointerException rather
        // than on first use.
        source.getClass();
        this.source = source;
    }

    public ModalIterator(final Iterator source) {
        this.kind = 2;
        source.getClass();
        this.source = source;
    }

    /**
     * Accepts any kind with no null check, so the caller must pair the kind with a source of the
     * matching type or hasNext and next fail with ClassCastException.
     */
    public ModalIterator(final int kind, final Object source) {
        this.kind = kind;
        this.source = source;
    }

    /**
     * Walks the elements of the descriptor from the first to the last, counting down the
     * remaining elements.
     */
    public ModalIterator(final TypeDescriptor source) {
        this.kind = 3;
        this.source = source;
        // Example: a descriptor of size 3 starts with index 3, so hasNext stays true for exactly
        // three calls to next.
        this.index = source.size();
    }

    @Override
    public final boolean hasNext() {
        final int kind = this.kind;
        final Object source = this.source;
        switch (kind) {
            // Every kind outside 0 to 6 treats the source as a short array.
            default: {
                boolean hasNext = false;
                if (this.index < ((short[])source).length) {
                    hasNext = true;
                }
                return hasNext;
            }
            case 6: {
                boolean hasNext = false;
                if (this.index < ((long[])source).length) {
                    hasNext = true;
                }
                return hasNext;
            }
            case 5: {
                boolean hasNext = false;
                if (this.index < ((int[])source).length) {
                    hasNext = true;
                }
                return hasNext;
            }
            case 4: {
                boolean hasNext = false;
                if (this.index < ((byte[])source).length) {
                    hasNext = true;
                }
                return hasNext;
            }
            case 3: {
                boolean hasNext = false;
                if (this.index > 0) {
                    hasNext = true;
                }
                return hasNext;
            }
            case 2: {
                return ((Iterator)source).hasNext();
            }
            case 1: {
                boolean hasNext = false;
                if (this.index < ((Object[])source).length) {
                    hasNext = true;
                }
                return hasNext;
            }
            case 0: {
                boolean hasNext = false;
                if (this.index < ((IndexedCollection)source).getSize()) {
                    hasNext = true;
                }
                return hasNext;
            }
        }
    }

    @Override
    public final Object next() {
        final int kind = this.kind;
        final Object source = this.source;
        int index;
        String concat;
        NoSuchElementException ex;
        NoSuchElementException ex3;
        Object element = null;
        switch (kind) {
            default: {
                index = this.index;
                // Each primitive-array kind checks the bound first and throws
                // NoSuchElementException carrying the failing index, leaving index unchanged.
                if (index >= ((short[])source).length) {
                    concat = String.valueOf(index);
                    ex = new NoSuchElementException(concat);
                    throw ex;
                }
                else {
                    this.index = index + 1;
                    element = new BoxedShort(((short[])source)[index]);
                }
                return element;
            }
            case 6: {
                index = this.index;
                if (index >= ((long[])source).length) {
                    concat = String.valueOf(index);
                    ex = new NoSuchElementException(concat);
                    throw ex;
                }
                else {
                    this.index = index + 1;
                    element = new BoxedLong(((long[])source)[index]);
                }
                return element;
            }
            case 5: {
                index = this.index;
                if (index >= ((int[])source).length) {
                    concat = String.valueOf(index);
                    ex = new NoSuchElementException(concat);
                    throw ex;
                }
                else {
                    this.index = index + 1;
                    element = new BoxedInt(((int[])source)[index]);
                }
                return element;
            }
            case 4: {
                index = this.index;
                if (index >= ((byte[])source).length) {
                    concat = String.valueOf(index);
                    ex = new NoSuchElementException(concat);
                    throw ex;
                }
                else {
                    this.index = index + 1;
                    element = new BoxedByte(((byte[])source)[index]);
                }
                return element;
            }
            case 3: {
                final TypeDescriptor typeDescriptor = (TypeDescriptor)source;
                // The post-decrement uses the old index: with size 3 the calls read elementAt(0),
                // elementAt(1) and elementAt(2) as index falls 3, 2, 1 to 0.
                return typeDescriptor.elementAt(typeDescriptor.size() - this.index--);
            }
            case 2: {
                index = this.index;
                this.index = index + 1;
                // index goes negative only after wrapping past Integer.MAX_VALUE, which is
                // reported through Checks.throwIndexOverflow; otherwise the third element comes
                // back as IndexedValue(2, element).
                if (index < 0) {
                    Checks.throwIndexOverflow();
                    throw null;
                }
                return new IndexedValue((IndexedItem)((Iterator)source).next(), index);
            }
            case 1: {
                Object element2;
                // The index is advanced before the read, so when the read runs off the end the
                // handler steps it back and rethrows as NoSuchElementException with the array
                // exception's message.
                try {
                    final int index2 = this.index;
                    this.index = index2 + 1;
                    element2 = ((Object[])source)[index2];
                }
                catch (ArrayIndexOutOfBoundsException e) {
                    --this.index;
                    concat = e.getMessage();
                    ex = new NoSuchElementException(concat);
                    throw ex;
                }
                return element2;
            }
            case 0: {
                index = this.index;
                // The size is read again on every call rather than cached at construction.
                if (index < ((IndexedCollection)source).getSize()) {
                    this.index = index + 1;
                    element = ((IndexedCollection)source).get(index);
                    return element;
                }
                ex3 = new NoSuchElementException();
                throw ex3;
            }
        }
    }

    @Override
    public final void remove() {
        final int kind = this.kind;
        String message = "Operation is not supported for read-only collection";
        UnsupportedOperationException ex = null;
        switch (kind) {
            default: {
                ex = new UnsupportedOperationException(message);
                throw ex;
            }
            case 0: {
                ex = new UnsupportedOperationException(message);
                throw ex;
            }
            case 1: {
                ex = new UnsupportedOperationException(message);
                throw ex;
            }
            case 2: {
                ex = new UnsupportedOperationException(message);
                throw ex;
            }
            case 3: {
                ex = new UnsupportedOperationException(message);
                throw ex;
            }
            case 4: {
                ex = new UnsupportedOperationException(message);
                throw ex;
            }
            case 5: {
                ex = new UnsupportedOperationException(message);
                throw ex;
            }
            case 6: {
                ex = new UnsupportedOperationException(message);
                throw ex;
            }
        }
    }
}
