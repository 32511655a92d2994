/*
 * Plain mutable holder for a person's num, name and head strings.
 */
package cn.evdelin.main.bean

class Person {
    var num: String? = null
    var name: String? = null
    var head: String? = null
}
