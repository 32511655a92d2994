/*
 * Empty class with no fields; its type alone carries any meaning.
 */
package cn.evdelin.main.bean

class GoRecordEvent
