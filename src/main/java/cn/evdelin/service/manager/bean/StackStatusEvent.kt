/*
 * Holds a single mutable flag recording whether the stack has started.
 */
package cn.evdelin.service.manager.bean

class StackStatusEvent(var started: Boolean)
