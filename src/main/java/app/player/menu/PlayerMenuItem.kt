/*
 * Lists the player menu entries; declaration order fixes each entry's ordinal.
 */
package app.player.menu

enum class PlayerMenuItem {
    AudioTrack,
    Setting,
    Subtitle,
    Speed,
    SleepTimer,
    Lock,
    Tracks,
    PIPMode,
    Orientation,
    Jump
}
