/*
 * A single class serves as a one-argument function whose behaviour is fixed by the integer `kind`
 * given at construction. The companion object holds one shared instance per kind, 0 through 29,
 * and `invoke` dispatches on that number. Each branch either tests the argument's type and returns
 * a Boolean, or casts the argument and hands it to a converter or reads a property from it.
 * Type-test instances return false on a mismatched argument, whereas casting instances throw
 * ClassCastException when given the wrong type.
 */
package app.style.accessors

import app.log.ApiUtils
import checks.Extent
import checks.Preconditions2
import converters.StyleConverters
import kotlin.jvm.internal.Lambda
import runner.SafeRunner

// One shared function object for many style property accessors; `kind` selects the branch.
class StyleAccessor(arity: Int, @JvmField val kind: Int) : Lambda<Any?>(arity), Function1<Any, Any?> {
    /**
     * Every instance is built with arity 1 to match Function1, so the instances differ only in
     * `kind`. Several names share identical behaviour: isLengthA through isLengthD and isLengthE
     * all test for LengthValue, and convertLengthA through convertLengthD and convertLengthF all
     * call the same length converter.
     */
    companion object {
        /**
         * Despite its name, kind 0 casts to BackgroundLayer and calls the same converter as
         * convertBackgroundLayer (kind 27), so the two instances give equal results for equal
         * input.
         */
        @JvmField val unwrapFirstBox: StyleAccessor = StyleAccessor(1, 0)
        @JvmField val readHolderValue: StyleAccessor = StyleAccessor(1, 1)
        @JvmField val convertShapeStyle: StyleAccessor = StyleAccessor(1, 2)
        @JvmField val convertTransformSpec: StyleAccessor = StyleAccessor(1, 3)
        @JvmField val isLengthA: StyleAccessor = StyleAccessor(1, 4)
        @JvmField val convertLengthA: StyleAccessor = StyleAccessor(1, 5)
        @JvmField val isLengthB: StyleAccessor = StyleAccessor(1, 6)
        @JvmField val convertLengthB: StyleAccessor = StyleAccessor(1, 7)
        @JvmField val isLengthC: StyleAccessor = StyleAccessor(1, 8)
        @JvmField val convertLengthC: StyleAccessor = StyleAccessor(1, 9)
        @JvmField val isLengthD: StyleAccessor = StyleAccessor(1, 10)
        @JvmField val convertLengthD: StyleAccessor = StyleAccessor(1, 11)
        @JvmField val isRadialExtent: StyleAccessor = StyleAccessor(1, 12)
        @JvmField val parseRadialExtent: StyleAccessor = StyleAccessor(1, 13)
        @JvmField val radialExtentName: StyleAccessor = StyleAccessor(1, 14)
        @JvmField val isRadialExtentB: StyleAccessor = StyleAccessor(1, 15)
        @JvmField val radialExtentValue: StyleAccessor = StyleAccessor(1, 16)
        @JvmField val isColorValue: StyleAccessor = StyleAccessor(1, 17)
        @JvmField val convertColorValue: StyleAccessor = StyleAccessor(1, 18)
        @JvmField val isColorValueB: StyleAccessor = StyleAccessor(1, 19)
        @JvmField val convertColorValueB: StyleAccessor = StyleAccessor(1, 20)
        @JvmField val isGradientStop: StyleAccessor = StyleAccessor(1, 21)
        @JvmField val isBackgroundLayer: StyleAccessor = StyleAccessor(1, 22)
        @JvmField val isLengthE: StyleAccessor = StyleAccessor(1, 23)
        @JvmField val isSizeValue: StyleAccessor = StyleAccessor(1, 24)
        @JvmField val isTransformSpec: StyleAccessor = StyleAccessor(1, 25)
        @JvmField val convertGradientStop: StyleAccessor = StyleAccessor(1, 26)
        @JvmField val convertBackgroundLayer: StyleAccessor = StyleAccessor(1, 27)
        @JvmField val convertLengthF: StyleAccessor = StyleAccessor(1, 28)
        @JvmField val convertSizeValue: StyleAccessor = StyleAccessor(1, 29)
    }

