package cn.evdelin.main.main

/**
 * Receives the number confirmed in CallTimesTipsFragment's dialog; implemented by the hosting
 * activity or fragment.
 */
interface ICallNumListener {
    fun onConfirm(num: String)
}
