/*
 * Subclasses Buddy so that both buddy-state callbacks run the base handler first and then write a
 * debug log line.
 */
package org.pjsip.pjsua2

import android.util.Log

class MyBuddy(): Buddy() {


    /**
     * Log tag shared by both callbacks.
     */
    private val TAG = "MyBuddy"

    override fun onBuddyEvSubState(prm: OnBuddyEvSubStateParam?) {
        super.onBuddyEvSubState(prm)
        Log.d(TAG, "onBuddyState() called onBuddyEvSubState")
    }

    override fun onBuddyState() {
        super.onBuddyState()

        Log.d(TAG, "onBuddyState() called onBuddyState")

    }

}
