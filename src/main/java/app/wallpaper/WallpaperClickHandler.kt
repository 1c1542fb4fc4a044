package app.wallpaper

// Receives the wallpaper picked from the grid.
typealias WallpaperClickHandler = (Any?) -> Unit
