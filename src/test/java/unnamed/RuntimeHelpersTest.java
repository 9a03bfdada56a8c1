/*
 * Robolectric JUnit tests exercise a set of runtime helpers: continuation frames, a file-loading
 * coroutine, a lazy value with its suppliers, a boolean-array codec, a multi-source iterator,
 * array-range helpers, a persistent map with its combiner, an entry comparator and a
 * weak-reference cleanup. Each test builds its objects directly and checks them through
 * assertions, with Robolectric supplying the Android Context for file access. The sink helper
 * records what a continuation is resumed with, so frame tests can read the result back. The load
 * test reads the static Clock.markedAt twice, so its two loads must run in the order shown.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RuntimeHelpersTest {

    /**
     * Returns a continuation with the empty context that writes whatever resumeWith receives into
     * box[0], overwriting the previous value; because one box is reused for several frames, each
     * assertion sees only the latest resume.
     */
    static Continuation<Object> sink(Object[] box) {
        return new Continuation<Object>() {
            public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            public void resumeWith(Object result) { box[0] = result; }
        };
    }

    @Test
    public void suspendedFramesResumeTheirOwnersWithTheResult() {
        Object[] box = new Object[1];
        // Each frame gets a fresh runner and the sink, and the test expects resumeWith to hand its
        // argument unchanged to that sink.
        new DelegatedContinuation(new DelegateRunner(), sink(box)).resumeWith("delegated");
        assertEquals("delegated", box[0]);
        new ProcessContinuation(new ProcessRunner(), sink(box)).resumeWith("processed");
        assertEquals("processed", box[0]);
        RetryContinuation retry = new RetryContinuation(new RetryRunner(), sink(box));
        retry.resumeWith("retried");
        assertEquals("retried", box[0]);
        // Besides forwarding the value, the retry frame must leave its label field negative after
        // the resume.
        assertTrue(retry.label < 0);
        new ScheduleContinuation(new Scheduler(), sink(box)).resumeWith("scheduled");
        assertEquals("scheduled", box[0]);
        new StartContinuation(new Starter(), sink(box)).resumeWith("started");
        assertEquals("started", box[0]);
    }

    @Test
    public void loadCoroutineReadsTheNamedFileAndMarksTheFirstStartOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Writes "[1]" into kept.json under the app's files directory so the coroutine has a known
        // file to read.
        RangeBounds.writeString(new File(context.getFilesDir(), "kept.json"), "[1]");
        // The coroutine is cast to the raw Function2 that runBlocking takes and is run to
        // completion on the calling thread; its result must be the file's text.
        Object loaded = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) new LoadCoroutine(new LoadRepository(), context, "kept.json", null));
        assertEquals("[1]", loaded);
        long first = Clock.markedAt.get();
        assertTrue(first > 0);
        // A second load of a file that does not exist must return null and leave the static mark
        // at the value set by the first load.
        assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) new LoadCoroutine(new LoadRepository(), context, "none.json", null)));
        assertEquals(first, Clock.markedAt.get());
    }

    @Test
    public void lazyValueIsComputedOnceAndSuppliersBuildFromTheirHolder() {
        int[] calls = new int[1];
        LazyValue lazy = new LazyValue();
        // The initializer counts its calls so the test can prove that two fetches compute the
        // value only once.
        lazy.initializer = () -> {
            calls[0]++;
            return new TypeDescriptor[]{new TypeDescriptor("a"), new TypeDescriptor("b", "c")};
        };
        // Before any fetch, toString must report the uninitialized state instead of forcing the
        // computation.
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        DescriptorHolder holder = new DescriptorHolder(lazy, BooleanArrayCodec.INSTANCE);
        // Two suppliers over the same holder at index 0 must give equal arrays from one
        // initializer call. Afterwards the initializer field is null, and the elements are the
        // very objects the initializer built, as the assertSame on index 1 shows.
        TypeDescriptor[] built = (TypeDescriptor[]) new LazyValueSupplier(holder, 0).fetch();
        TypeDescriptor[] again = (TypeDescriptor[]) new LazyValueSupplier(holder, 0).fetch();
        assertEquals(1, calls[0]);
        assertTrue(lazy.isInitialized());
        assertNull(lazy.initializer);
        assertArrayEquals(built, again);
        assertSame(((TypeDescriptor[]) lazy.getValue())[1], built[1]);
        // At index 1 the supplier is expected to return a one-element array holding
        // BooleanCodec.INSTANCE, given a holder built with BooleanArrayCodec.INSTANCE.
        assertArrayEquals(new TypeAdapter[]{BooleanCodec.INSTANCE}, (TypeAdapter[]) new LazyValueSupplier(holder, 1).fetch());
    }

    @Test
    public void booleanArraysAreWrittenAndReadPastTheirCapacity() {
        JsonWriter writer = new JsonWriter();
        BooleanArrayCodec.INSTANCE.encode(writer, new boolean[]{true, false, true});
        assertEquals("[true,false,true]", writer.out.toString());
        List<Object> values = new ArrayList<>();
        // Twelve values, true where i is a multiple of 3, so true at 0, 3, 6 and 9.
        for (int i = 0; i < 12; i++) {
            values.add(i % 3 == 0);
        }
        // Decoding 12 elements onto the existing array {false} must keep that element at index 0
        // and place the new ones after it. So the length is 13, decoded[1] is values[0] (true),
        // decoded[10] is values[9] (true) and decoded[12] is values[11] (false).
        boolean[] decoded = (boolean[]) BooleanArrayCodec.INSTANCE.decode(new ElementDecoder(values), new boolean[]{false}, 12);
        assertEquals(13, decoded.length);
        assertFalse(decoded[0]);
        assertTrue(decoded[1] && decoded[10] && !decoded[12]);
    }

    @Test
    public void modalIteratorWalksEachSourceAndStopsAtTheEnd() {
        // Each primitive source comes back boxed. In this test the first argument is paired with
        // the source it is used with: 5 with int, 6 with long, 7 with short, 4 with byte and 0
        // with an IndexedCollection.
        ModalIterator ints = new ModalIterator(5, new int[]{4, 5});
        assertEquals(4, ((BoxedInt) ints.next()).value);
        assertEquals(5, ((BoxedInt) ints.next()).value);
        assertFalse(ints.hasNext());
        assertThrows(ints);
        assertEquals(9L, ((BoxedLong) new ModalIterator(6, new long[]{9}).next()).value);
        assertEquals(2, ((BoxedShort) new ModalIterator(7, new short[]{2}).next()).value);
        ModalIterator bytes = new ModalIterator(4, new byte[]{1});
        assertEquals(1, ((BoxedByte) bytes.next()).value);
        assertThrows(bytes);
        ModalIterator objects = new ModalIterator(new Object[]{"x"});
        assertEquals("x", objects.next());
        assertThrows(objects);
        assertFalse(objects.hasNext());
        // A descriptor built from two names yields those names in order, then reports no next.
        ModalIterator names = new ModalIterator(new TypeDescriptor("first", "second"));
        assertEquals("first", names.next());
        assertEquals("second", names.next());
        assertFalse(names.hasNext());
        IndexedItem item = new IndexedItem() { };
        // A plain Iterator source wraps each item in an IndexedValue carrying the item and its
        // zero-based position.
        IndexedValue indexed = (IndexedValue) new ModalIterator(Arrays.asList(item).iterator()).next();
        assertSame(item, indexed.value);
        assertEquals(0, indexed.index);
        // The collection reports size 1, so one element is returned and the next call must throw.
        ModalIterator collection = new ModalIterator(0, new IndexedCollection() {
            public int getSize() { return 1; }
            public Object get(int index) { return "only"; }
        });
        assertEquals("only", collection.next());
        assertThrows(collection);
    }

    /**
     * Passes only when next throws NoSuchElementException. A normal return becomes an
     * AssertionError, which the catch does not swallow, and any other exception propagates and
     * fails the test.
     */
    static void assertThrows(Iterator iterator) {
        try {
            iterator.next();
            throw new AssertionError("next went past the end");
        } catch (NoSuchElementException expected) {
        }
    }

    @Test
    public void arrayOpsCopyCheckedRangesAndListCopies() {
        Object[] source = {"a", "b", "c", "d", "e"};
        Object[] target = new Object[3];
        // With these arguments, source indices 2 up to 5 are copied into target from index 0,
        // giving c, d, e.
        ArrayOps.copyObjectRange(source, target, 0, 2, 5);
        assertArrayEquals(new Object[]{"c", "d", "e"}, target);
        int[] ints = new int[2];
        // The same pattern on ints copies indices 1 up to 3 of {1, 2, 3}, giving {2, 3}.
        ArrayOps.copyIntRange(new int[]{1, 2, 3}, ints, 0, 1, 3);
        assertArrayEquals(new int[]{2, 3}, ints);
        assertArrayEquals(new Object[]{"b", "c"}, ArrayOps.copyOfRangeObjects(source, 1, 3));
        try {
            // An end index of 6 on a five-element array must throw IndexOutOfBoundsException with
            // a message naming both toIndex and size.
            ArrayOps.copyOfRangeObjects(source, 0, 6);
            throw new AssertionError("a range past the end was copied");
        } catch (IndexOutOfBoundsException expected) {
            assertEquals("toIndex (6) is greater than size (5).", expected.getMessage());
        }
        assertNull(ArrayOps.firstOrNullObject(new Object[0]));
        // An empty array must give the shared EmptyList instance rather than a new list.
        assertSame(EmptyList.INSTANCE, ArrayOps.asListObjects(new Object[0]));
        List copy = ArrayOps.asListObjects(source);
        // Changing the source after asListObjects must not reach the list, so the list holds its
        // own copy of the elements.
        source[0] = "changed";
        assertEquals("a", copy.get(0));
    }

    @Test
    public void combinerKeepsTheKeyedEntryOutermostAndReplacesEqualKeys() {
        KeyedEntry keyed = new KeyedEntry();
        // Adding a, then the keyed entry, then b must still leave the keyed entry as the head of
        // the resulting node.
        PersistentMap map = EmptyMap.INSTANCE.add(new MapEntry("a")).add(keyed).add(new MapEntry("b"));
        assertSame(keyed, ((MapNode) map).head);
        MapEntry newA = new MapEntry("a");
        // Adding an entry whose key a is already present replaces the old entry, and the keyed
        // entry stays at the head.
        PersistentMap replaced = map.add(newA);
        assertSame(newA, replaced.get("a"));
        assertSame(keyed, ((MapNode) replaced).head);
        // Removing a single entry's own key yields the shared empty map.
        assertSame(EmptyMap.INSTANCE, new MapEntry("x").remove("x"));
        // Case 0 joins entries with ", ": folded from an empty string over a and then b, it gives
        // "a, b".
        assertEquals("a, b", new Combiner(0).invoke(new Combiner(0).invoke("", new MapEntry("a")), new MapEntry("b")));
        // Case 9 returns the Unit accumulator itself unchanged.
        assertSame(kotlin.Unit.INSTANCE, new Combiner(9).invoke(kotlin.Unit.INSTANCE, new MapEntry("a")));
        try {
            // Case 6 must throw IllegalStateException when handed a non-empty accumulator.
            new Combiner(6).invoke("not empty", new MapEntry("a"));
            throw new AssertionError("case 6 took a non-null accumulator");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void entriesSortByKeyWithNullFirstAndClearedTargetsRunTheirCleanup() {
        List<AbstractMap.SimpleEntry<String, Integer>> entries = new ArrayList<>(Arrays.asList(
                new AbstractMap.SimpleEntry<>("b", 1), new AbstractMap.SimpleEntry<>(null, 2), new AbstractMap.SimpleEntry<>("a", 3)));
        // The comparator puts the null key first and then orders keys naturally, so the values
        // come out as 2 (null), 3 (a), 1 (b).
        entries.sort(new EntryKeyComparator());
        assertEquals(Arrays.asList(2, 3, 1), Arrays.asList(entries.get(0).getValue(), entries.get(1).getValue(), entries.get(2).getValue()));
        int[] cleared = new int[1];
        TrackedEntry.Owner owner = new TrackedEntry.Owner();
        owner.target = new Object();
        TrackedEntry tracked = new TrackedEntry(owner, () -> cleared[0]++);
        // While owner.target is still set, the cleanup must not run; once it is null, the same
        // call must run the cleanup exactly once.
        WeakRefCleanup.INSTANCE.invoke(tracked);
        assertEquals(0, cleared[0]);
        owner.target = null;
        WeakRefCleanup.INSTANCE.invoke(tracked);
        assertEquals(1, cleared[0]);
    }
}
