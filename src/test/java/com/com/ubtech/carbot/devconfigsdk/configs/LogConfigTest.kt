/*
 * Robolectric tests of LogConfig: init fills the values from stored preferences or defaults, a
 * notified key change updates only keys already seeded, unInit stops listening, and a second init
 * leaves one observer registered; change() stands in for a settings writer, and tearDown
 * unregisters after each test.
 */
package com.com.ubtech.carbot.devconfigsdk.configs

import android.content.Context
import android.net.Uri
import android.os.Looper

import com.com.ubtech.carbot.devconfigsdk.data.ConfigConst
import com.com.ubtech.carbot.devconfigsdk.data.ConfigItemKey
import com.com.ubtech.carbot.devconfigsdk.utils.SPHelper

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LogConfigTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val prefs = context.getSharedPreferences(ConfigConst.SP_LOG_FILE_NAME, Context.MODE_PRIVATE)

    // As a settings writer does: store, then notify the key's URI.
    private fun change(key: String, value: Boolean) {
        // commit writes synchronously, so the new value is stored before the observer is notified
        // and reads it.
        prefs.edit().putBoolean(key, value).commit()
        context.contentResolver.notifyChange(Uri.withAppendedPath(SPHelper.CONFIG_URI, key), null)
        // Running the main looper's pending tasks delivers the observer callback before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() = LogConfig.unInit()

    @Test
    fun initSeedsDefaultsAndStoredValues() {
        prefs.edit().putBoolean(ConfigItemKey.KEY_LOG_TCP_RW, false).putBoolean(ConfigItemKey.KEY_LOG_TCP_USLAM, true).commit()
        LogConfig.init(context)
        // Only RW (false) and USLAM (true) are stored, so the expected false for IMPL, true for
        // MAP and false for ALL are the defaults.
        assertEquals(listOf(false, false, true, true, false), listOf(LogConfig.enableTcpImpl(), LogConfig.enableTcpRw(),
                LogConfig.enableTcpUslam(), LogConfig.enableTcpMap(), LogConfig.enableTcpAll()))
    }

    @Test
    fun notifiedChangeUpdatesSeededKeyOnly() {
        LogConfig.init(context)
        change(ConfigItemKey.KEY_LOG_TCP_ALL, true)
        assertTrue(LogConfig.enableTcpAll())
        val before = HashMap(LogConfig.configs)
        // This key is not seeded by init, so the configs map must stay equal to the copy taken
        // before.
        change("dev.config.sq.key_log_tcp_other", true)
        assertEquals(before, LogConfig.configs)
    }

    @Test
    fun unInitStopsListening() {
        LogConfig.init(context)
        LogConfig.unInit()
        // With the observer unregistered, the stored true is never picked up, and enableTcpImpl
        // stays false.
        change(ConfigItemKey.KEY_LOG_TCP_IMPL, true)
        assertFalse(LogConfig.enableTcpImpl())
    }

    @Test
    fun secondInitLeavesOneObserver() {
        LogConfig.init(context)
        LogConfig.init(context)
        // Two init calls must leave exactly one observer on CONFIG_URI.
        assertEquals(1, shadowOf(context.contentResolver).getContentObservers(SPHelper.CONFIG_URI).size)
    }
}
