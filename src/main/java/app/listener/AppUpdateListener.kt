package app.listener

/** Told the result of the update check (app.network.UpdateCallback). */
interface AppUpdateListener {
    fun onUpdateChecked(isAppUpdate: Boolean, version: String?, url: String?)
}
