// Stand-ins for Ktor's parameters builder and URL component codec under a renamed package (outside code), used only by dead cases of app.bridge3.DelegatingAdapter.
package params

import java.net.URLDecoder
import java.net.URLEncoder

interface ValuesBuilder {
    fun getValues(name: String): List<String>?

    fun putValues(name: String, values: Iterable<String>)

    fun entries(): Set<Map.Entry<String, List<String>>>

    fun names(): Set<String>
}

class ParamsBuilder {
    val paramsMap: MutableMap<String, List<String>> = LinkedHashMap()

    fun getValues(name: String): List<String>? = paramsMap[name]

    fun putValues(name: String, values: List<String>) {
        paramsMap[name] = values
    }
}

fun encodeComponent(text: String, spaceToPlus: Boolean): String =
    URLEncoder.encode(text, "UTF-8").let { if (spaceToPlus) it else it.replace("+", "%20") }

fun decodeComponent(text: String, plusIsSpace: Boolean = false): String =
    URLDecoder.decode(if (plusIsSpace) text else text.replace("+", "%2B"), "UTF-8")
