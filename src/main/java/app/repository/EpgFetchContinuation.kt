/*
 * Downloads the EPG XML from the stored EPG URL and streams it through a SAX parser into
 * EpgXmlHandler, returning the programmes that handler collected. Failures, including running out
 * of memory, are logged, and whatever was collected before the failure is still returned.
 */
package app.repository

import app.epg.EpgXmlHandler
import app.model2.EpgEntry
import app.ui.click.ErrorLogger
import app.util.StreamHelper
import java.net.URL
import javax.xml.parsers.SAXParserFactory
import org.xml.sax.InputSource
import org.xml.sax.XMLReader

class EpgFetchContinuation {
    suspend fun invokeSuspend(): ArrayList<EpgEntry> {
        val epgXmlHandler = EpgXmlHandler()
        try {
            val epgUrl = StreamHelper.getEpgUrl()
            // The URL is kept in the handler's lastText and read back from there when the stream
            // is opened.
            epgXmlHandler.lastText = epgUrl
            if (!epgUrl.isNullOrEmpty()) {
                val parserFactory = SAXParserFactory.newInstance()
                parserFactory.isNamespaceAware = true
                // External entities and external DTD loading are switched off, so the parser does
                // not fetch further resources that the feed names.
                parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false)
                parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
                parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
                val xmlReader: XMLReader = parserFactory.newSAXParser().getXMLReader()
                xmlReader.contentHandler = epgXmlHandler
                xmlReader.parse(InputSource(URL(epgXmlHandler.lastText).openStream()))
            }
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            ErrorLogger.log(epgXmlHandler, e.cause.toString())
        } catch (e2: Exception) {
            e2.printStackTrace()
            ErrorLogger.log(epgXmlHandler, e2.cause.toString())
        }
        return epgXmlHandler.programmes
    }
}
