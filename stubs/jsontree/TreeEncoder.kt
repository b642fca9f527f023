// Stand-in for kotlinx-serialization-json's tree encoder under the renamed package the app names (outside code), used only by a dead kind of app.ads.bridge.SwitchFunction: the tags it is inside and where an element goes.
package jsontree

import kotlinx.serialization.json.b_2

abstract class TreeEncoder {
    val namePath = ArrayList<String>()

    abstract fun putElement(key: String, element: b_2)
}
