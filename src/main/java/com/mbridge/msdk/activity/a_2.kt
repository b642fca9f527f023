/*
 * Stateless static helpers that each fold a short fixed sequence of calls into one call. They
 * concatenate message pieces and log or report them, build Compose vector paths, read a character
 * at a summed index, forward errors to listeners or parse-error lists, tag metric events, and
 * repeat "=" a given number of times. A few of them look up objects through c.n() or other
 * singletons, but none keeps any state of its own.
 */
package com.mbridge.msdk.activity

import android.widget.RelativeLayout
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import com.mbridge.msdk.foundation.controller.c
import com.mbridge.msdk.foundation.same.image.b_2
import com.mbridge.msdk.foundation.same.report.l
import com.mbridge.msdk.foundation.tools.q0
import com.mbridge.msdk.foundation.tools.v0
import com.mbridge.msdk.setting.g_2
import com.mbridge.msdk.setting.h
import com.moloco.sdk.acm.CountEvent
import com.moloco.sdk.acm.recorder.MetricsRecorder
import com.moloco.sdk.internal.client_metrics_data.d_2
import com.smaato.sdk.video.vast.parser.ParseError
import com.tradplus.ads.base.adapter.TPLoadAdapterListener
import com.tradplus.ads.base.common.TPError
import com.tradplus.ads.common.serialization.asm.MethodWriter
import com.tradplus.ads.common.serialization.parser.JSONLexerBase
import com.tradplus.ads.common.serialization.parser.JSONScanner
import com.tradplus.ads.common.util.CustomLogUtils
import com.tradplus.ads.common.util.LogUtil
import com.tradplus.ads.mgr.autoload.AutoLoadManager
import com.yandex.div.evaluable.Evaluable
import com.yandex.div.internal.Assert
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.CoroutineScope

object a_2 {
    @JvmStatic
    fun A(builder: StringBuilder, part1: String?, part2: String?, customLogUtils: CustomLogUtils, logLevel: CustomLogUtils.TradPlusLog) {
        val sb = builder.append(part1).append(part2)
        customLogUtils.log(logLevel, sb.toString())
    }

    @JvmStatic
    fun B(startX: Float, startY: Float, endX: Float, endY: Float): PathBuilder {
        val pb = PathBuilder()
        pb.moveTo(startX, startY)
        pb.lineTo(endX, endY)
        return pb
    }

    @JvmStatic
    fun C(builder: PathBuilder, firstX: Float, firstY: Float, secondX: Float, secondY: Float): List<PathNode> {
        builder.lineToRelative(firstX, firstY)
        builder.lineToRelative(secondX, secondY)
        builder.close()
        return builder.nodes
    }

    @JvmStatic
    fun D(prefix: String?, suffix: String?, tag: String?) {
        val combined = StringBuilder(prefix).append(suffix).toString()
        q0.a(tag, combined)
    }

    @JvmStatic
    fun a(baseIndex: Int, offset: Int, extra: Int, lexer: JSONLexerBase): Char {
        val index = baseIndex + offset + extra
        return lexer.charAt(index)
    }

    @JvmStatic
    fun b(baseIndex: Int, offset: Int, extra: Int, scanner: JSONScanner): Char {
        val index = baseIndex + offset + extra
        return scanner.charAt(index)
    }

    @JvmStatic
    fun c(dp: Float): Int {
        return v0.a(c.n().d(), dp)
    }

    @JvmStatic
    fun d(x: Float, y: Float): PathBuilder {
        val pb = PathBuilder()
        pb.moveTo(x, y)
        return pb
    }

    @JvmStatic
    fun e(startX: Float, startY: Float, dx: Float, dy: Float): PathBuilder {
        val pb = PathBuilder()
        pb.moveTo(startX, startY)
        pb.lineToRelative(dx, dy)
        return pb
    }

    @JvmStatic
    fun f(): b_2 {
        return b_2.a(c.n().d())
    }

    @JvmStatic
    fun g(message: String?): l {
        return l.b_2(message).a()
    }

    @JvmStatic
    fun h(settings: h): g_2 {
        return settings.d(c.n().b())
    }

    @JvmStatic
    fun i(builder: StringBuilder, part1: String?, part2: String?, logUtils: CustomLogUtils, logLevel: CustomLogUtils.TradPlusLog): AutoLoadManager {
        builder.append(part1).append(part2)
        logUtils.log(logLevel, builder.toString())
        return AutoLoadManager.getInstance()
    }

