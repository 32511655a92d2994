/*
 * Holds showButton and hint integers defaulting to 0, plus optional content.
 */
package cn.evdelin.main.bean

class CallCountData {
    var showButton = 0
    var content: String? = null
    var hint = 0
}
