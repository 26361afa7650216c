package app.heap

/**
 * Nodes carry their own heap and array slot, so the heap can update them on every swap. Removal
 * sets the heap to null and the index to -1.
 */
interface HeapNode {
    /**
     * Sets the heap where this node is stored
     */
    fun setHeap(heap: BinaryHeap<*>?)

    /**
     * Gets the heap where this node is stored
     */
    fun getHeap(): BinaryHeap<*>?

    /**
     * Gets the position of this node in the heap's backing array.
     */
    fun getIndex(): Int

    /**
     * Sets the position of this node in the heap's backing array.
     */
    fun setIndex(index: Int)
}
