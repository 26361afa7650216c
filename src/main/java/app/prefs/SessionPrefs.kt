package app.prefs

import android.content.SharedPreferences
import com.velbevel.devplayer.models.ServerInfo
import com.velbevel.devplayer.models.UserInfo

/**
 * Objeto responsável por persistir dados de sessão do usuário.
 */
object SessionPrefs {

    @JvmField
    var prefs: SharedPreferences? = null

    @JvmField
    var editor: SharedPreferences.Editor? = null

    /**
     * Constrói a URL a partir das informações do servidor e a persiste.
     * A porta usada depende do protocolo: https, rmtp ou a porta padrão.
     */
    @JvmStatic
    fun buildAndSaveUrl(info: ServerInfo?, userId: String?) {
        var serverUrl = userId ?: ""
        // Throws NullPointerException if info is null. A null or empty protocol becomes "http".
        val protocol = info!!.serverProtocol.orEmpty().ifEmpty { "http" }
        val domain = info.url.orEmpty()
        // With no domain, the URL starts from userId, or "" if that is null, and still gets the
        // port suffix. For example, userId "abc" and port "80" give "abc:80/".
        if (domain.isNotEmpty()) serverUrl = "$protocol://$domain"
        var port: String? = when (protocol) {
            "https" -> info.httpsPort.orEmpty()
            "rmtp" -> info.rtmpPort.orEmpty()
            else -> info.port.orEmpty()
        }
        serverUrl += if (port.isNullOrEmpty()) "/" else ":$port/"
        saveUrl(serverUrl)
    }

    /**
     * Persiste as informações do usuário retornadas pela API.
     */
    @JvmStatic
    fun saveUserInfo(info: UserInfo?, username: String) {
        // Throws IllegalStateException for null info before any key is written.
        checkNotNull(info)
        // putString with null removes the key, so a null maxConnections, status, activeConnections
        // or expDate clears the earlier value. createdAt, username and password store "" instead.
        editor?.putString("MaxConnection", info!!.maxConnections)
        editor?.apply()
        editor?.putString("status", info.status)
        editor?.apply()
        editor?.putString("activeconnection", info.activeConnections)
        editor?.apply()
        editor?.putString("expdate", info.expDate)
        editor?.apply()
        editor?.putString("createdAt", info.createdAt ?: "")
        editor?.apply()
        editor?.putString("name", username)
        editor?.apply()
        editor?.putString("username", info.username ?: "")
        editor?.apply()
        editor?.putString("password", info.password ?: "")
        editor?.apply()

        // "0", in any case, stores "No". Any other value stores "yes".
        val isTrial = info.isTrial.equals("0", ignoreCase = true)
        editor?.putString("istrail", if (isTrial) "No" else "yes")
        editor?.apply()
    }

    @JvmStatic
    fun saveUrl(url: String) {
        editor?.putString("url", url)
        editor?.apply()
    }
}
