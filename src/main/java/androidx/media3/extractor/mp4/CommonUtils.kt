/*
 * Collects small helpers for string building, either by concatenation or by appending onto a
 * caller's StringBuilder. It also covers a lookup from numeric barcode ids to names and null-aware
 * serialization. Other helpers build platform objects such as Bundles, layout params, billing
 * results, maps, text spans and preference writes. None of them keeps state in the class, so they
 * can be called in any order. The helpers that take a StringBuilder, map, span builder or
 * preferences mutate that argument.
 */
package androidx.media3.extractor.mp4

import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerViewLabel
import com.android.billingclient.api.BillingResult
import com.applovin.impl.l4_2
import com.applovin.impl.sdk.o_2
import com.applovin.impl.sdk.utils.JsonUtils
import com.applovin.mediation.MaxAdFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Encoder
import org.json.JSONArray
import org.json.JSONObject

abstract class a_2 {

    companion object {

        // Rejects a null [checked]; [checkedLabel] only names it.
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun A(checked: String, checkedLabel: String?, prefix: String, suffix: String?): String {
            // The first two parameters take no part in the result, which is prefix followed by
            // suffix; a null suffix is appended as the text null, so A("x", null, "id=", null)
            // gives "id=null".
            val sb = StringBuilder(prefix)
            sb.append(suffix)
            return sb.toString()
        }

        // Barcode format name for its numeric id.
        @JvmStatic
        fun B(format: Int): String {
            // Only ids 1 to 17 are mapped; 0, negatives and anything above 17 return the
            // four-letter string "null", not a null reference, so a null check cannot detect an
            // unknown id. B(12) gives "QR_CODE".
            return when (format) {
                1 -> "AZTEC"
                2 -> "CODABAR"
                3 -> "CODE_39"
                4 -> "CODE_93"
                5 -> "CODE_128"
                6 -> "DATA_MATRIX"
                7 -> "EAN_8"
                8 -> "EAN_13"
                9 -> "ITF"
                10 -> "MAXICODE"
                11 -> "PDF_417"
                12 -> "QR_CODE"
                13 -> "RSS_14"
                14 -> "RSS_EXPANDED"
                15 -> "UPC_A"
                16 -> "UPC_E"
                17 -> "UPC_EAN_EXTENSION"
                else -> "null"
            }
        }

        @JvmStatic
        fun a(encoder: Encoder, serializer: KSerializer<Any?>, value: Any?) {
            // A nullable descriptor takes the value even if null; otherwise a null value is
            // routed to encodeNull().
            if (serializer.descriptor.isNullable) {
                encoder.encodeSerializableValue(serializer, value)
            } else if (value == null) {
                encoder.encodeNull()
            } else {
                encoder.encodeSerializableValue(serializer, value)
            }
        }

        @JvmStatic
        fun b(map: Map<*, *>, a: Int, b: Int): Int {
            // Int arithmetic wraps on overflow. An empty map hashes to 0, so b(emptyMap(), 31, 17)
            // gives (0 + 31) * 17 = 527.
            return (map.hashCode() + a) * b
        }

        @JvmStatic
        fun c(): Long {
            // Wall-clock milliseconds since the epoch, so the value can jump if the device clock
            // is changed.
            return Date().time
        }

        @JvmStatic
        fun d(multiplier: Long, offset: Long, text: String?): Long {
            // parseLong throws NumberFormatException for null, blank or non-numeric text, and the
            // multiplication wraps silently on overflow; d(1000, 5, "3") gives 3 * 1000 + 5 =
            // 3005.
            return (java.lang.Long.parseLong(text) * multiplier) + offset
        }

        @JvmStatic
        fun e(key: String?, value: String?): Bundle {
            // A fresh Bundle on each call, holding exactly one entry.
            val bundle = Bundle()
            bundle.putString(key, value)
            return bundle
        }

        @JvmStatic
        fun f(width: Int, height: Int, rule: Int): RelativeLayout.LayoutParams {
            val layoutParams = RelativeLayout.LayoutParams(width, height)
            // addRule with only a verb sets that rule to TRUE, so it suits rules that need no
            // anchor view, such as CENTER_IN_PARENT.
            layoutParams.addRule(rule)
            return layoutParams
        }

        @JvmStatic
        fun g(responseCode: Int, debugMessage: String): BillingResult {
            val builder = BillingResult.newBuilder()
            builder.setResponseCode(responseCode)
            builder.setDebugMessage(debugMessage)
            return builder.build()
        }

        @JvmStatic
        fun h(key: String?, duration: Long, unit: TimeUnit): l4_2? {
            // The duration is converted to milliseconds first, so h(k, 2, TimeUnit.SECONDS) passes
            // 2000; TimeUnit saturates at Long.MAX_VALUE instead of overflowing.
            return l4_2.a(key, unit.toMillis(duration))
        }

        @JvmStatic
        fun i(number: Int, first: String?, second: String?): String {
            // The number goes last, and null strings become the text null: i(7, "a", "b") gives
            // "ab7", and i(7, null, "b") gives "nullb7".
            return first + second + number
        }

        @JvmStatic
        fun j(view: RecyclerView, exceptionLabel: StringBuilder): String {
            // Appends to the caller's builder, so the builder itself changes and the returned text
            // includes whatever it held before.
            exceptionLabel.append(RecyclerViewLabel.of(view))
            return exceptionLabel.toString()
        }

        @JvmStatic
        fun k(clazz: Class<*>, builder: StringBuilder): String {
            // canonicalName is null for local and anonymous classes, and in that case the text
            // null is appended.
            builder.append(clazz.canonicalName)
            return builder.toString()
        }

        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun l(label: String?): String {
            // The label is ignored; each call yields a new random 36-character UUID string.
            val uuid = UUID.randomUUID().toString()
            return uuid
        }

        @JvmStatic
        fun m(first: String?, second: String?, third: String?, fourth: String?): String {
            return first + second + third + fourth
        }

        @JvmStatic
        fun n(sql: StringBuilder, list: List<*>?, suffix: String?): String {
            // The list is written through its toString, and a null list as null: starting from "x
            // ", listOf(1, 2) and ";" give "x [1, 2];".
            sql.append(list)
            sql.append(suffix)
            return sql.toString()
        }

        // Rejects a null [locale]; the labels only name the checked values.
        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun o(locale: Locale, localeLabel: String?, text: String, targetLocale: Locale, resultLabel: String?): String {
            // Only targetLocale decides the mapping, and it can change the result: under a Turkish
            // locale, "I" lowers to a dotless i rather than "i".
            val lowerCase = text.lowercase(targetLocale)
            return lowerCase
        }

        @JvmStatic
        fun p(key: String?, value: String?): HashMap<String?, String?> {
            val map = HashMap<String?, String?>()
            map.put(key, value)
            return map
        }

        @JvmStatic
        fun q(firstKey: String?, firstValue: String?, secondKey: String?, secondValue: String?): HashMap<String?, String?> {
            val map = HashMap<String?, String?>()
            map.put(firstKey, firstValue)
            // If both keys are equal, the second put replaces the first, leaving one entry.
            map.put(secondKey, secondValue)
            return map
        }

        @JvmStatic
        fun r(name: String?, jsonObject: JSONObject?): JSONArray? {
            // A new empty JSONArray is built on every call and handed over as the third argument.
            return JsonUtils.getJSONArray(jsonObject, name, JSONArray())
        }

        @JvmStatic
        fun s(red: Int, green: Int, blue: Int, map: HashMap<String?, Int>, key: String?) {
            // Color.rgb packs the channels with alpha fixed at 255, so 255, 0, 0 stores
            // 0xFFFF0000; an existing entry for key is replaced.
            map.put(key, Color.rgb(red, green, blue))
        }

        @JvmStatic
        fun t(firstValue: Int, secondValue: Int, firstLabel: String?, secondLabel: String?, builder: StringBuilder) {
            // Each label precedes its value, so t(3, 4, "w=", " h=", sb) appends "w=3 h=4".
            builder.append(firstLabel)
            builder.append(firstValue)
            builder.append(secondLabel)
            builder.append(secondValue)
        }

        @JvmStatic
        fun u(style: Int, spannableStringBuilder: SpannableStringBuilder, start: Int, end: Int, flags: Int) {
            val styleSpan = StyleSpan(style)
            // setSpan throws IndexOutOfBoundsException if start or end lies outside the text or
            // end is before start.
            spannableStringBuilder.setSpan(styleSpan, start, end, flags)
        }

        @JvmStatic
        fun v(sharedPreferences: SharedPreferences, key: String?, value: String?) {
            val editor = sharedPreferences.edit()
            editor.putString(key, value)
            // apply() updates the in-memory values at once and writes to disk in the background,
            // reporting no failure to the caller.
            editor.apply()
        }

        @JvmStatic
        fun w(spannableStringBuilder: SpannableStringBuilder, start: Int, end: Int, flags: Int) {
            val underlineSpan = UnderlineSpan()
            spannableStringBuilder.setSpan(underlineSpan, start, end, flags)
        }

        @JvmStatic
        fun x(maxAdFormat: MaxAdFormat, sb: StringBuilder, suffix: String?) {
            // The format's label goes before suffix on the caller's builder; nothing is returned,
            // so the caller reads the builder.
            sb.append(maxAdFormat.label)
            sb.append(suffix)
        }

        @JvmStatic
        fun y(prefix: String, suffix: String?, target: o_2, tag: String?) {
            // tag is passed first and the joined prefix plus suffix second.
            target.a(tag, StringBuilder(prefix).append(suffix).toString())
        }

        @JvmStatic
        fun z(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?) {
            // Appends in argument order; null strings are written as null.
            builder.append(first)
            builder.append(second)
            builder.append(third)
            builder.append(fourth)
        }
    }
}
