/*
 * Wraps a LinkedList so that every method holds the list's monitor for its own duration. Elements
 * are appended at the tail by add and appendItem, or pushed at the head by push. pop and
 * popUntilMax always take from the head, so appendItem followed by popUntilMax keeps the newest
 * entries. Searches run forward or backward under the same lock.
 */
package com.belrivio.core.android.uart

import java.util.Collections
import java.util.LinkedList
import java.util.NoSuchElementException

class AtomicBuffer<T>: Collection<T> {
    /**
     * Only slice reassigns this, and it does so on a fresh buffer before returning it, so the
     * monitor each method locks stays the same object.
     */
    private var list = LinkedList<T>()

    fun clear() {
        synchronized(list) {
            list.clear()
        }
    }

    override fun contains(element: T): Boolean {
        synchronized(list) {
            return list.contains(element)
        }
    }

    override fun containsAll(elements: Collection<T>): Boolean {
        synchronized(list) {
            return list.containsAll(elements)
        }
    }

    fun find(predicate: (T) -> Boolean): T? {
        synchronized(list) {
            list.forEach {
                if (predicate(it)) {
                    return it
                }
            }
        }
        return null
    }

    fun findLast(predicate: (T) -> Boolean): T? {
        synchronized(list) {
            // Starts past the last element, so the first call to previous() returns the tail.
            val iterator = list.listIterator(list.size)
            while (iterator.hasPrevious()) {
                val element = iterator.previous()
                if (predicate(element)) {
                    return element
                }
            }
        }
        return null
    }

    fun firstOrNull(): T? {
        synchronized(list) {
            return list.firstOrNull()
        }
    }

    fun forEach(action: (T) -> Unit) {
        synchronized(list) {
            list.forEach(action)
        }
    }

    override val size: Int
        get() {
            synchronized(list) {
                return list.size
            }
        }

    fun indexOf(element: T): Int {
        synchronized(list) {
            return list.indexOf(element)
        }
    }

    fun indexOfFirst(predicate: (T) -> Boolean): Int {
        synchronized(list) {
            list.forEachIndexed { index, element ->
                if (predicate(element)) return index
            }
        }
        return -1
    }

    fun indexOfLast(predicate: (T) -> Boolean): Int {
        synchronized(list) {
            val iterator = list.listIterator(list.size)
            while (iterator.hasPrevious()) {
                // After previous(), nextIndex() is the index of the element just returned. For
                // example, with size 3 the first check reports index 2.
                if (predicate(iterator.previous())) return iterator.nextIndex()
            }
        }
        return -1
    }

    override fun isEmpty(): Boolean {
        synchronized(list) {
            // A list holding a single null element counts as empty.
            return if (list.size == 1) list.firstOrNull() == null else  list.isEmpty()
        }
    }

    override fun iterator(): Iterator<T> {
        synchronized(list) {
            // The unmodifiable view makes the iterator's remove throw, so callers cannot change
            // the buffer through it.
            return Collections.unmodifiableList(list).iterator()
        }
    }

    fun joinToString(separator: String): String {
        synchronized(list) {
            return list.joinToString(separator = separator)
        }
    }

    fun lastOrNull(): T? {
        synchronized(list) {
            return list.lastOrNull()
        }
    }

    fun pop(): T? {
        synchronized(list) {
            return try {
                list.pop()
            } catch (e: NoSuchElementException) {
                // An empty buffer yields null instead of an exception.
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * Drops head elements until at most maxElements remain. For example, with 5 appended items and
     * max 3, the two oldest are removed.
     */
    fun popUntilMax(maxElements: Int) {
        synchronized(list) {
            while (list.size > maxElements) {
                list.pop()
            }
        }
    }

    fun push(element: T) {
        synchronized(list) {
            // LinkedList.push inserts at the head, the same end pop takes from.
            list.push(element)
        }
    }

    fun removeAt(index: Int) {
        synchronized(list) {
            list.removeAt(index)
        }
    }

    fun slice(intRange: IntRange): AtomicBuffer<T> {
        synchronized(this.list) {
            val sliced = this.list.slice(intRange)
            // The new buffer holds a copy of the elements in the range, and an empty range gives
            // an empty buffer.
            return AtomicBuffer<T>().apply { list = LinkedList(sliced) }
        }
    }

    fun add(element: T) = appendItem(element)

    fun appendItem(element: T) {
        synchronized(list) {
            list.add(element)
        }
    }

    fun addAll(index: Int, elements: AtomicBuffer<T>) {
        synchronized(list) {
            // This reads the other buffer's list directly.
            list.addAll(index, elements.list)
        }
    }

    fun removeItem(find: T?) {
        synchronized(list) {
            (list as MutableCollection<T?>).remove(find)
        }
    }

    fun removeAll(elements: AtomicBuffer<T>) {
        synchronized(list) {
            list.removeAll(elements.list)
        }
    }

    fun add(index: Int, element: T) {
        synchronized(list) {
            list.add(index, element)
        }
    }

    fun removeAll(predicate: (T) -> Boolean): Boolean {
        synchronized(list) {
            // Returns true if at least one element matched and was removed.
            return list.removeAll(predicate)
        }
    }

}
