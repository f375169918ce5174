package android.app.wallpaper;

/**
 * Test-only placeholder for an SDK 36 class that Robolectric 4.18.1's ShadowWallpaperManager
 * names in its signatures: without it, WallpaperManager cannot load on SDK 35 (the regression of
 * robolectric/robolectric#11520). Nothing uses it.
 */
public final class WallpaperDescription {
}
