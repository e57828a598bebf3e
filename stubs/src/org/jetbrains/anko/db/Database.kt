// Stand-in for Anko SQLite (org.jetbrains.anko:anko-sqlite), which is not served: the open helper with use {},
// insert and insertOrThrow of Pair values and the select builder with whereSimple/whereArgs/exec, written from the app's calls
// over android.database.sqlite.
package org.jetbrains.anko.db

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

abstract class ManagedSQLiteOpenHelper(ctx: Context, name: String?, factory: SQLiteDatabase.CursorFactory? = null, version: Int = 1) :
    SQLiteOpenHelper(ctx, name, factory, version) {

    fun <T> use(f: SQLiteDatabase.() -> T): T = writableDatabase.f()
}

fun SQLiteDatabase.insert(tableName: String, vararg values: Pair<String, Any?>): Long =
    insert(tableName, null, values.toContentValues())

fun SQLiteDatabase.insertOrThrow(tableName: String, vararg values: Pair<String, Any?>): Long =
    insertOrThrow(tableName, null, values.toContentValues())

private fun Array<out Pair<String, Any?>>.toContentValues() = ContentValues().apply {
    forEach { (key, value) ->
        when (value) {
            null -> putNull(key)
            is String -> put(key, value)
            is Int -> put(key, value)
            is Long -> put(key, value)
            is Double -> put(key, value)
            else -> put(key, value.toString())
        }
    }
}

fun SQLiteDatabase.select(tableName: String): SelectQueryBuilder = SelectQueryBuilder(this, tableName)

class SelectQueryBuilder(private val db: SQLiteDatabase, private val tableName: String) {
    private var selection: String? = null
    private var selectionArgs: Array<String>? = null

    fun whereSimple(select: String, vararg args: String): SelectQueryBuilder {
        selection = select
        selectionArgs = arrayOf(*args)
        return this
    }

    // {name} placeholders take the value of the pair with that name; strings are quoted as SQL literals.
    fun whereArgs(select: String, vararg args: Pair<String, Any>): SelectQueryBuilder {
        val values = args.toMap()
        selection = Regex("\\{([^}]+)}").replace(select) {
            when (val value = values[it.groupValues[1]] ?: throw IllegalStateException("No value for {${it.groupValues[1]}}")) {
                is String -> "'" + value.replace("'", "''") + "'"
                else -> value.toString()
            }
        }
        selectionArgs = null
        return this
    }

    fun <T> exec(f: Cursor.() -> T): T =
        db.rawQuery("SELECT * FROM $tableName" + (selection?.takeIf { it.isNotEmpty() }?.let { " WHERE $it" } ?: ""), selectionArgs).use { it.f() }
}
