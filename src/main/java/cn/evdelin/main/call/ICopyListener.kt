/*
 * A parent fragment implements this to learn that CopyFragment's root was clicked.
 */
package cn.evdelin.main.call

interface ICopyListener {

    fun onCopy()

}
