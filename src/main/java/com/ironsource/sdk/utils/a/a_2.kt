package com.ironsource.sdk.utils.a

import java.io.InputStream

interface a_2 {
    /**
     * Opens url and returns the stream of its body; the caller closes it.
     */
    fun a(url: String): InputStream
}
