package cn.evdelin.phone

/**
 * Only carries whether a call started; true for start, and false presumably for end, but that is
 * not shown.
 */
class SysCallEvent(val start: Boolean)
