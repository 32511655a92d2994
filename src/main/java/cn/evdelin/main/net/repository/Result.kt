/*
 * Wraps an operation's outcome as either a Success holding non-null data or an Error holding the
 * exception.
 */
package cn.evdelin.main.net.repository

sealed class Result<out T : Any> {
    data class Success<out T : Any>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
        }
    }
}
