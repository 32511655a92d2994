/*
 * Immutable holder for a single json string supplied at construction.
 */
package cn.evdelin.main.bean

class JSCallEvent(val json: String)
