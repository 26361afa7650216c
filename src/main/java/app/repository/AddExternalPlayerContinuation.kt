/*
 * Saves an external player through the database, giving the app name before the package name.
 */
package app.repository

suspend fun ExternalPlayerRepository.addExternalPlayer(packageName: String, appName: String) {
    database.insertExternalPlayer(appName, packageName)
}
