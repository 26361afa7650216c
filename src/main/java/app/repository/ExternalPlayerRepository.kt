package app.repository

import app.data.ExternalPlayerDataSource
import app.prefs.ExternalPlayerDatabase

class ExternalPlayerRepository(
    externalPlayerDataBase: ExternalPlayerDatabase,
    dataSource: ExternalPlayerDataSource,
) {
    val database = externalPlayerDataBase
    val dataSource = dataSource
}
