/*
 * Declares one constant that names the persistence file for log settings.
 */
package com.com.ubtech.carbot.devconfigsdk.data

object ConfigConst {

    //数据持久化文件名称
    const val SP_LOG_FILE_NAME = "ubt.sp.log.filename"
}
