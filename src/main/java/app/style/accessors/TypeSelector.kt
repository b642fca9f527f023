/*
 * Holds lambdas that pair a type test on Any with an accessor for that type: a caller checks a
 * value with an is-lambda, then passes the narrowed value to the matching to-lambda. Accessors
 * delegate to SafeRunner, TextLookup and Preconditions2, except range bounds, which are read
 * straight from bound. The object itself keeps no state.
 */
package app.style.accessors

import app.log.ApiUtils
import checks.Preconditions2
import safety.SafeRunner
import text.TextLookup

// Type checks and value accessors for the style variants.
object TypeSelector {

    val isCategory = { it: Any -> it is Category }
    val isRange = { it: Any -> it is Range }
    val isSpan = { it: Any -> it is Span }
    /**
     * Same Category check as isCategory, so the B and C variants accept exactly the same values.
     */
    val isCategoryB = { it: Any -> it is Category }
    val isCategoryC = { it: Any -> it is Category }
    val toCategoryKey = { v: Category -> SafeRunner.key(v) }
    val toRangeBound = { v: Range -> v.bound }
    val toSpanText = { v: Span -> TextLookup.spanText(v) }
    val toCategoryKeyB = { v: Category -> SafeRunner.key(v) }
    val toCategoryKeyC = { v: Category -> SafeRunner.key(v) }

    val toNodeText = { v: ElementModel -> TextLookup.nodeText(v) }
    val toPageSpan = { v: Assets -> Preconditions2.pageSpan(v) }
    val toRowIndex = { v: RowItem -> Preconditions2.rowIndex(v) }
    val toLabel = { v: StyleConfig -> ApiUtils.getTextValue(v) }
    val isNode = { it: Any -> it is ElementModel }
    val isPage = { it: Any -> it is Assets }
    val isLabel = { it: Any -> it is StyleConfig }

    /**
     * This group repeats lambdas from the groups above under suffixed names; each one tests or
     * reads the same type through the same delegate as its earlier match.
     */
    val isCategoryD = { it: Any -> it is Category }
    val isRangeB = { it: Any -> it is Range }
    val isSpanB = { it: Any -> it is Span }
    val isCategoryE = { it: Any -> it is Category }
    val isCategoryF = { it: Any -> it is Category }
    val toCategoryKeyD = { v: Category -> SafeRunner.key(v) }
    val toRangeBoundB = { v: Range -> v.bound }
    val toSpanTextB = { v: Span -> TextLookup.spanText(v) }
    val toCategoryKeyE = { v: Category -> SafeRunner.key(v) }
    val toCategoryKeyF = { v: Category -> SafeRunner.key(v) }
    val toNodeTextB = { v: ElementModel -> TextLookup.nodeText(v) }
    val toPageSpanB = { v: Assets -> Preconditions2.pageSpan(v) }
    val toRowIndexB = { v: RowItem -> Preconditions2.rowIndex(v) }
}
