package cn.lanlelin.quicklibrary.utils;

import java.util.Collection;
import java.util.List;

/**
 * Null-safe list helpers.
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * The item at index, or null when the list is null or the index is out of range.
     */
    public static <T> T getItem(List<T> list, int index) {
        return isValidIndex(list, index) ? list.get(index) : null;
    }

    /**
     * The number of items, 0 for a null collection.
     */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static boolean isValidIndex(List<?> list, int index) {
        return list != null && isValidIndex(list.size(), index);
    }

    /**
     * True when index lies in 0..size-1.
     */
    public static boolean isValidIndex(int size, int index) {
        return index >= 0 && index < size;
    }
}
