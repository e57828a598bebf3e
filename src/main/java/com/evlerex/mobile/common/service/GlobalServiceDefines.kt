package com.evlerex.mobile.common.service

import android.database.sqlite.SQLiteDatabase

/**
 * The POS database, opened by TzService.onCreate.
 */
object GlobalServiceDefines {
    var db: MyDatabaseOpenHelper? = null
    var database: SQLiteDatabase? = null
}
