/*
 * Converts between JSON and objects through one shared Gson instance, and turns images into WebP
 * data-URI strings. Every JSON overload goes through create(), so they all use the same Gson
 * configuration. For a bitmap, bitMapToBase64 compresses it to WebP in a temporary file. It then
 * hands that file to fileToBase64, which reads it and adds the data-URI prefix, and deletes the
 * file afterwards. compressBitMap is separate: it rescales a bitmap to a target size with a
 * Matrix.
 */
package com.evlerex.mobile.common.util

import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.Base64
import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.JsonReader

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.Reader
import java.lang.reflect.Type

object Convert {
    /**
     * 获取Gson实例
     * 通过单例类获取Gson对象
     */
    private fun create(): Gson {
        // GsonHolder is a nested object created on first access, so every call reuses the same
        // Gson.
        return GsonHolder.gson
    }

    /**
     * Json转化为Object
     */
    @Throws(JsonIOException::class, JsonSyntaxException::class)
    fun <T> fromJson(json: String, type: Class<T>): T {
        return create().fromJson(json, type)
    }

    /**
     * Json转化为Object
     */
    fun <T> fromJson(json: String, type: Type): T {
        return create().fromJson(json, type)
    }

    /**
     * Json转化为Object
     */
    @Throws(JsonIOException::class, JsonSyntaxException::class)
    fun <T> fromJson(reader: JsonReader, typeOfT: Type): T {
        return create().fromJson(reader, typeOfT)
    }

    /**
     * Json转化为Object
     */
    @Throws(JsonSyntaxException::class, JsonIOException::class)
    fun <T> fromJson(json: Reader, classOfT: Class<T>): T {
        return create().fromJson(json, classOfT)
    }

    /**
     * Json转化为Object
     */
    @Throws(JsonIOException::class, JsonSyntaxException::class)
    fun <T> fromJson(json: Reader, typeOfT: Type): T {
        return create().fromJson(json, typeOfT)
    }

    /**
     * Object转化为Json
     */
    fun toJson(src: Any): String {
        return create().toJson(src)
    }

    /**
     * Object转化为Json
     */
    fun toJson(src: Any, typeOfSrc: Type): String {
        return create().toJson(src, typeOfSrc)
    }

    /**
     * 图片转成base64
     */
    fun fileToBase64(file: File): String {
        var base64: String? = null
        var `in`: InputStream? = null
        try {
            `in` = FileInputStream(file)
            // The buffer is sized from available(), and only the length that this single read
            // returns is encoded.
            val bytes = ByteArray(`in`.available())
            val length = `in`.read(bytes)
            base64 = Base64.encodeToString(bytes, 0, length, Base64.DEFAULT)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                `in`?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        // The prefix always names WebP, whatever format the file actually holds.
        return "data:image/webp;base64,$base64"
    }

    /**
     * bitMap to Base64
     */
    @Throws(IOException::class)
    fun bitMapToBase64(bitmap: Bitmap, quality: Double): String {
        // 先以webp格式写入临时文件，再转成base64
        val file = File.createTempFile("temp", ".webp")
        // The temp file is written through an 8192-byte buffer.
        val bos = BufferedOutputStream(FileOutputStream(file?.canonicalPath), 8192)
        val isSuccess = try {
            // quality is a fraction: 0.8 becomes 80, and toInt truncates, so 0.755 becomes 75.
            bitmap.compress(Bitmap.CompressFormat.WEBP, (100 * quality).toInt(), bos)
        } catch (e: Exception) {
            bos.close()
            file.delete()
            throw e
        }
        // The stream is flushed and closed when compression succeeds; otherwise it is closed,
        // the temp file is removed and an IOException is thrown.
        if (isSuccess) {
            bos.flush()
            bos.close()
            Log.w("msg", "WebP格式保存成功")
            Log.w("dir", if (file != null) file.absolutePath else null)
        } else {
            bos.close()
            file.delete()
            throw IOException("WebP compression failed")
        }

        // The finally block deletes the temp file after the string has been built, and also when
        // reading throws.
        try {
            return Convert.fileToBase64(file!!)
        } finally {
            file.delete()
        }
    }

    /**
     * 缩放bitMap
     */
    fun compressBitMap(bitmap: Bitmap, height: Int, width: Int): Bitmap {
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height

        val matrix = Matrix()
        //缩放
        val scaledWidth = width.toFloat() / bitmapWidth
        val scaledHeight = height.toFloat() / bitmapHeight
        matrix.postScale(scaledWidth, scaledHeight)

        // With filter false, the whole source is transformed by the matrix, giving roughly width
        // by height pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false)
    }

    /**
     * 单例类
     */
    private object GsonHolder {
        /**
         * 单例Gson
         */
        val gson: Gson = Gson()
    }


}
