/*
 * Exposes Kotlin collection helpers as static Java methods, and each body is one call that passes
 * the same arguments to a CollectionsKt__ or CollectionsKt___ part and returns its result. No
 * state is held, so call order does not matter. Every rule on empty input or bad indexes comes
 * from the target part. Since the class extends CollectionsKt___CollectionsKt, that part's other
 * public statics are also reachable through it.
 */
package kotlin.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;

/**
 * Facade that forwards collection helpers to their implementation parts.
 * The "$default" variants take a bitmask of omitted arguments and a marker.
 */
public final class CollectionsKt extends CollectionsKt___CollectionsKt {
    /**
     * Returns true only if the collection changed, so adding only duplicates to a Set gives false.
     */
    public static boolean addAll(@NotNull Collection collection, @NotNull Iterable elements) {
        return CollectionsKt__MutableCollectionsKt.addAll(collection, elements);
    }

    public static boolean addAll(@NotNull Collection collection, @NotNull Object[] elements) {
        return CollectionsKt__MutableCollectionsKt.addAll(collection, elements);
    }

    @NotNull
    public static ArrayList arrayListOf(@NotNull Object... elements) {
        return CollectionsKt__CollectionsKt.arrayListOf(elements);
    }

    @NotNull
    public static Sequence asSequence(@NotNull Iterable iterable) {
        return CollectionsKt___CollectionsKt.asSequence(iterable);
    }

    /**
     * The list must be sorted ascending within fromIndex..toIndex, which default to the whole
     * list. A miss returns minus the insertion point minus one, so 4 in [1, 3, 5] gives -3.
     */
    public static int binarySearch$default(List list, Comparable element, int fromIndex, int toIndex, int mask,
            Object marker) {
        return CollectionsKt__CollectionsKt.binarySearch$default(list, element, fromIndex, toIndex, mask, marker);
    }

