package app.coroutines

import kotlinx.coroutines.CoroutineDispatcher

/** The dispatchers the repositories run their database and network work on (AppComponent passes parser.ResponseParser). */
interface DispatcherProvider {
    val io: CoroutineDispatcher
    val dispatcher: CoroutineDispatcher
}
