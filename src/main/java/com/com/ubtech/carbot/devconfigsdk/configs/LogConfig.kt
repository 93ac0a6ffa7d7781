/*
 * Keeps an in-memory map of log switches read through SPHelper and refreshes it when a change
 * notification arrives. init must run first: it initializes SPHelper, loads five keys with
 * defaults, then swaps in a new observer. The observer takes the key from the last URI path
 * segment and re-reads only keys already in the map. The enable getters return false for a missing
 * key, so before init every switch reads false. unInit detaches the observer but keeps the current
 * values.
 */
package com.com.ubtech.carbot.devconfigsdk.configs

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log

import androidx.annotation.Keep

import com.com.ubtech.carbot.devconfigsdk.data.ConfigItemKey
import com.com.ubtech.carbot.devconfigsdk.utils.SPHelper

import java.util.concurrent.ConcurrentHashMap

/**
 * 开发调式 log 配置类
 */
@Keep
object LogConfig {
    /**
     * Only the keys put in init are ever refreshed by the observer; the concurrent map lets the
     * main-thread observer write while other threads read.
     */
    val configs: MutableMap<String, Boolean> = ConcurrentHashMap<String, Boolean>()
    /**
     * Passed to the observer so that onChange is delivered on the main thread.
     */
    val handler = Handler(Looper.getMainLooper())

    var observer: ContentObserver? = null;


    @JvmStatic
    fun init(context: Context) {
        SPHelper.init(context)
        // RW and MAP default to true and the others to false when nothing is stored.
        configs.put(ConfigItemKey.KEY_LOG_TCP_IMPL, SPHelper.getBoolean(ConfigItemKey.KEY_LOG_TCP_IMPL, false))
        configs.put(ConfigItemKey.KEY_LOG_TCP_RW, SPHelper.getBoolean(ConfigItemKey.KEY_LOG_TCP_RW, true))
        configs.put(ConfigItemKey.KEY_LOG_TCP_USLAM, SPHelper.getBoolean(ConfigItemKey.KEY_LOG_TCP_USLAM, false))
        configs.put(ConfigItemKey.KEY_LOG_TCP_MAP, SPHelper.getBoolean(ConfigItemKey.KEY_LOG_TCP_MAP, true))
        configs.put(ConfigItemKey.KEY_LOG_TCP_ALL, SPHelper.getBoolean(ConfigItemKey.KEY_LOG_TCP_ALL, false))

        // Dropping the earlier observer keeps repeated init calls from leaving duplicate listeners
        // registered.
        observer?.let {
            SPHelper.removeListener(it)
        }
        observer = null
        observer = object : ContentObserver(handler) {
            override fun onChange(selfChange: Boolean, uri: Uri?) {
                super.onChange(selfChange, uri)
                Log.d("LogConfig", "onChange key: $uri")
                uri?.let {
                    val uriStr = it.toString()
                    if (!TextUtils.isEmpty(uriStr)) {
                        // 取 uri 最后一段作为配置 key
                        val index = uriStr.lastIndexOf("/")
                        if (index >= 0) {
                            val key = uriStr.substring(index + 1)
                            Log.d("LogConfig", "onChange key: $key")
                            // Unknown keys are ignored, and the current value is the default; for
                            // example, a URI ending in /dev.config.sq.key_log_tcp_rw refreshes
                            // KEY_LOG_TCP_RW.
                            if (!TextUtils.isEmpty(key) && configs.containsKey(key)) configs.put(
                                    key,
                                    SPHelper.getBoolean(key, configs.get(key) ?: false)
                            )
                        }
                    }
                }
            }
        };
        SPHelper.addListener(observer)
    }

    @JvmStatic
    fun unInit() {
        observer?.let {
            SPHelper.removeListener(it)
        }
        observer = null
    }

    @JvmStatic
    fun enableTcpImpl(): Boolean {
        return configs.get(ConfigItemKey.KEY_LOG_TCP_IMPL) ?: false
    }

    @JvmStatic
    fun enableTcpRw(): Boolean {
        return configs.get(ConfigItemKey.KEY_LOG_TCP_RW) ?: false
    }

    @JvmStatic
    fun enableTcpUslam(): Boolean {
        return configs.get(ConfigItemKey.KEY_LOG_TCP_USLAM) ?: false
    }

    @JvmStatic
    fun enableTcpMap(): Boolean {
        return configs.get(ConfigItemKey.KEY_LOG_TCP_MAP) ?: false
    }

    @JvmStatic
    fun enableTcpAll(): Boolean {
        return configs.get(ConfigItemKey.KEY_LOG_TCP_ALL) ?: false
    }

}
