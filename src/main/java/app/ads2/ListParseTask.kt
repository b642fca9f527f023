/*
 * Defers one of two overloads of Kl.a as a no-argument function, with the constructor used fixing
 * the kind and the argument order.
 */
package app.ads2

import com.inmobi.media.Kl
import java.io.Serializable
import kotlin.jvm.internal.e0_2
import kotlin.jvm.internal.j0_2
import org.xmlpull.v1.XmlPullParser

class ListParseTask private constructor(
    val parser: XmlPullParser,
    val vAST: Kl,
    val items: ArrayList<*>,
    val first: Serializable,
    val second: Serializable,
    val kind: Int,
) : () -> Any? {
    /**
     * The j0_2 and list arguments sit in the Serializable slots, so invoke casts them back per
     * kind; kind 0 passes items last, kind 1 third.
     */
    constructor(p: XmlPullParser, v: Kl, i: ArrayList<*>, f: j0_2, s: ArrayList<*>)
            : this(p, v, i, f as Serializable, s as Serializable, 1)
    constructor(p: XmlPullParser, v: Kl, f: e0_2, g: e0_2, i: ArrayList<*>)
            : this(p, v, i, f as Serializable, g as Serializable, 0)

    override fun invoke(): Any? =
        when (kind) {
            0 -> Kl.a(parser, vAST, first as e0_2, second as e0_2, items)
            else -> Kl.a(parser, vAST, items, first as j0_2, second as ArrayList<*>)
        }
}
