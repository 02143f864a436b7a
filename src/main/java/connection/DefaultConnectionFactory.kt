/*
 * A stateless singleton implementation of ConnectionFactory; each openStream call makes its own
 * connection, and the caller owns the returned stream and must close it.
 */
package connection

import com.ironsource.sdk.utils.a.ConnectionFactory
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Opens a URL over HttpURLConnection; a non-2xx answer is an IOException.
 */
object DefaultConnectionFactory : ConnectionFactory {
    override fun openStream(url: String): InputStream {
        val connection = URL(url).openConnection() as HttpURLConnection
        // Reading responseCode sends the request and waits for the status; a status such as 304 or
        // 404 falls outside 200..299, so the connection is dropped and the call throws.
        val code = connection.responseCode
        if (code !in 200..299) {
            connection.disconnect()
            throw IOException("HTTP $code for $url")
        }
        return connection.inputStream
    }
}
