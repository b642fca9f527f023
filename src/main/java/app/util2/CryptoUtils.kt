/*
 * Gathers static helpers callable from Java. They cover FIPS checks driven by the
 * FipsSettings.onlyFips flag, mapping codes to numbers, null-checked list access, StringBuilder
 * joins, adding spacer views and forwarding log lines. The FIPS checks read the shared flag on
 * each call.
 */
package app.util2

import android.widget.LinearLayout
import android.widget.Space
import fips.FipsSettings
import kotlin.jvm.internal.Intrinsics

object CryptoUtils {
    @JvmStatic
    fun isFipsDisabled(value: Int): Boolean {
        // The argument is ignored; the result is true only while onlyFips is off.
        return !FipsSettings.onlyFips.get()
    }

    @JvmStatic
    fun isConscryptFipsBuild(value: Int): Boolean {
        // With onlyFips off this returns true without checking. With it on, Conscrypt is reached
        // by reflection, so no compile-time dependency is needed. Any failure, such as a missing
        // class or method, is logged and gives false.
        if (FipsSettings.onlyFips.get()) {
            try {
                val method = Class.forName("org.conscrypt.Conscrypt").getMethod("isBoringSslFIPSBuild")
                return (method.invoke(null)) as Boolean
            } catch (e: Exception) {
                FipsSettings.logger.info("Conscrypt is not available or does not support checking for FIPS build.")
                return false
            }
        }
        return true
    }

    @JvmStatic
    fun toSignValue(value: Int): Int {
        // Maps 1 to 1 and 2 to -1; any other value throws NullPointerException.
        if (value != 1) {
            if (value == 2) return -1
        } else {
            return 1
        }
        throw NullPointerException()
    }

    @JvmStatic
    fun toLevel(value: Int): Int {
        // Returns 1, 2, 3 or 4 unchanged; any other value throws NullPointerException.
        if (value != 1) {
            if (value != 2) {
                if (value != 3) {
                    if (value == 4) {
                        return 4
                    }
                    throw NullPointerException()
                }
            } else {
                return 2
            }
        } else {
            return 1
        }
        return 3
    }

    @JvmStatic
    fun getListElement(index: Int, listName: String, valueName: String, list: List<*>?): Any {
        // A null list throws with listName and a bad index throws IndexOutOfBoundsException. A
        // null element throws with valueName.
        Intrinsics.checkNotNullParameter(list, listName)
        val element = list!!.get(index)
        Intrinsics.checkNotNull(element, valueName)
        return element!!
    }

    @JvmStatic
    fun appendFields(first: Int, second: Int, prefix: String, separator: String, builder: StringBuilder): String? {
        // The given builder keeps the appended text and all of its content is returned. For
        // example, an empty builder with prefix w=, 3, separator x and 4 gives w=3x4.
        builder.append(prefix)
        builder.append(first)
        builder.append(separator)
        builder.append(second)
        return builder.toString()
    }

    @JvmStatic
    fun concatBuilder(prefix: String, builder: StringBuilder): String? {
        // Builds a new string and leaves the given builder unchanged.
        return StringBuilder(prefix).append(builder).toString()
    }

    @JvmStatic
    fun addSpacerView(width: Int, height: Int, weight: Float, layout: sg.bigo.ads.ad.interstitial.e.b.a_2, space: Space) {
        // LinearLayout params carry the width, height and a weight that shares out the layout's
        // spare space.
        layout.addView(space, LinearLayout.LayoutParams(width, height, weight))
    }

    @JvmStatic
    fun logWarning(first: Int, second: Int, suffix: String, prefix: String, tag: String) {
        sg.bigo.ads.common.t.a_2.a(first, second, tag, prefix + suffix)
    }

    @JvmStatic
    fun logWithBuilder(first: Int, second: Int, text: String, tag: String, builder: StringBuilder) {
        builder.append(text)
        sg.bigo.ads.common.t.a_2.a(first, second, tag, builder.toString())
    }
}
