/*
 * Holds one programme entry bound from a programme XML element. Because strict is off, elements
 * and attributes with no matching field are ignored.
 */
package app.model2

import java.io.Serializable

import org.simpleframework.xml.Root

@Root(name = "programme", strict = false)
class EpgEntry : Serializable {
    var title: String? = null
    var start: String? = null
    var stop: String? = null
    var desc: String? = null
    var subtitle: String? = null
    var channel: String? = null
    var genre: String? = null
    var thumbnail: String? = null
    /**
     * Both times default to 0 and are not derived from start or stop here.
     */
    var startTime:Long=0
    var endTime:Long=0


}