    /**
     * The `when` compares `kind` against literal numbers 0 to 28. Any other value, including
     * negatives or anything above 29, falls into the final branch and is handled as
     * convertSizeValue.
     */
    override operator fun invoke(p1: Any): Any? {
        return when (kind) {
            0 /* unwrapFirstBox */ -> {
                val p = p1 as BackgroundLayer
                Preconditions2.convertBackgroundLayer(p)
            }
            1 /* readHolderValue */ -> {
                // The star projection means the holder's type argument is not checked, so `value`
                // comes back as Any? whatever the holder was declared to carry.
                val h = p1 as PropertyHolder<*>
                h.value
            }
            2 /* convertShapeStyle */ -> {
                val shape = p1 as ShapeStyle
                Preconditions2.convertShapeStyle(shape)
            }
            3 /* convertTransformSpec */ -> {
                // The spec is passed to ApiUtils.getTextValue, so the result is whatever that call
                // returns for a TransformSpec.
                val t = p1 as TransformSpec
                ApiUtils.getTextValue(t)
            }
            4 /* isLengthA */ -> {
                p1 is LengthValue
            }
            5 /* convertLengthA */ -> {
                val value = p1 as LengthValue
                StyleConverters.convertLength(value)
            }
            6 /* isLengthB */ -> {
                p1 is LengthValue
            }
            7 /* convertLengthB */ -> {
                val value = p1 as LengthValue
                StyleConverters.convertLength(value)
            }
            8 /* isLengthC */ -> {
                p1 is LengthValue
            }
            9 /* convertLengthC */ -> {
                val value = p1 as LengthValue
                StyleConverters.convertLength(value)
            }
            10 /* isLengthD */ -> {
                p1 is LengthValue
            }
            11 /* convertLengthD */ -> {
                val value = p1 as LengthValue
                StyleConverters.convertLength(value)
            }
            12 /* isRadialExtent */ -> {
                p1 is RadialExtent
            }
            13 /* parseRadialExtent */ -> {
                // The match below is exact and case-sensitive. For example, "nearest_corner"
                // yields NEAREST_CORNER, while "Nearest_Corner" or "nearest-corner" yields null
                // rather than an exception. A non-String argument still fails at this cast.
                val s = p1 as String
                when (s) {
                    "nearest_corner" -> RadialExtent.NEAREST_CORNER
                    "farthest_corner" -> RadialExtent.FARTHEST_CORNER
                    "nearest_side" -> RadialExtent.NEAREST_SIDE
                    "farthest_side" -> RadialExtent.FARTHEST_SIDE
                    else -> null
                }
            }
            14 /* radialExtentName */ -> {
                val e = p1 as RadialExtent
                // Kinds 14 and 16 are the same operation: both read the enum constant's `value`
                // property.
                e.value
            }
            15 /* isRadialExtentB */ -> {
                // Kind 15 repeats the test of kind 12, so either instance can be used as the
                // RadialExtent predicate.
                p1 is RadialExtent
            }
            16 /* radialExtentValue */ -> {
                val e = p1 as RadialExtent
                e.value
            }
            17 /* isColorValue */ -> {
                p1 is ColorValue
            }
            18 /* convertColorValue */ -> {
                val cv = p1 as ColorValue
                // Kinds 18 and 20 both delegate to Extent.convertColorValue and so return the same
                // result for the same ColorValue.
                Extent.convertColorValue(cv)
            }
            19 /* isColorValueB */ -> {
                p1 is ColorValue
            }
            20 /* convertColorValueB */ -> {
                val cv = p1 as ColorValue
                Extent.convertColorValue(cv)
            }
            21 /* isGradientStop */ -> {
                p1 is GradientStop
            }
            22 /* isBackgroundLayer */ -> {
                p1 is BackgroundLayer
            }
            23 /* isLengthE */ -> {
                p1 is LengthValue
            }
            24 /* isSizeValue */ -> {
                p1 is SizeValue
            }
            25 /* isTransformSpec */ -> {
                p1 is TransformSpec
            }
            26 /* convertGradientStop */ -> {
                val g = p1 as GradientStop
                // Gradient stops are converted through StyleConverters, the same helper object
                // used for lengths.
                StyleConverters.convertGradientStop(g)
            }
            27 /* convertBackgroundLayer */ -> {
                val layer = p1 as BackgroundLayer
                Preconditions2.convertBackgroundLayer(layer)
            }
            28 /* convertLengthF */ -> {
                val value = p1 as LengthValue
                StyleConverters.convertLength(value)
            }
            else /* 29 convertSizeValue */ -> {
                // The cast here also runs for any unmatched kind, so an instance built with an
                // unexpected number throws ClassCastException unless it is given a SizeValue.
                val value = p1 as SizeValue
                // Size values are converted by SafeRunner, unlike lengths and gradient stops,
                // which go through StyleConverters.
                SafeRunner.convertSizeValue(value)
            }
        }
    }
}
