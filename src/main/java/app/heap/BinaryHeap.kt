package app.heap

import java.util.Arrays

/**
 * A priority queue
 */
class BinaryHeap<T>
        where T : HeapNode, T : Comparable<T> {
    var items: Array<T?>? = null

    @Volatile
    private var _size = 0

    /**
     * Attaches the node and grows the array by doubling when full. The first add makes 4 slots,
     * and the 5th add copies them into 8.
     */
    fun add(t: T) = synchronized(this) {
        t.setHeap(this)
        if (items == null) {
            @Suppress("UNCHECKED_CAST")
            items = arrayOfNulls<HeapNode>(4) as Array<T?>
        } else if (_size >= items!!.size) {
            items = Arrays.copyOf(items, _size * 2)
        }
        // The new element takes the first free slot and records that index before sifting, so
        // every swap keeps its index current.
        val k2 = _size++
        items!![k2] = t
        t.setIndex(k2)
        siftUp(k2)
    }

    /**
     * Remove index heap element
     * @return the element at the removed position
     */
    fun removeAt(index: Int): T {
        var index = index
        val elems = items!!
        // The size drops first, so sifting down never reaches slot n, where the removed element
        // waits after the swap.
        val n = --_size

        // Move the last element to this position
        if (index < n) {
            swap(index, n)
            // The parent of slot i is (i - 1) / 2. For example, slot 5 has parent 2.
            val parent = (index - 1) shr 1
            //Do we need to move up or down the heap?
            if (index > 0 && elems[index]!!.compareTo(elems[parent]!!) < 0) {
                // The moved element is smaller than its parent, so it rises, and siftUp carries on
                // from the parent slot.
                swap(index, parent)
                siftUp(parent);
            } else {
                var child: Int
                while ((index*2 + 1).also { child = it } < _size) {
                    val elems = items!!
                    if (child + 1 < _size && elems[child + 1]!!.compareTo(elems[child]!!) < 0) {
                        child++ // Get the smallest child
                    }
                    if (elems[index]!!.compareTo(elems[child]!!) <= 0) break // In place .
                    swap(index, child)
                    index = child
                }
            }
        }
        //clean the reference of the last element.
        val last = elems[n]!!
        // The returned element is detached: no heap and index -1.
        last.setHeap(null)
        last.setIndex(-1)
        elems[n] = null
        return last
    }

    /**
     * pull the smallest from the queue.
     */
    fun poll(): T? = synchronized(this) {
        var retValue: T? = null
        if (_size > 0) {
            // removeAt takes no lock of its own; here it runs under poll's lock.
            retValue = removeAt(0)
        }
        retValue
    }

    /**
     * Moves the element at [n] up while its parent is greater than it
     * @param n index of the element
     */
    fun siftUp(n: Int) {
        var child = n
        var parent: Int
        while (child > 0) {
            val elems = items!!
            parent = (child - 1) / 2
            if (elems[parent]!!.compareTo(elems[child]!!) <= 0) return
            swap(child, parent)
            child = parent
        }
    }

    /**
     * Swaps two elements of the heap and updates their indexes
     * @param parent the first index
     * @param child the other index
     */
    fun swap(parent: Int, child: Int) {
        val elems = items!!
        val temp = elems[child]!!
        val previous = elems[parent]!!
        elems[parent] = temp
        elems[child] = previous
        temp.setIndex(parent)
        previous.setIndex(child)
    }

    /**
     * Return the smallest top of the heap without removing it
     */
    fun peek(): T? {
        // This is null when empty, because removeAt clears each vacated slot and an unused heap
        // has no array.
        return items?.get(0)
    }

    fun isEmpty(): Boolean {
        return _size == 0
    }
}
