/*
 * Maps one input to one output by a kind number fixed at construction, casting the untyped
 * argument to what that kind expects, so a wrong input type throws ClassCastException.
 */
package app.ads2

import builtins.toNullable
import com.inmobi.media.I2
import com.inmobi.media.Og
import com.inmobi.media.Rf
import com.inmobi.media.Ue
import com.inmobi.media.Yg
import com.inmobi.media.Zg
import com.inmobi.media.bk_2
import com.inmobi.media.f6
import com.inmobi.media.gi_2
import com.inmobi.media.oi_2
import com.inmobi.media.t7_2
import com.inmobi.media.y3_2
import java.lang.ref.WeakReference
import kotlin.reflect.KClass
import lookup.findSerializer
import net.TextItem
import org.json.JSONObject
import platform.isPolymorphic
import polymorphic.PolymorphicClassSerializer
import results.Result

class ResultMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? =
        when (kind) {
            0 -> Og.b(it as String)
            1 -> Rf.a(it as WeakReference<*>)
            2 -> Ue.a(it as Map.Entry<*, *>)
            3 -> Yg.a(it as Zg)
            4 -> bk_2.a(it as I2)
            5 -> f6.a(it as Int)
            6 -> gi_2.a(it as JSONObject)
            7 -> gi_2.b(it as oi_2)
            8 -> gi_2.a(it as oi_2)
            9 -> gi_2.c(it as oi_2)
            10 -> t7_2.a(it as gi_2)
            11 -> y3_2.a(it as I2)
            // Only checks that the input is a Result and discards it, yielding Unit.
            12 -> {
                it as Result<*>
                Unit
            }
            // Builds key=value text: ("page", 2) gives "page=2", while ("page", null) gives just
            // "page".
            13 -> (it as Pair<*, *>).run {
                val key = first as String
                if (second != null) "$key=$second" else key
            }
            14 -> (it as CharSequence).length
            15 -> (it as TextItem).text.length
            // Uses the serializer findSerializer returns, falls back to a
            // PolymorphicClassSerializer for polymorphic classes, else null; the last branch wraps
            // that same result with toNullable and leaves null as null.
            16 -> (it as KClass<*>).run {
                findSerializer(this) ?: if (isPolymorphic(this)) PolymorphicClassSerializer(this) else null
            }
            else -> (it as KClass<*>).run {
                (findSerializer(this) ?: if (isPolymorphic(this)) PolymorphicClassSerializer(this) else null)
                    ?.let { serializer -> toNullable(serializer) }
            }
        }
}
