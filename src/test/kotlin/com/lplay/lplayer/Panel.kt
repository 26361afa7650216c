package com.lplay.lplayer

import app.prefs.AppPrefs
import panel.PanelServer
import java.nio.file.Paths

/** The panel stand-in (stubs/panel), started once per test JVM; [pointAppAtIt] sets the settings that aim the app at it. */
object Panel {
    val server: PanelServer by lazy {
        val catalogue = listOf("stubs/panel/catalogue.json", "../stubs/panel/catalogue.json").map { Paths.get(it) }.first { it.toFile().exists() }
        PanelServer(catalogue, 0)
    }

    val baseUrl: String get() = server.baseUrl

    fun pointAppAtIt() {
        AppPrefs.editor!!.putString("panel_dns_url", baseUrl + "Api/dns/")
            .putString("update_url", baseUrl + "Api/v1/")
            .commit()
    }
}
