package app.heap

class ValueFrame(val context: uc.f_2, size: Int) {
    val values = arrayOfNulls<Any>(size)
    val continuations = arrayOfNulls<ld.l1_2<Any?>>(size)
    var index = 0
}
