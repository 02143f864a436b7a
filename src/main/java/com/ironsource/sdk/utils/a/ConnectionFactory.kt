/*
 * Lets DefaultImageLoader fetch HTTPS image bytes from a replaceable source.
 */
package com.ironsource.sdk.utils.a

import java.io.InputStream

interface ConnectionFactory {
    /**
     * Opens url and returns the stream of its body; the caller closes it.
     */
    fun openStream(url: String): InputStream
}
