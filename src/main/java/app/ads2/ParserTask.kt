/*
 * Defers a parser call as a no-argument function: kind 0 runs Kl.b, every other kind runs Kl.a
 * with the same three arguments.
 */
package app.ads2

import com.inmobi.media.Kl
import kotlin.jvm.internal.e0_2
import org.xmlpull.v1.XmlPullParser

class ParserTask(
    val parser: XmlPullParser,
    val vAST: Kl,
    val holder: e0_2,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
                0 -> Kl.b(parser, vAST, holder)
                else -> Kl.a(parser, vAST, holder)
        }
}
