/*
 * Gives Java code static entry points for Kotlin array helpers, and every method passes its
 * arguments unchanged to ArraysKt___ArraysKt or ArraysKt___ArraysJvmKt and returns that result. No
 * fields exist, so calls need no particular order. Results and exceptions for empty arrays or bad
 * ranges come from those parts. Because the class extends ArraysKt___ArraysKt, that part's other
 * public static methods also resolve through ArraysKt. Same-named overloads differ only in the
 * array element type.
 */
package kotlin.collections;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;

/**
 * Facade that forwards array helpers to their implementation parts.
 * The "$default" variants take a bitmask of omitted arguments and a marker.
 */
public final class ArraysKt extends ArraysKt___ArraysKt {
    /**
     * Returns a fixed-size List that wraps the array, so later array writes show in the list, and
     * add or remove throw UnsupportedOperationException.
     */
    @NotNull
    public static List asList(@NotNull Object[] array) {
        return ArraysKt___ArraysJvmKt.asList(array);
    }

    /**
     * Lazy: elements are read only when the sequence is iterated, and an empty array yields an
     * empty sequence.
     */
    @NotNull
    public static Sequence asSequence(@NotNull Object[] array) {
        return ArraysKt___ArraysKt.asSequence(array);
    }

    /**
     * True when an element equal by equals is found, and a null element matches a null slot.
     */
    public static boolean contains(@NotNull Object[] array, Object element) {
        return ArraysKt___ArraysKt.contains(array, element);
    }

    @NotNull
    public static byte[] copyInto(@NotNull byte[] source, @NotNull byte[] destination, int destinationOffset,
            int startIndex, int endIndex) {
        return ArraysKt___ArraysJvmKt.copyInto(source, destination, destinationOffset, startIndex, endIndex);
    }

    /**
     * Omitted trailing ints default to 0, 0 and source.size. Copying a 4-byte source into an
     * 8-byte destination with only destination given fills destination[0..3] and returns
     * destination itself.
     */
    public static byte[] copyInto$default(byte[] source, byte[] destination, int destinationOffset, int startIndex,
            int endIndex, int mask, Object marker) {
        return ArraysKt___ArraysJvmKt.copyInto$default(source, destination, destinationOffset, startIndex, endIndex,
                mask, marker);
    }

    public static Object[] copyInto$default(Object[] source, Object[] destination, int destinationOffset,
            int startIndex, int endIndex, int mask, Object marker) {
        return ArraysKt___ArraysJvmKt.copyInto$default(source, destination, destinationOffset, startIndex, endIndex,
                mask, marker);
    }

    /**
     * toIndex is exclusive: 1 to 3 on a 5-byte array gives a new 2-byte array. A toIndex above
     * size, or a fromIndex above toIndex, throws.
     */
    @NotNull
    public static byte[] copyOfRange(@NotNull byte[] array, int fromIndex, int toIndex) {
        return ArraysKt___ArraysJvmKt.copyOfRange(array, fromIndex, toIndex);
    }

    /**
     * Returns the elements after the first n. An n at or past size gives an empty list, and a
     * negative n throws IllegalArgumentException.
     */
    @NotNull
    public static List drop(@NotNull Object[] array, int n) {
        return ArraysKt___ArraysKt.drop(array, n);
    }

    /**
     * Writes element in place into fromIndex up to, but not including, toIndex.
     */
    public static void fill(@NotNull Object[] array, Object element, int fromIndex, int toIndex) {
        ArraysKt___ArraysJvmKt.fill(array, element, fromIndex, toIndex);
    }

    public static void fill$default(Object[] array, Object element, int fromIndex, int toIndex, int mask,
            Object marker) {
        ArraysKt___ArraysJvmKt.fill$default(array, element, fromIndex, toIndex, mask, marker);
    }

    /**
     * Returns a new list with nulls removed, keeping the original order; an all-null array gives
     * an empty list.
     */
    @NotNull
    public static List filterNotNull(@NotNull Object[] array) {
        return ArraysKt___ArraysKt.filterNotNull(array);
    }

    /**
     * Throws NoSuchElementException on an empty array rather than returning null; getOrNull(array,
     * 0) covers that case.
     */
    public static Object first(@NotNull Object[] array) {
        return ArraysKt___ArraysKt.first(array);
    }

