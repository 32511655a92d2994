/*
 * Sends log messages from static calls to one shared Logger, which filters each message by level
 * before passing it to a replaceable delegate. The companion functions reach the instance through
 * SingletonHolder, so callers never construct a Logger. Listener registration is also passed
 * through to the delegate.
 */
package cn.evdelin.service

import cn.evdelin.service.manager.IOnLogInterface

class Logger private constructor() {

    /**
     * Filters compare declaration order, so a message passes when the current level is at or below
     * its own; OFF ranks highest and blocks every message.
     */
    enum class LogLevel {
        DEBUG,
        INFO,
        ERROR,
        OFF,
    }

    /**
     * The delegate can be replaced, which changes where every later message goes.
     */
    var mDelegate: LoggerDelegate = DefaultLoggerDelegate()
    private var mLogLevel = LogLevel.DEBUG

    interface LoggerDelegate {
        fun debug(tag: String?, msg: String?)
        fun info(tag: String?, msg: String?)
        fun error(tag: String?, msg: String?)
        fun error(tag: String?, msg: String?, tr: Throwable?)
        fun setListener(ioli: IOnLogInterface?)
    }

    fun setListener(ioli: IOnLogInterface?) {
        mDelegate?.setListener(ioli)
    }

    companion object {
        @JvmStatic
        fun debug(TAG: String?,msg: String?) {
            // With the level at INFO, INFO > DEBUG, so debug messages are dropped.
            if(SingletonHolder.instance.mLogLevel <= LogLevel.DEBUG) SingletonHolder.instance.mDelegate?.debug(TAG,msg)
        }
        @JvmStatic
        fun error(TAG: String?,msg: String?) {
            if(SingletonHolder.instance.mLogLevel <= LogLevel.ERROR) SingletonHolder.instance.mDelegate?.error(TAG,msg)
        }
        @JvmStatic
        fun info(TAG: String?,msg: String?) {
            if(SingletonHolder.instance.mLogLevel <= LogLevel.INFO) SingletonHolder.instance.mDelegate?.info(TAG,msg)
        }
        @JvmStatic
        fun error(TAG: String?,msg: String?, e: Throwable?) {
            if(SingletonHolder.instance.mLogLevel <= LogLevel.ERROR) SingletonHolder.instance.mDelegate?.error(TAG,msg,e)
        }
    }

    object SingletonHolder {
        val instance = Logger()
    }

}
