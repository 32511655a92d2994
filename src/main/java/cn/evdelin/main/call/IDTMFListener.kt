/*
 * A single callback that receives a pressed key as a nullable string.
 */
package cn.evdelin.main.call

interface IDTMFListener {

    fun onClick(key: String?)
}
