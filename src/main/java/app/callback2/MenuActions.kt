/*
 * Nine no-argument actions: quality, share, playlist, favourite, IMDb details, audio, subtitle,
 * aspect ratio and orientation.
 */
package app.callback2

interface MenuActions {
    fun chooseQuality()
    fun share()
    fun addToPlaylist()
    fun addToFavourite()
    fun showImdbDetails()
    fun selectAudio()
    fun selectSubtitle()
    fun changeAspectRatio()
    fun changeScreenOrientation()
}