    @JvmStatic
    fun j(evaluable: Evaluable?, evaluableName: String, list: List<*>?, listName: String, index: Int): Any? {
        Intrinsics.checkNotNullParameter(evaluable, evaluableName)
        Intrinsics.checkNotNullParameter(list, listName)
        return list!![index]
    }

    @JvmStatic
    fun k(evaluable: Evaluable?, evaluableName: String, list: List<*>?, listName: String, other: List<*>): Any? {
        Intrinsics.checkNotNullParameter(evaluable, evaluableName)
        Intrinsics.checkNotNullParameter(list, listName)
        return other.last()
    }

    @JvmStatic
    fun l(count: Int): String {
        when {
            count < 0 -> throw IllegalArgumentException(android.support.v4.media.a_2.k(count, "count is negative: "))
            count == 0 -> return ""
            count == 1 -> return "="
            else -> {
                if (1 > Int.MAX_VALUE / count) {
                    throw OutOfMemoryError(
                        androidx.compose.animation.a_2.m(
                            count,
                            "Repeating 1 bytes String ",
                            " times will produce a String exceeding maximum size."
                        )
                    )
                }
                // Each "=" is one char, so a capacity of count avoids any regrowth.
                val sb = StringBuilder(count)
                var i = 0
                while (i < count) {
                    sb.append("=")
                    i += 1
                }
                return sb.toString()
            }
        }
    }

    @JvmStatic
    fun m(writer: MethodWriter, opcode: Int, className: String?, methodName: String?, descriptor: String?): StringBuilder {
        writer.visitMethodInsn(opcode, className, methodName, descriptor)
        return StringBuilder()
    }

    @JvmStatic
    fun n(exception: Throwable, listener: com.mbridge.msdk.video.bt.component.a_2, code: Any?, message: String?): StringBuilder {
        listener.a(code, exception.message)
        return StringBuilder(message)
    }

    @JvmStatic
    fun o(builder: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float): List<PathNode> {
        builder.lineTo(x1, y1)
        builder.lineTo(x2, y2)
        builder.close()
        return builder.nodes
    }

    @JvmStatic
    fun p(): CoroutineScope {
        val mainDispatcher = com.moloco.sdk.internal.scheduling.b_2.a().main
        return CoroutineScope(mainDispatcher)
    }

    @JvmStatic
    fun q(value: Long, prefix: String?, suffix: String?) {
        // The number sits between the two parts: "got ", 5 and " items" give "got 5 items".
        val message = StringBuilder(prefix).append(value).append(suffix).toString()
        Assert.fail(message)
    }

    @JvmStatic
    fun r(architecture: d_2, event: CountEvent, tag: String?, recorder: MetricsRecorder) {
        // The event is tagged under the key returned by architecture.c(), and only the tagged copy
        // is recorded.
        val tagged = event.withTag(architecture.c(), tag)
        recorder.recordCountEvent(tagged)
    }

    @JvmStatic
    fun s(exception: Exception, builder: StringBuilder, tag: String?) {
        builder.append(exception.message)
        q0.b(tag, builder.toString())
    }

    @JvmStatic
    fun t(view: String, hashCodeIndex: Int, params: RelativeLayout.LayoutParams, rule: Int) {
        val sub = view.substring(hashCodeIndex)
        val key = sub.hashCode()
        params.addRule(rule, key)
    }

    @JvmStatic
    fun u(message: String?, listener: TPLoadAdapterListener) {
        val error = TPError(message)
        listener.loadAdapterLoadFailed(error)
    }

    @JvmStatic
    fun v(prefix: String?, suffix: String?, tag: String?) {
        val msg = StringBuilder(prefix).append(suffix).toString()
        q0.b(tag, msg)
    }

    @JvmStatic
    fun w(messagePart: String?, tag: String?, exception: Throwable?) {
        val msg = StringBuilder(messagePart).append(exception).toString()
        q0.b(tag, msg)
    }

    @JvmStatic
    fun x(message: String?, builder: StringBuilder) {
        val msg = builder.append(message).toString()
        LogUtil.ownShow(msg)
    }

    @JvmStatic
    fun y(tag: String?, builder: StringBuilder, exception: Throwable) {
        builder.append(exception.message)
        q0.a(tag, builder.toString())
    }

    @JvmStatic
    fun z(message: String?, list: MutableList<ParseError>, input: String?, cause: Exception?) {
        val error = ParseError.buildFrom(input, Exception(message, cause))
        list.add(error)
    }
}
