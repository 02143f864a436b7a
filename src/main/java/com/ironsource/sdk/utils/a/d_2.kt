package com.ironsource.sdk.utils.a

import android.graphics.drawable.Drawable

interface d_2 {
    /**
     * Returns the drawable for url, with load errors carried as a failure result.
     */
    fun a(url: String): Result<Drawable?>
}
