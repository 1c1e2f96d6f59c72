// Stand-in for the app store's in-app review service: a task, already complete when made.
package Z1

class i_2<T>(private val successful: Boolean, private val result: T?) {
    fun m(): Boolean = successful

    fun j(): T? = result

    fun b(listener: (i_2<T>) -> Unit): i_2<T> {
        listener(this)
        return this
    }
}
