/*
 * Checks whether the app-wide context App.app may draw overlays, logs the outcome through
 * VCallManager and returns it as a Boolean.
 */
package cn.evdelin.main.utils

import android.os.Build
import android.provider.Settings

import cn.evdelin.service.manager.VCallManager

import com.evdelin.common.App

object AppTools {

    private val TAG = "AppTools"

   /** Checks whether the app may draw overlays */
   fun checkAlertPermission():Boolean{
       var permissionValue = false
       // Settings.canDrawOverlays exists only from API 23 (M). On older releases the overlay
       // permission is granted at install time, so the method reports true without checking.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
           if (!Settings.canDrawOverlays(App.app)) {
               VCallManager.INSTANCE.writeLog(TAG, "startFloatingButtonService,没有开启悬浮窗权限.")
           } else {
               permissionValue = true
               VCallManager.INSTANCE.writeLog(TAG, "startFloatingButtonService,开启了悬浮窗权限.")

           }
       } else {
           permissionValue = true
           VCallManager.INSTANCE.writeLog(TAG, "startFloatingButtonService,开启了悬浮窗权限.")
       }
       return permissionValue
   }

}
