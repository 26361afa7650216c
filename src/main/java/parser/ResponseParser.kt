package parser

import app.coroutines.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers that AppComponent hands to the repositories (their database and network work runs on IO). */
class ResponseParser : DispatcherProvider {
    override val io: CoroutineDispatcher = Dispatchers.IO
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
