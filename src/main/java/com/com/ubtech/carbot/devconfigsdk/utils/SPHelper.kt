/*
 * Keeps the application context set by init, reads boolean settings from the preferences file
 * named by ConfigConst.SP_LOG_FILE_NAME, and registers or removes content observers on CONFIG_URI;
 * init must run first, or the lateinit context throws on any other call.
 */
package com.com.ubtech.carbot.devconfigsdk.utils

import android.content.Context
import android.database.ContentObserver
import android.net.Uri

import com.com.ubtech.carbot.devconfigsdk.data.ConfigConst

/**
 * 配置持久化读取与变更监听
 */
object SPHelper {
    /**
     * Whoever writes a setting notifies CONFIG_URI/<key>.
     */
    @JvmField
    val CONFIG_URI: Uri = Uri.parse("content://com.com.ubtech.carbot.devconfigsdk/config")

    private lateinit var context: Context

    @JvmStatic
    fun init(context: Context) {
        // Only the application context is kept, so this singleton holds no shorter-lived context.
        this.context = context.applicationContext
    }

    @JvmStatic
    fun getBoolean(key: String, default: Boolean): Boolean {
        // The given default is returned when the key has no stored value.
        return context.getSharedPreferences(ConfigConst.SP_LOG_FILE_NAME, Context.MODE_PRIVATE).getBoolean(key, default)
    }

    @JvmStatic
    fun addListener(observer: ContentObserver?) {
        // Passing true as notifyForDescendants lets a change notified on CONFIG_URI/<key> reach
        // this observer; a null observer is ignored.
        observer?.let { context.contentResolver.registerContentObserver(CONFIG_URI, true, it) }
    }

    @JvmStatic
    fun removeListener(observer: ContentObserver) {
        context.contentResolver.unregisterContentObserver(observer)
    }
}
