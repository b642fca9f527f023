/*
 * Defers one of three static calls as a no-argument function; the constructor used sets the kind,
 * and invoke casts the shared untyped fields back to pick the call.
 */
package app.ads2

import android.content.Context
import com.inmobi.media.Kl
import com.ogury.ad.common.a_2
import com.ogury.ad.internal.s7_2
import com.ogury.ad.internal.v_2
import kotlin.jvm.internal.e0_2
import org.xmlpull.v1.XmlPullParser

class AdLoadTask private constructor(
    val kind: Int,
    val parser: Any,
    val vAST: Any,
    val template: Any,
    val holder: Any,
) : () -> Any? {
    constructor(parser: XmlPullParser, vAST: Kl, template: e0_2, holder: e0_2) :
        this(1, parser, vAST, template, holder)
    constructor(parser: XmlPullParser, template: e0_2, vAST: Kl, holder: e0_2) :
        this(0, parser, vAST, template, holder)
    /**
     * Kind 2 packs its arguments into the shared slots out of order: source in parser, context in
     * vAST, state in template, value in holder.
     */
    constructor(source: a_2, state: s7_2, value: v_2, context: Context)
        : this(2, source, context, state, value)

    override fun invoke(): Any? =
        when (kind) {
            0 -> Kl.a(parser as XmlPullParser, template as e0_2, vAST as Kl, holder as e0_2)
            1 -> Kl.a(parser as XmlPullParser, vAST as Kl, template as e0_2, holder as e0_2)
            else -> a_2.a(parser as a_2, template as s7_2, holder as v_2, vAST as Context)
        }
}
