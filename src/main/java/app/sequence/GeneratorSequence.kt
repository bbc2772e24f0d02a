/*
 * Lazily yields a chain of values: a gives the first, b derives each next one from the previous,
 * and the first null ends it. Each iterator call starts again from a.
 */
package app.sequence

class GeneratorSequence<T : Any>(private val a: () -> T?, private val b: (T) -> T?) : Sequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        // -2: 未開始, -1: 次の値を計算する, 0: 終了, 1: 値あり
        private var g = -2
        private var f: T? = null

        // Takes the value from a when not started, else from b on the last value, then sets the
        // state to 0 or 1.
        private fun b() {
            f = if (g == -2) {
                a()
            } else {
                this@GeneratorSequence.b(f!!)
            }
            g = if (f == null) 0 else 1
        }

        override fun hasNext(): Boolean {
            if (g < 0) {
                b()
            }
            return g == 1
        }

        override fun next(): T {
            if (g < 0) {
                b()
            }
            if (g == 0) {
                throw NoSuchElementException()
            }
            @Suppress("UNCHECKED_CAST")
            val result = f as T
            // Marks the value consumed, so the next hasNext or next computes the following one.
            g = -1
            return result
        }
    }
}
