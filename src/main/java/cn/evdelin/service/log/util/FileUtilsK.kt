/*
 * Writes log lines into date-named folders of timestamp-named files and prunes old folders under
 * the log root. writeFiles picks the newest file in a date folder by descending name and appends
 * to it while it is within MAX_FILE_SIZE, otherwise it starts a new timestamp-named file. Each new
 * file begins with an app and device header from createFile. Appending rereads the whole file,
 * adds one time-stamped line and rewrites it through writeText. checkFileSize removes every
 * subfolder not named for today, then removes today's folder too if the root still meets the cache
 * limit.
 */
package cn.evdelin.service.log.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import cn.evdelin.service.log.LogReport
import cn.evdelin.service.log.save.BaseSaver
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object FileUtilsK {
    private const val TAG = "VPHONE"

    /**
     * Byte limit of 1024 * 1024 = 1048576; writeFiles starts a new file only once the newest file
     * is longer than this.
     */
    const val MAX_FILE_SIZE = 1024 * 1024 // 1M

    /**
     * Names new log files with fields from year down to milliseconds joined by hyphens.
     */
    val yyyy_MM_dd_HH_mm_ss_SS2 = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SS", Locale.getDefault())
    /**
     * Produces today's folder name, which checkFileSize compares against subfolder names.
     */
    val yyyy_mm_dd: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    /**
     * 检查文件夹大小是否达到缓存上限
     */
    private fun checkCacheSizeOver(file: File): Boolean {
        val fileSize: Long = FileUtil.folderSize(file)
        // Reaching the limit exactly already counts as over.
        return fileSize >= LogReport.INSTANCE.cacheSize
    }

    /**
     * 创建一个文件,然后将当前设备的信息写入到这里
     */
    private fun createFile(file: File, context: Context): File? {
        // Header text: app label, version code and name, then unlabeled brand, model, release, SDK
        // level and device id, one per line.
        val sb: StringBuilder = StringBuilder()
        val pm = context.packageManager
        val applicationInfo = context.applicationInfo
        sb.append("AppName : ")
            .append(pm.getApplicationLabel(applicationInfo))
            .append("\n")
        try {
            val packageInfo = pm.getPackageInfo(applicationInfo.packageName, 0)
            sb.append("VersionCode: ")
                .append(packageInfo.versionCode)
                .append("\n")
            sb.append("VersionName: ")
                .append(packageInfo.versionName)
                .append("\n")
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        sb.append("").append(Build.BRAND).append("\n")
        sb.append("").append(Build.MODEL).append("\n")
        sb.append("").append(Build.VERSION.RELEASE).append("\n")
        sb.append("").append(Build.VERSION.SDK_INT).append("\n")
        sb.append("").append(AppUtils2.getDeviceId(context)).append("\n")
        // 多一个空行
        sb.append("\n")
        LogUtil.d("创建的设备信息 = \n$sb")
        try {
            // An existing file is overwritten with the header; null is returned only when
            // createNewFile reports false, while an IOException is printed and the file is still
            // returned.
            if (file.exists() || file.createNewFile()) {
                val fos = FileOutputStream(file)
                fos.write(sb.toString().toByteArray())
                fos.close()
            } else {
                return null
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return file
    }


    /**
     * 创建一个文件
     */
    private fun wirteNewFile(file: File, context: Context, tag: String, content: String) {
        val timeStr = yyyy_MM_dd_HH_mm_ss_SS2.format(Date(Calendar.getInstance().timeInMillis))
        val f = File(file, timeStr + "")
        // A new file gets its header first, so the getText read below includes it and the log line
        // lands after it.
        if (!f.exists())
            createFile(f, context)
        val txtBuilder = FileUtil.getText(f)
        val content = formatLogMsg(tag, content)
        val contentStr = StringBuilder().append(txtBuilder).append(content).append('\n').toString()
        writeText(f, contentStr)
    }

    /**
     * 对LOG进行一个格式化
     */
    private fun formatLogMsg(tag: String, content: String): String {
        val HH_mm_ss_SS = BaseSaver.HH_mm_ss_SS.format(Calendar.getInstance().time)
        // The timestamp and content are joined with no separator between them.
        val joinToString = StringBuilder().append(HH_mm_ss_SS).append("").append(content)
        LogUtil.d("添加的内容是:\n$joinToString")
        return joinToString.toString()
    }

    /**
     * 在一个文件中写入它
     */
    private fun writeFile(file: File, context: Context, tag: String, content: String) {
        // Same append path as wirteNewFile, but on the given file, which gets a header only if it
        // does not exist yet.
        if (!file.exists())
            createFile(file, context)
        val txtBuilder = FileUtil.getText(file)
        val content = formatLogMsg(tag, content)
        val contentStr = StringBuilder().append(txtBuilder).append(content).append('\n').toString()
        writeText(file, contentStr)
    }

    private fun closeQuietly(fos: FileOutputStream?) {
        // fos is null when the FileOutputStream constructor in writeText failed, so there is
        // nothing to close.
        if (fos == null) return
        try {
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 将内容覆盖写入文件
     */
    private fun writeText(file: File, msg: String) {
        var fos: FileOutputStream? = null
        try {
            LogUtil.d("最终写到文本的Log：\n$msg")
            // Opening without append mode truncates the file, so msg must already hold the old
            // text plus the new line.
            fos = FileOutputStream(file)
            fos.write(msg.toByteArray(Charset.forName("UTF-8")))
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
            e.printStackTrace()
        } finally {
            closeQuietly(fos)
        }
    }

    fun checkFileSize() {
        val timeStr = yyyy_mm_dd.format(Date(Calendar.getInstance().timeInMillis))
        // 拿到 文件
        val root: String = LogReport.INSTANCE.root
        val parentFile = File(root)
        // listFiles gives null when the root is missing or not a directory, and nothing is deleted
        // then.
        val listFiles = parentFile.listFiles()
        if (null == listFiles) {
            Log.d(TAG, "")
            return
        }
        val files = ArrayList<File>()
        for (file in listFiles) {
            // Plain files directly under the root are never deleted here.
            if (!file.isDirectory)
                continue
            if (!TextUtils.equals(file.name, timeStr))
                files.add(file)
        }
        if (files.isEmpty()) {
            Log.d(TAG, "checkFileSize: log下没有非当天的日志文件夹")
        }
        for (file in files) {
            Log.d(TAG, "checkFileSize: 当前文件夹不是当天文件,删除,name=${file.name}")
            FileUtil.deleteDir(file)
        }
        // Measured after pruning; if still over, today's folder is deleted as well, and writeFiles
        // then skips writing until that folder exists again.
        val sizeOver = checkCacheSizeOver(parentFile)
        if (sizeOver) {
            Log.d(TAG, "checkFileSize: 文件大于限制,考虑删除文件")
            FileUtil.deleteDir(File(root, timeStr))
        } else {
            Log.d(TAG, "checkFileSize: 文件符合限制")
        }

    }

    fun getVersionCode(context: Context): Int {
        val pm: PackageManager = context.packageManager
        try {
            val info = pm.getPackageInfo(context.packageName, 0)
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // On API 28 and above the long code is truncated to Int; a lookup failure returns
                // 0.
                info.longVersionCode.toInt()
            } else {
                info.versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return 0
    }


    fun writeFiles(logsDir: File, mContext: Context, tag: String, content: String) {
        // The date folder is not created here, so the caller must create it first.
        if (!logsDir.exists()) {
            Log.d(TAG, "writeFiles: 当前日期文件夹不存在")
            return
        }
        val fileList = logsDir.listFiles()
        if (fileList == null || fileList.isEmpty()) {
            Log.d(TAG, "writeFiles: 当前日期文件夹下没有文件2")
            wirteNewFile(logsDir, mContext, tag, content)
        } else {
            Log.d(TAG, "writeFiles: 当前日期文件夹下有文件")
            // 按名称倒序,取最新的文件
            var file: File? = null
            if (fileList.size > 1) {
                // Descending name order puts the lexically greatest name at index 0, which is
                // taken as the latest file.
                fileList.sortByDescending { it.name }
            }
            for (f in fileList) {
                Log.d(TAG, "writeFiles,name=${f.name}")
            }
            file = fileList[0]
            // Strictly greater: a file of exactly 1048576 bytes is still appended to.
            if (file.length() > MAX_FILE_SIZE) {
                Log.d(TAG, "writeFiles: 上次写的文件大于5M了,重新启用一个文件,name =${file.name}")
                wirteNewFile(logsDir, mContext, tag, content)
            } else {
                Log.d(TAG, "writeFiles: 上次写的文件小于5M了,继续使用这个文件,name =${file.name}")
                writeFile(file, mContext, tag, content)
            }
        }
    }

}
