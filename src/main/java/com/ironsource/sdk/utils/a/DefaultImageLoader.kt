/*
 * Loads a Drawable and wraps the outcome in Result: an HTTPS URL goes through loadFromUrl and the
 * connection factory, and any other string is read as a local file path. loadImage catches every
 * Exception, so its callers see errors only as Result.failure, whereas loadFromUrl called directly
 * lets openStream's IOException escape.
 */
package com.ironsource.sdk.utils.a

import android.graphics.drawable.Drawable
import android.webkit.URLUtil
import connection.DefaultConnectionFactory
import java.io.File
import java.io.IOException

class DefaultImageLoader(
    connectionFactory: ConnectionFactory = DefaultConnectionFactory,
) : ImageLoader {

    @JvmField
    val connectionFactory: ConnectionFactory = connectionFactory

    // HTTPS URLs are read through the connection factory; anything else is treated as a file path.
    override fun loadImage(url: String): Result<Drawable?> {
        return try {
            if (URLUtil.isHttpsUrl(url)) {
                loadFromUrl(url)
            } else {
                val file = File(url)
                if (file.exists()) {
                    val drawable = Drawable.createFromPath(file.path)
                    // createFromPath gives null when the file cannot be decoded; that becomes a
                    // failure, so a success never holds null.
                    return if (drawable != null) {
                        Result.success(drawable)
                    } else {
                        Result.failure(Exception("failed to create a drawable"))
                    }
                } else {
                    return Result.failure(Exception("file does not exists"))
                }
            }
        } catch (e: Exception) {
            // Also wraps IOException and other errors thrown by loadFromUrl or the connection factory.
            Result.failure(e)
        }
    }

    @Throws(IOException::class)
    fun loadFromUrl(url: String): Result<Drawable?> {
        // use closes the stream even when decoding throws; the last path segment of url serves as
        // the source name.
        val drawable = connectionFactory.openStream(url).use { inputStream ->
            Drawable.createFromStream(inputStream, File(url).name)
        }
        return if (drawable != null) {
            Result.success(drawable)
        } else {
            Result.failure(Exception("failed to create a drawable"))
        }
    }
}
