/*
 * Wraps an optional mutable list of codec priorities, null by default.
 */
package cn.evdelin.service.manager.bean

import cn.evdelin.service.CodecPriority
import java.util.ArrayList

class CodecPriorityEvent(var codecPriorities: ArrayList<CodecPriority>? = null)
