package app.fragment.violations

import app.home.StreamFragment

/** Delayed search of [StreamFragment]: filters the streams with the text typed. */
class SearchRunnable(val host: StreamFragment, val query: CharSequence, val kind: Int) : Runnable {
    override fun run() {
        host.filterStreams(query.toString())
    }
}
