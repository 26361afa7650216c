// Stand-in for a Cast device (a Chromecast receiver) and for the Google Play services Cast module that connects the
// phone to it. Neither exists here: the served Cast framework (play-services-cast-framework 21.0.1) builds its
// CastContext and sessions from Play services' "com.google.android.gms.cast.framework.dynamite" module, so
// CastContext.getSharedInstance cannot be built and no session ever connects. A device is not rebuilt: [connect]
// makes CastContext.getSharedInstance hand out a connected CastSession whose RemoteMediaClient keeps what the program
// loads on it ([loaded]) and plays nothing; as the framework does, the session takes its CastOptions from the
// OptionsProvider that the manifest names. The real Cast classes are on the class path, so the stand-ins are
// subclasses of them under other names.
package castdevice

import android.content.Context
import android.content.pm.PackageManager
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.internal.zzap
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.PendingResults
import com.google.android.gms.common.api.Status
import org.json.JSONObject
import java.lang.reflect.Modifier

object CastDevice {

    /** The media loaded on the device, in order. */
    val loaded = ArrayList<MediaInfo>()

    /** Puts a CastContext whose session manager holds a connected session to this device in CastContext's shared slot. */
    fun connect(context: Context) {
        val app = context.applicationContext
        val provider = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
            .getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME")!!
        val options = (Class.forName(provider).getDeclaredConstructor().newInstance() as OptionsProvider).getCastOptions(app)
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val castContext = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, CastContext::class.java)
        CastContext::class.java.declaredFields.first { it.type == SessionManager::class.java }
            .apply { isAccessible = true }.set(castContext, StandInSessionManager(app, StandInSession(app, options)))
        sharedSlot().set(null, castContext)
    }

    /** Ends the session: CastContext.getSharedInstance is back to what the framework gives here. */
    fun disconnect() {
        sharedSlot().set(null, null)
        loaded.clear()
    }

    private fun sharedSlot() = CastContext::class.java.declaredFields
        .first { Modifier.isStatic(it.modifiers) && it.type == CastContext::class.java }.apply { isAccessible = true }

    private class StandInSessionManager(context: Context, val session: CastSession) : SessionManager(null, context) {
        override fun getCurrentSession(): Session = session
    }

    private class StandInSession(context: Context, options: CastOptions) :
        CastSession(context, "cast", "stand-in", options, null) {
        private val device = StandInDevice()
        override fun isConnected() = true
        override fun getRemoteMediaClient(): RemoteMediaClient = device
    }

    private class StandInDevice : RemoteMediaClient(zzap("stand-in")) {
        override fun load(mediaInfo: MediaInfo): PendingResult<MediaChannelResult> {
            loaded.add(mediaInfo)
            return PendingResults.immediatePendingResult<MediaChannelResult>(Loaded)
        }

        override fun load(request: MediaLoadRequestData): PendingResult<MediaChannelResult> = load(request.mediaInfo!!)
    }

    private object Loaded : RemoteMediaClient.MediaChannelResult {
        override fun getStatus(): Status = Status.RESULT_SUCCESS
        override fun getMediaError(): MediaError? = null
        override fun getCustomData(): JSONObject? = null
    }
}
