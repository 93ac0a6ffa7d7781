/*
 * Key strings for the log switches; LogConfig matches them against the text after the last slash
 * of a URI, so they must contain no slash.
 */
package com.com.ubtech.carbot.devconfigsdk.data

object ConfigItemKey {


    //连接相关
    const val KEY_LOG_TCP_IMPL = "dev.config.sq.key_log_tcp_impl"

    const val KEY_LOG_TCP_RW = "dev.config.sq.key_log_tcp_rw"
    const val KEY_LOG_TCP_USLAM = "dev.config.sq.key_log_tcp_uslam"
    const val KEY_LOG_TCP_MAP = "dev.config.sq.key_log_tcp_map"
    const val KEY_LOG_TCP_ALL = "dev.config.sq.key_log_tcp_all"

}
