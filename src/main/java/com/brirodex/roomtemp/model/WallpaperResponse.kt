/*
 * A wallpaper's standard and high definition image addresses. Either may be null.
 */
package com.brirodex.roomtemp.model

import com.google.gson.annotations.SerializedName

data class WallpaperResponse(
    @SerializedName("wallpaperSd") val wallpaperSd: String?,
    @SerializedName("wallpaperHd") val wallpaperHd: String?,
)
