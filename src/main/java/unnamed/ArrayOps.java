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
     * Copies array[n2..n3) into array2 starting at n; for example, n=0, n2=2, n3=5 copies
     * array[2], array[3] and array[4] to array2[0..2].
     */
    public static void copyIntRange(final int[] array, final int[] array2, final int n, final int n2, final int n3) {
        array.getClass();
        array2.getClass();
        System.arraycopy(array, n2, array2, n, n3 - n2);
    }

    public static void copyObjectRange(final Object[] array, final Object[] array2, final int n, final int n2, final int n3) {
        array.getClass();
        array2.getClass();
        System.arraycopy(array, n2, array2, n, n3 - n2);
    }

    public static void copyObjectRangeDefault(final Object[] array, final Object[] array2, int n, final int n2, final int n3) {
        // Bit 4 of the mask n3 resets the start to 0; the copy always writes at destination 0 and
        // ends at n2.
        if ((n3 & 0x4) != 0x0) {
            n = 0;
        }
        copyObjectRange(array, array2, 0, n, n2);
    }

    public static Object[] copyOfRangeObjects(final Object[] original, final int n, final int n2) {
        original.getClass();
        final int length = original.length;
        // Only the upper bound is checked here; a bad lower bound is left to Arrays.copyOfRange,
        // which throws.
        if (n2 <= length) {
            return Arrays.copyOfRange(original, n, n2);
        }
        RangeMessages.fail("toIndex (", n2, ") is greater than size (", length, ").");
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
