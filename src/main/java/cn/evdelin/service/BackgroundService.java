/*
 * Runs posted tasks on one dedicated worker thread while holding a partial wake lock so the CPU
 * stays awake. The constructor takes the lock and starts the thread, and releaseSip undoes both.
 * post, postDelayed and removeTask all go through a handler bound to that thread's looper.
 * SipContext.context must be set before this class is constructed.
 */
package cn.evdelin.service;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.os.Process;

import cn.evdelin.service.manager.SipContext;

public class BackgroundService {

    private HandlerThread mWorkerThread;
    private Handler mHandler;
    private PowerManager.WakeLock mWakeLock;

    public BackgroundService() {
        PowerManager pm = (PowerManager) SipContext.context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU running with the screen off, and it is acquired here
        // with no timeout. It stays held until releaseSip is called.
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getSimpleName());
        mWakeLock.acquire();
        // The thread needs its own looper, which start() creates, before getLooper() can hand it
        // to the Handler below.
        mWorkerThread = new HandlerThread(getClass().getSimpleName(), Process.THREAD_PRIORITY_FOREGROUND);
        //设置线程的优先级
        mWorkerThread.setPriority(Thread.MAX_PRIORITY);
        //调用start函数启动线程
        mWorkerThread.start();

        //创建一个Handler实例，传入HandlerThread实例的Looper给它
        //这样提交的任务就运行在HandlerThread的线程中了，而不是主线程中
        mHandler = new Handler(mWorkerThread.getLooper());
    }

    public void removeTask(Runnable pTask) {
        // This removes only pending posts of this exact Runnable instance, not a task that is
        // already running.
        mHandler.removeCallbacks(pTask);
    }

    public void postDelayed(Runnable pTask, long delay) {
        // The delay is in milliseconds and is measured from now on the uptime clock, so time spent
        // in deep sleep does not count toward it.
        mHandler.postDelayed(pTask, delay);
    }

    public void post(Runnable pTask) {
        mHandler.post(pTask);
    }

    public void releaseSip() {
        // quitSafely still runs tasks that are already due, but drops delayed ones that are not
        // yet due. Tasks posted after this point never run.
        mWorkerThread.quitSafely();
        mWakeLock.release();
    }

}
