package cn.evdelin.phone

/**
 * Whether a system (carrier) call started (true) or ended (false).
 */
class SysCallEvent(val start: Boolean)
