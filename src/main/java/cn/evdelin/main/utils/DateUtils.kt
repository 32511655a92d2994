/*
 * Static helpers that turn millisecond values into display strings: download durations, chat
 * timestamps that show only the clock time for today, media durations and the current time for
 * logs. Each date format is created anew on every call with the device's default locale and time
 * zone, so the output follows those settings and no formatter is shared between calls.
 */
package cn.evdelin.main.utils

import android.annotation.SuppressLint

import java.text.SimpleDateFormat
import java.util.Calendar

class DateUtils {

    companion object {
        /**
         * 格式化下载时间
         */
        fun formatTimeDownload(mills: Long): String {
            // Whole days are discarded first. For example, 90,125,000 ms (1 day, 1 h, 2 min, 5 s)
            // leaves 3,725,000 ms, which gives hour 1 and minute 2, while second comes out as 5.
            val oneDay = mills % (24 * 60 * 60 * 1000)   //不足一天的毫秒数
            //计算差多少小时
            val hour = oneDay / (60 * 60 * 1000)
            //计算差多少分钟
            val minute = oneDay % (60 * 60 * 1000) / (60 * 1000)
            //计算差多少秒
            val second = (mills % (60 * 1000)) / 1000
            // Zero hour or minute parts are left out and the remaining numbers are joined with
            // empty strings. The example above yields "125", and 5,000 ms yields "5".
            return if (hour.toInt() == 0) {
                if (minute.toInt() == 0) {
                    "" + second + ""
                } else "" + minute + "" + second + ""
            } else if (minute.toInt() == 0) {
                "" + hour + "" + second + ""
            } else "" + hour + "" + minute + "" + second + ""

        }

        /**
         * 获取聊天消息时间
         */
        fun getDateTime(duration: Long): String? {
            // 当前日期
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            //聊天记录日期
            val msgData = simpleDateFormat.format(duration).toString()
            val nowData = simpleDateFormat.format(Calendar.getInstance().timeInMillis)
            // Days are compared as yyyy-MM-dd strings in the default time zone. A timestamp from
            // today returns only the time, such as "09:05", while any other day, past or future,
            // returns yyyy/MM/dd HH:mm.
            return if (nowData == msgData) {
                fetchTodayTime(duration)
            } else SimpleDateFormat("yyyy/MM/dd HH:mm").format(duration)

        }

        /**
         * 今天的消息-时间：string格式
         */
        private fun fetchTodayTime(duration: Long): String {
            // The hour pattern carries the colon, so joining it with the two-digit minute gives a
            // 24-hour HH:mm string.
            val mSimpleDateFormat = SimpleDateFormat("HH:")
            var mTime = ""
            val simpleDateFormat = SimpleDateFormat("mm")
            val hourTypeOne = mSimpleDateFormat.format(duration).toString()
            val minute = simpleDateFormat.format(duration).toString()
            mTime = mTime + hourTypeOne + minute
            return mTime
        }

        /**
         * 格式转化毫秒->分钟
         */
        @SuppressLint("SimpleDateFormat")
        private fun timeParseMinute(duration: Long): String {
            var time = ""
            try {
                // The value is formatted as a clock time, so only the minutes within the hour
                // show. In a whole-hour time zone such as UTC, 3,725,000 ms gives "02:05".
                val simpleDateFormat = SimpleDateFormat("mm:ss")
                time = simpleDateFormat.format(duration)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
            return time
        }

        /**
         * 获取时间
         */
        val logTime: String
            get() {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val nowData = simpleDateFormat.format(Calendar.getInstance().timeInMillis)
                return nowData ?: ""
            }

        /**
         * 时间格式化
         */
        fun timeParse(duration: Long): String {
            var timePast = ""
            // Values above one second go through timeParseMinute. The manual branch therefore only
            // handles up to 1000 ms, where minute is 0 for any non-negative input.
            if (duration > 1000) {
                timePast = timeParseMinute(duration)
            } else {
                val minute = duration / 60000
                val seconds = duration % 60000
                // Seconds round to the nearest whole number, so 400 ms gives "00:00", while 600 ms
                // and exactly 1000 ms both give "00:01" after two-digit padding.
                val second = Math.round(seconds.toFloat() / 1000).toLong()
                if (minute < 10) {
                    timePast += "0"
                }
                timePast += "$minute:"
                if (second < 10) {
                    timePast += "0"
                }
                timePast += second
            }
            return timePast
        }

    }
}
