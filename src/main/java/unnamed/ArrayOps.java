/*
 * Static array helpers: range copies, a bounds-checked copyOfRange, first-or-null, and a list over
 * a copy.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public abstract class ArrayOps extends CloseableUtils
{
    /**
     * Copies array[startIndex..endIndex) into destination starting at destinationOffset; for example,
     * destinationOffset=0, startIndex=2, endIndex=5 copies array[2], array[3] and array[4] to
     * destination[0..2].
     */
    public static void copyIntRange(final int[] array, final int[] destination, final int destinationOffset, final int startIndex, final int endIndex) {
        array.getClass();
        destination.getClass();
        System.arraycopy(array, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    public static void copyObjectRange(final Object[] array, final Object[] destination, final int destinationOffset, final int startIndex, final int endIndex) {
        array.getClass();
        destination.getClass();
        System.arraycopy(array, startIndex, destination, destinationOffset, endIndex - startIndex);
    }

    public static void copyObjectRangeDefault(final Object[] array, final Object[] destination, int startIndex, final int endIndex, final int defaultsMask) {
        // Bit 4 of defaultsMask resets the start to 0; the copy always writes at destination 0 and
        // ends at endIndex.
        if ((defaultsMask & 0x4) != 0x0) {
            startIndex = 0;
        }
        copyObjectRange(array, destination, 0, startIndex, endIndex);
    }

    public static Object[] copyOfRangeObjects(final Object[] original, final int fromIndex, final int toIndex) {
        original.getClass();
        final int length = original.length;
        // Only the upper bound is checked here; a bad lower bound is left to Arrays.copyOfRange,
        // which throws.
        if (toIndex <= length) {
            return Arrays.copyOfRange(original, fromIndex, toIndex);
        }
        RangeMessages.fail("toIndex (", toIndex, ") is greater than size (", length, ").");
        return null;
    }

    public static Object firstOrNullObject(final Object[] array) {
        array.getClass();
        if (array.length == 0) {
            return null;
        }
        return array[0];
    }

    public static List asListObjects(final Object[] original) {
        final int length = original.length;
        // Empty and single-element arrays get the shared empty list or a singleton list; longer
        // ones get a fixed-size list over a copy, so later writes to the array don't show through.
        if (length == 0) {
            return EmptyList.INSTANCE;
        }
        if (length == 1) {
            return ListFactory.singletonList(original[0]);
        }
        final List<Object> list = Arrays.asList(Arrays.copyOf(original, original.length));
        list.getClass();
        return list;
    }

    protected ArrayOps() {
        super(0);
    }
}