    /**
     * Size minus one, so an empty array gives -1.
     */
    public static int getLastIndex(@NotNull Object[] array) {
        return ArraysKt___ArraysKt.getLastIndex(array);
    }

    /**
     * Returns null for an index below 0 or at or past size, and also when that slot holds null.
     */
    public static Object getOrNull(@NotNull Object[] array, int index) {
        return ArraysKt___ArraysKt.getOrNull(array, index);
    }

    /**
     * Returns -1 when absent; with several equal elements only the lowest index is reported.
     */
    public static int indexOf(@NotNull Object[] array, Object element) {
        return ArraysKt___ArraysKt.indexOf(array, element);
    }

    /**
     * With every optional argument omitted, bytes 1, 2, 3 join as "1, 2, 3", and a limit of 2
     * gives "1, 2, ...".
     */
    public static String joinToString$default(byte[] array, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        return ArraysKt___ArraysKt.joinToString$default(array, separator, prefix, postfix, limit, truncated, transform,
                mask, marker);
    }

    public static String joinToString$default(double[] array, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        return ArraysKt___ArraysKt.joinToString$default(array, separator, prefix, postfix, limit, truncated, transform,
                mask, marker);
    }

    public static String joinToString$default(float[] array, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        return ArraysKt___ArraysKt.joinToString$default(array, separator, prefix, postfix, limit, truncated, transform,
                mask, marker);
    }

    public static String joinToString$default(int[] array, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        return ArraysKt___ArraysKt.joinToString$default(array, separator, prefix, postfix, limit, truncated, transform,
                mask, marker);
    }

    public static String joinToString$default(long[] array, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        return ArraysKt___ArraysKt.joinToString$default(array, separator, prefix, postfix, limit, truncated, transform,
                mask, marker);
    }

    public static String joinToString$default(Object[] array, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        return ArraysKt___ArraysKt.joinToString$default(array, separator, prefix, postfix, limit, truncated, transform,
                mask, marker);
    }

    public static String joinToString$default(short[] array, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        return ArraysKt___ArraysKt.joinToString$default(array, separator, prefix, postfix, limit, truncated, transform,
                mask, marker);
    }

    /**
     * Returns a new array with array's bytes first, so sizes 3 and 2 give 5; neither input is
     * modified.
     */
    @NotNull
    public static byte[] plus(@NotNull byte[] array, @NotNull byte[] elements) {
        return ArraysKt___ArraysJvmKt.plus(array, elements);
    }

    /**
     * Throws NoSuchElementException when empty and IllegalArgumentException when more than one
     * char is present.
     */
    public static char single(@NotNull char[] array) {
        return ArraysKt___ArraysKt.single(array);
    }

    /**
     * Returns null for zero or several elements, and also when the only element is null.
     */
    public static Object singleOrNull(@NotNull Object[] array) {
        return ArraysKt___ArraysKt.singleOrNull(array);
    }

    /**
     * Builds a new read-only list with each primitive boxed; the other toList overloads below
     * behave the same way for their element types.
     */
    @NotNull
    public static List toList(@NotNull byte[] array) {
        return ArraysKt___ArraysKt.toList(array);
    }

    @NotNull
    public static List toList(@NotNull double[] array) {
        return ArraysKt___ArraysKt.toList(array);
    }

    @NotNull
    public static List toList(@NotNull float[] array) {
        return ArraysKt___ArraysKt.toList(array);
    }

    @NotNull
    public static List toList(@NotNull int[] array) {
        return ArraysKt___ArraysKt.toList(array);
    }

    @NotNull
    public static List toList(@NotNull long[] array) {
        return ArraysKt___ArraysKt.toList(array);
    }

    @NotNull
    public static List toList(@NotNull Object[] array) {
        return ArraysKt___ArraysKt.toList(array);
    }

    @NotNull
    public static List toList(@NotNull short[] array) {
        return ArraysKt___ArraysKt.toList(array);
    }

    @NotNull
    public static List toMutableList(@NotNull Object[] array) {
        return ArraysKt___ArraysKt.toMutableList(array);
    }

    /**
     * Keeps the first of any duplicates and preserves array order.
     */
    @NotNull
    public static Set toSet(@NotNull Object[] array) {
        return ArraysKt___ArraysKt.toSet(array);
    }
}
