/*
 * Exposes the external player database and a dispatcher provider; the list and remove
 * continuations reach the database through it.
 */
package app.repository

import app.coroutines.DispatcherProvider
import app.prefs.ExternalPlayerDatabase

class ExternalPlayerRepository(
    externalPlayerDataBase: ExternalPlayerDatabase,
    dataSource: DispatcherProvider,
) {
    val database = externalPlayerDataBase
    val dataSource = dataSource
}
