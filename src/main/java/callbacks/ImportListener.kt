package callbacks

/**
 * Result of importing VPN profiles from a downloaded archive.
 */
interface ImportListener {
    fun onImportSuccess(filePath: String?)

    fun onImportFailed()
}
