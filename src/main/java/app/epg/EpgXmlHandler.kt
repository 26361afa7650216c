/*
 * Collects programme entries from an XML document read by a SAX parser into the programmes list.
 * startElement opens a new entry for each programme element and copies its start, stop and channel
 * attributes into it. characters gathers the element's text while inText is set, and endElement
 * copies that text into the current entry's title or desc. endElement appends the entry when its
 * programme element closes. All three callbacks share currentProgramme, text and inText, so they
 * rely on the parser calling them in document order.
 */
package app.epg

import app.model2.EpgEntry
import org.xml.sax.Attributes
import org.xml.sax.helpers.DefaultHandler

class EpgXmlHandler : DefaultHandler() {

    /**
     * Gains one entry each time a programme element closes and is never cleared, so reusing the
     * handler keeps entries from earlier parses.
     */
    val programmes = ArrayList<EpgEntry>()
    /**
     * Every start tag sets this and every end tag clears it, so whitespace that follows a closing
     * tag is not collected.
     */
    var inText = false
    var text = ""
    var lastText: String? = ""
    var currentProgramme: EpgEntry? = null

    override fun characters(ch: CharArray, start: Int, length: Int) {
        if (inText) {
            // The parser may split one element's text over several calls, so the chunks are
            // joined.
            text += String(ch, start, length)
        }
    }

    override fun endElement(uri: String, localName: String, qName: String) {
        inText = false
        if (localName.equals("title", true)) {
            // Goes to the most recent programme; the ?. call does nothing if no programme element
            // has opened yet.
            currentProgramme?.title = text
        } else if (localName.equals("desc", true)) {
            currentProgramme?.desc = text
        } else if (localName.equals("programme", true)) {
            currentProgramme?.let { programmes.add(it) }
        }
    }

    override fun startElement(
        uri: String,
        localName: String,
        qName: String,
        attributes: Attributes?
    ) {
        inText = true
        // Each start tag empties the buffer, so the text that a title or desc receives begins at
        // its own tag.
        text = ""
        if (localName == "programme") {
            currentProgramme = EpgEntry()
            try {
                var start = false
                var stop = false
                var channel = false
                if (attributes != null) {
                    for (i in 0 until attributes.length) {
                        // Attributes with no local name are skipped, and names are matched
                        // ignoring case.
                        if (attributes.getLocalName(i) != null) {
                            if (attributes.getLocalName(i).equals("start", true)
                            ) {
                                start = true
                                currentProgramme?.start = attributes.getValue(i)
                            } else if (attributes.getLocalName(i).equals("stop", true)
                            ) {
                                stop = true
                                currentProgramme?.stop = attributes.getValue(i)
                            } else if (attributes.getLocalName(i).equals("channel", true)
                            ) {
                                channel = true
                                currentProgramme?.channel = attributes.getValue(i)
                            }
                        }
                    }
                }
                // A missing attribute becomes an empty string instead of keeping whatever value
                // EpgEntry() starts with.
                if (!start) {
                    currentProgramme?.start = ""
                }
                if (!stop) {
                    currentProgramme?.stop = ""
                }
                if (!channel) {
                    currentProgramme?.channel = ""
                }
            } catch (aie: Exception) {
                aie.printStackTrace()
            }
        }
    }

}
