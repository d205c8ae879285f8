/*
 * Finds out which named process the running code belongs to. The lazy CURRENT_PROCESS calls
 * detectCurrentProcess once. That method reads /proc/<pid>/cmdline on API 22 and above, and
 * otherwise searches the ActivityManager's running processes for its own pid. The name found is
 * compared with each entry's processName, and a null, empty or unmatched name gives UNKNOWN.
 */
package com.videogo.constant

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import unnamed.AppNetManager
import unnamed.Logger

enum class AppProcess(private val processName: String) {
    UNKNOWN(""),
    MAIN("com.darwin.telviewmobilecctv");

    companion object {
        private val TAG = AppProcess::class.java.simpleName

        @JvmStatic
        val CURRENT_PROCESS: AppProcess by lazy {
            detectCurrentProcess()
        }

        /**
         * The first line of cmdline is trimmed of every character at or below a space, which
         * removes trailing NUL padding. The result is null on any exception or for an empty file.
         * A failure to close the reader is only logged.
         */
        private fun readProcessNameFromCmdline (pid:Int): String? {
            var sb: BufferedReader? = null
            try {
                sb = BufferedReader(FileReader("/proc/$pid/cmdline"))
                var line = sb.readLine()
                if (!TextUtils.isEmpty(line)) {
                    line = line.trim { it <= ' ' }
                }
                return line
            } catch (e: Exception) {
                Logger.error(TAG, "getProcessName fail. exception=$e")
                return null
            } finally {
                try {
                    if (sb != null) {
                        sb.close()
                    }
                } catch (e: IOException) {
                    Logger.printStackTrace(TAG, e)
                }
            }
        }

        fun detectCurrentProcess(): AppProcess {
            val pid = Process.myPid()
            val processName: String?
            if (Build.VERSION.SDK_INT >= 22) {
                Logger.debug(TAG, "do getProcessNameByCmd")
                processName= readProcessNameFromCmdline(pid)
            } else {
                Logger.debug(TAG, "do getProcessNameByAms")
                val am = AppNetManager.getInstance().application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                // The name is null when the process list is null or has no entry with this pid.
                processName = am.runningAppProcesses
                    ?.firstOrNull { it.pid == pid }
                    ?.processName
            }
            Logger.debug(TAG, "processName=$processName")
            return if (TextUtils.isEmpty(processName)) {
                UNKNOWN
            } else values().firstOrNull {
                it.processName == processName
            } ?: UNKNOWN
        }
    }
}
