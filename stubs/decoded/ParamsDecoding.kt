// Stand-in for Ktor's decoded parameters view under a renamed package (outside code), used only by a dead case of app.bridge3.DelegatingAdapter.
package decoded

import params.ParamsBuilder
import params.decodeComponent
import values.DecodedValues

object ParamsDecoding {
    fun decodedView(builder: ParamsBuilder): Any = DecodedValues(
        builder.paramsMap.entries.associate { (k, v) -> decodeComponent(k) to v.map { decodeComponent(it, true) } }
    )
}
