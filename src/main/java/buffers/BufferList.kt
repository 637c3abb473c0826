/*
 * A list of byte chunks taken from a pool: size() counts the chunks, and the pool's recycle()
 * returns the spare chunks once the list is final. EMPTY is the shared empty list.
 */
package buffers

class BufferList(private val chunks: List<ByteArray> = emptyList()) {

    /** Spare chunks kept for reuse while the list is being filled. */
    class Pool {
        private val spare = ArrayList<ByteArray>()
        fun recycle() = spare.clear()
    }

    val pool = Pool()

    fun size(): Int = chunks.size

    companion object {
        @JvmField
        val EMPTY = BufferList()
    }
}
