package cn.evdelin.main.main

import android.os.HandlerThread

/**
 * A HandlerThread named log_handle that adds nothing beyond that thread name.
 */
class LogHandler : HandlerThread("log_handle")
