/*
 * Sends every log message both to Android logcat and, if one is set, to a listener that can store
 * it. Listener messages get a "module_" prefix, and error entries are flagged as errors. Logcat
 * always receives the module as tag and the message unchanged. With no listener set, only logcat
 * gets output.
 */
package cn.evdelin.service;

import android.util.Log;

import cn.evdelin.service.manager.IOnLogInterface;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DefaultLoggerDelegate implements Logger.LoggerDelegate {

    private IOnLogInterface mListener;


    private String getLogTime() {
        // A new formatter is built on each call, in the default time zone, so no formatter
        // instance is shared across threads.
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        String logTime = ft.format(calendar.getTimeInMillis());
        logTime = logTime == null ? "" : logTime;
        return logTime;
    }

    private void saveLog(String msg, boolean isError) {
        if (mListener == null) return;
        mListener.onLog(msg, isError);
    }

    @Override
    public void debug(String module, String msg) {
        // Only debug tolerates a null module, which becomes an empty prefix, so it yields "_msg".
        // For example, "SIP" and "ok" give "SIP_ok". In every method msg must be non-null, because
        // concat dereferences it.
        String tempMsg = (module == null ? "" : module).concat("_").concat(msg);

        saveLog(tempMsg, false);
        Log.d(module, msg);
    }

    @Override
    public void error(String module, String msg) {
        // Here and in info, module must be non-null, since concat is called on it directly.
        String tempMsg = module.concat("_").concat(msg);
        saveLog(tempMsg, true);
        Log.e(module, msg);
    }

    @Override
    public void info(String module, String msg) {
        String tempMsg = module.concat("_").concat(msg);
        saveLog(tempMsg, false);
        Log.i(module, msg);
    }

    @Override
    public void setListener(IOnLogInterface pListener) {
        // Each call replaces the previous listener, and passing null stops forwarding to it.
        this.mListener = pListener;
    }

    @Override
    public void error(String module, String msg, Throwable exception) {
        String exceptionStr = "exception = null";
        if (exception != null) {
            // getMessage can itself be null, and String.valueOf below turns that into "null". A
            // null exception instead gives "SIP_fail,exception = null".
            exceptionStr = exception.getMessage();
        }
        String tempMsg = module.concat("_").concat(msg).concat(",").concat(String.valueOf(exceptionStr));
        saveLog(tempMsg, true);
        Log.e(module, msg, exception);
    }
}
