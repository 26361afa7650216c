package app.callbacks

/** Sort order chosen in a sort dialog. */
fun interface SortCallback {
    fun onSortSelected(which: Int)
}
