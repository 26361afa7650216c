package app.config

import app.net.LazyValue
import okhttp3.OkHttpClient

object HttpConfig {
    // the shared HTTP client, made on first use
    val clientLazy: LazyValue<OkHttpClient> = object : LazyValue<OkHttpClient>() {
        override fun createLoader(): () -> OkHttpClient = { OkHttpClient() }
    }
}
