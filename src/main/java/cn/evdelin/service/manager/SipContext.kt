package cn.evdelin.service.manager

import android.content.Context

/**
 * The application context the service layer reads; App sets it first thing in onCreate.
 */
object SipContext {
    /**
     * lateinit: reading it before App sets it throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
}
