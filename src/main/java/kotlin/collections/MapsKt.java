/*
 * Exposes Kotlin map helpers as static Java methods, each forwarding its arguments to
 * MapsKt__MapsKt or MapsKt__MapsJVMKt and returning the result. The class holds no state, and
 * through inheritance it also reaches MapsKt___MapsKt statics.
 */
package kotlin.collections;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

/**
 * Facade that forwards map helpers to their implementation parts.
 */
public final class MapsKt extends MapsKt___MapsKt {
    @NotNull
    public static Map emptyMap() {
        return MapsKt__MapsKt.emptyMap();
    }

    /**
     * For maps without a default, throws NoSuchElementException when key is absent, unlike get,
     * which returns null.
     */
    public static Object getValue(@NotNull Map map, Object key) {
        return MapsKt__MapsKt.getValue(map, key);
    }

    @NotNull
    public static HashMap hashMapOf(@NotNull Pair... pairs) {
        return MapsKt__MapsKt.hashMapOf(pairs);
    }

    public static int mapCapacity(int expectedSize) {
        return MapsKt__MapsJVMKt.mapCapacity(expectedSize);
    }

    @NotNull
    public static Map mapOf(@NotNull Pair pair) {
        return MapsKt__MapsJVMKt.mapOf(pair);
    }

    /**
     * On duplicate keys the last pair wins, and iteration follows pair order.
     */
    @NotNull
    public static Map mapOf(@NotNull Pair... pairs) {
        return MapsKt__MapsKt.mapOf(pairs);
    }

    @NotNull
    public static Map mutableMapOf(@NotNull Pair... pairs) {
        return MapsKt__MapsKt.mutableMapOf(pairs);
    }

    @NotNull
    public static Map toMap(@NotNull Iterable iterable) {
        return MapsKt__MapsKt.toMap(iterable);
    }

    @NotNull
    public static Map toMap(@NotNull Map map) {
        return MapsKt__MapsKt.toMap(map);
    }

    /**
     * Returns a new mutable copy, so changes to it do not touch map.
     */
    @NotNull
    public static Map toMutableMap(@NotNull Map map) {
        return MapsKt__MapsKt.toMutableMap(map);
    }
}
