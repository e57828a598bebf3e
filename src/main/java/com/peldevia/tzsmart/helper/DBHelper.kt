/*
 * Keeps one shared SQLiteOpenHelper for the database file DB_NAME at version DB_VERSION, built
 * lazily by the synchronized getInstance. openReadLink and openWriteLink share one cached
 * SQLiteDatabase handle in mDB. They fetch a new handle from the companion's helper only when none
 * is cached or the cached one is closed. getInstance must run first, or they return null.
 */
package com.peldevia.tzsmart.helper

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DBHelper : SQLiteOpenHelper {

    private var mDB: SQLiteDatabase? = null

    constructor(context: Context, name: String, factory: SQLiteDatabase.CursorFactory?, dbVersion: Int) : super(
        context,
        name,
        factory,
        dbVersion
    ) {
    }

    override fun onCreate(db: SQLiteDatabase?) {
        val strSQL = ""
        db?.execSQL(strSQL)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
    }

    override fun onOpen(db: SQLiteDatabase?) {
        super.onOpen(db)
    }

    fun openReadLink(): SQLiteDatabase? {
        if (null != mDB) {
            if (!(mDB!!.isOpen)) {
                mDB = mHelper?.readableDatabase
            }
        } else
            mDB = mHelper?.readableDatabase
        return mDB
    }

    fun openWriteLink(): SQLiteDatabase? {
        if (null != mDB) {
            if (!(mDB!!.isOpen)) {
                mDB = mHelper?.writableDatabase
            }
        } else
            mDB = mHelper?.writableDatabase
        return mDB
    }

    companion object {
        private var DB_NAME = "tz.db"
        private var DB_VERSION = 1
        private var mHelper: DBHelper?=null

        @Synchronized
        fun getInstance(context: Context): DBHelper? {
            if(null==mHelper)
                mHelper= DBHelper(context, DB_NAME, null,DB_VERSION)
            return mHelper
        }
    }

}
