/*
 * Contract DefaultImageLoader implements: turn a URL or path into a drawable.
 */
package com.ironsource.sdk.utils.a

import android.graphics.drawable.Drawable

interface ImageLoader {
    /**
     * Returns the drawable for url, with load errors carried as a failure result.
     */
    fun loadImage(url: String): Result<Drawable?>
}