    /**
     * Returns size for a Collection and defaultSize for any other Iterable, which lets callers
     * presize a buffer without iterating.
     */
    public static int collectionSizeOrDefault(@NotNull Iterable iterable, int defaultSize) {
        return CollectionsKt__IterablesKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    /**
     * For [a, b, c] an n of 1 gives [a, b]. An n at or past size gives an empty list, and a
     * negative n throws.
     */
    @NotNull
    public static List dropLast(@NotNull List list, int n) {
        return CollectionsKt___CollectionsKt.dropLast(list, n);
    }

    @NotNull
    public static List emptyList() {
        return CollectionsKt__CollectionsKt.emptyList();
    }

    /**
     * Both first overloads throw NoSuchElementException when there is no element.
     */
    public static Object first(@NotNull Iterable iterable) {
        return CollectionsKt___CollectionsKt.first(iterable);
    }

    public static Object first(@NotNull List list) {
        return CollectionsKt___CollectionsKt.first(list);
    }

    @NotNull
    public static List flatten(@NotNull Iterable iterable) {
        return CollectionsKt__IterablesKt.flatten(iterable);
    }

    /**
     * The range is 0..size-1, so an empty collection gives the empty range 0..-1.
     */
    @NotNull
    public static IntRange getIndices(@NotNull Collection collection) {
        return CollectionsKt__CollectionsKt.getIndices(collection);
    }

    public static int getLastIndex(@NotNull List list) {
        return CollectionsKt__CollectionsKt.getLastIndex(list);
    }

    public static int indexOf(@NotNull List list, Object element) {
        return CollectionsKt___CollectionsKt.indexOf(list, element);
    }

    /**
     * Appends to buffer and returns that same buffer, so several joins can share one
     * StringBuilder.
     */
    public static Appendable joinTo$default(Iterable iterable, Appendable buffer, CharSequence separator,
            CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform,
            int mask, Object marker) {
        return CollectionsKt___CollectionsKt.joinTo$default(iterable, buffer, separator, prefix, postfix, limit,
                truncated, transform, mask, marker);
    }

    public static String joinToString$default(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        return CollectionsKt___CollectionsKt.joinToString$default(iterable, separator, prefix, postfix, limit,
                truncated, transform, mask, marker);
    }

    public static Object last(@NotNull Iterable iterable) {
        return CollectionsKt___CollectionsKt.last(iterable);
    }

    public static Object last(@NotNull List list) {
        return CollectionsKt___CollectionsKt.last(list);
    }

    /**
     * Returns an immutable one-element list.
     */
    @NotNull
    public static List listOf(Object element) {
        return CollectionsKt__CollectionsJVMKt.listOf(element);
    }

    @NotNull
    public static List listOf(@NotNull Object... elements) {
        return CollectionsKt__CollectionsKt.listOf(elements);
    }

    /**
     * Nulls are dropped, so (a, null, b) gives [a, b].
     */
    @NotNull
    public static List listOfNotNull(@NotNull Object... elements) {
        return CollectionsKt__CollectionsKt.listOfNotNull(elements);
    }

    /**
     * Returns null for an empty iterable; the elements must be mutually Comparable.
     */
    public static Comparable minOrNull(@NotNull Iterable iterable) {
        return CollectionsKt___CollectionsKt.minOrNull(iterable);
    }

    @NotNull
    public static List mutableListOf(@NotNull Object... elements) {
        return CollectionsKt__CollectionsKt.mutableListOf(elements);
    }

    @NotNull
    public static List plus(@NotNull Collection collection, @NotNull Iterable elements) {
        return CollectionsKt___CollectionsKt.plus(collection, elements);
    }

    /**
     * Both plus overloads build a new list and leave collection unchanged, so [1, 2] plus 3 gives
     * [1, 2, 3].
     */
    @NotNull
    public static List plus(@NotNull Collection collection, Object element) {
        return CollectionsKt___CollectionsKt.plus(collection, element);
    }

    /**
     * Throws NoSuchElementException when empty and IllegalArgumentException when more than one
     * element is present.
     */
    public static Object single(@NotNull Iterable iterable) {
        return CollectionsKt___CollectionsKt.single(iterable);
    }

    /**
     * Sorts in place by natural order, so the list must be mutable and its elements Comparable.
     */
    public static void sort(@NotNull List list) {
        CollectionsKt__MutableCollectionsJVMKt.sort(list);
    }

    /**
     * Returns all elements when n exceeds the size and an empty list for 0; a negative n throws
     * IllegalArgumentException.
     */
    @NotNull
    public static List take(@NotNull Iterable iterable, int n) {
        return CollectionsKt___CollectionsKt.take(iterable, n);
    }

    /**
     * Always throws ArithmeticException, signalling an index past Int.MAX_VALUE.
     */
    public static void throwIndexOverflow() {
        CollectionsKt__CollectionsKt.throwIndexOverflow();
    }

    @NotNull
    public static byte[] toByteArray(@NotNull Collection collection) {
        return CollectionsKt___CollectionsKt.toByteArray(collection);
    }

    @NotNull
    public static int[] toIntArray(@NotNull Collection collection) {
        return CollectionsKt___CollectionsKt.toIntArray(collection);
    }

    @NotNull
    public static List toList(@NotNull Iterable iterable) {
        return CollectionsKt___CollectionsKt.toList(iterable);
    }

    @NotNull
    public static List toMutableList(@NotNull Collection collection) {
        return CollectionsKt___CollectionsKt.toMutableList(collection);
    }

    @NotNull
    public static Set toSet(@NotNull Iterable iterable) {
        return CollectionsKt___CollectionsKt.toSet(iterable);
    }

    /**
     * [1, 2, 3, 4, 5] with size 2 and step 2 gives [[1, 2], [3, 4]], and partialWindows true adds
     * [5]. Both size and step must be positive.
     */
    @NotNull
    public static List windowed(@NotNull Iterable iterable, int size, int step, boolean partialWindows) {
        return CollectionsKt___CollectionsKt.windowed(iterable, size, step, partialWindows);
    }

    /**
     * The result is as long as the shorter input, so [a, b, c] with [1, 2] gives [(a, 1), (b, 2)].
     */
    @NotNull
    public static List zip(@NotNull Iterable iterable, @NotNull Iterable other) {
        return CollectionsKt___CollectionsKt.zip(iterable, other);
    }
}
