/*
 * Packs several unrelated roles into one class, chosen by the constructor and recorded in mode: a
 * handler-thread executor, a chunked append-only list, a parsed HTTP status line, a path
 * formatter, a scheme/host/port formatter and a builder for SqlResult. All roles share the untyped
 * fields first and second and the integer count. Each role reads those fields with its own casts,
 * so a method works only on an instance whose fields hold the types it expects. toString picks its
 * rendering from mode, and parseStatusLine turns raw status text into mode-1 instances.
 */
package app.bridge

import android.os.Handler
import android.os.HandlerThread
import app.flow.FlowHolder
import app.http.HttpVersion
import app.functions.Predicate
import app.json.MarkerValue
import app.schema.KindConstants
import app.sql.SqlResult
import app.dispatch.Dispatcher2
import app.worker.EntryState
import app.worker.Interceptor2
import java.net.ProtocolException
import java.util.ArrayList
import java.util.HashSet
import kotlinx.serialization.descriptors.SerialDescriptor

public class MultiModeHolder : Interceptor2 {
    /**
     * Chooses the rendering in toString; the constructors set it to 0, 1 or 2, or to whatever
     * value the caller passes in.
     */
    val mode: Int
    /**
     * Meaning depends on the role: HandlerThread priority for start, HTTP status code, next free
     * slot in the tail chunk, port for mode 4, the last index toPath visits, or the third
     * SqlResult argument.
     */
    var count: Int = 0
    /**
     * Holds the head chunk, the HandlerThread, the HTTP version, the scheme or the path elements,
     * depending on role; second holds the tail chunk, the Handler, the reason phrase, the host or
     * the per-element indices.
     */
    var first: Any? = null
    var second: Any? = null

    public constructor(runner: CloseGuardedRunner, pending: PangleAdLoadCallback) {
        this.mode = 0
        this.second = runner
        this.count = 0
        this.first = pending
    }

    /**
     * Starts an empty chunk list: first and second point to the same five-slot array, and count
     * starts at 0. first stays on the head while append moves second to the tail.
     */
    public constructor() {
        this.mode = 2
        val slots = arrayOfNulls<Any?>(5)
        this.first = slots
        this.second = slots
    }

    public constructor(version: HttpVersion, code: Int, reason: String) {
        this.mode = 1
        this.first = version
        this.count = code
        this.second = reason
    }

    /**
     * Sets only mode and leaves the other fields at their defaults, so a role's data must be
     * assigned before methods such as toPath can run.
     */
    public constructor(mode: Int, unused: Byte) {
        this.mode = mode
    }

    public constructor(count: Int, mode: Int) {
        this.mode = mode
        this.count = count
        // Mode 7 keeps first and second null; for any other mode they start as an empty HashSet
        // and an empty ArrayList.
        when (mode) {
            7 -> { }
            else -> {
                this.first = HashSet<Any?>()
                this.second = ArrayList<Any?>()
            }
        }
    }

    /**
     * Needs start to have run, because the Handler lives in second; after stop, second is null and
     * the cast fails.
     */
    override fun execute(entry: EntryState, runnable: Runnable) {
        (this.second as Handler).post(runnable)
    }

    /**
     * The thread is named Sqflite and uses count as its priority; it is started before the Handler
     * is built because its looper only exists once the thread runs.
     */
    override fun start() {
        val thread = HandlerThread("Sqflite", this.count)
        this.first = thread
        thread.start()
        this.second = Handler((this.first as HandlerThread).looper)
    }

    /**
     * Quits the looper and clears both fields; calling it before start, or a second time, does
     * nothing because first is then null.
     */
    override fun stop() {
        val thread = this.first as HandlerThread?
        if (thread != null) {
            thread.quit()
            this.first = null
            this.second = null
        }
    }

    // Chunks hold four values; slot 4 links to the next chunk.
    public fun append(o: Any) {
        var index = this.count
        // Example: after four appends count is 4, so the fifth value allocates a new chunk, links
        // it from the old tail's slot 4, is stored at index 0 and leaves count at 1.
        if (index == 4) {
            val slots = arrayOfNulls<Any?>(5)
            (this.second as Array<Any?>)[4] = slots
            this.second = slots
            index = 0
        }
        (this.second as Array<Any?>)[index] = o
        this.count = index + 1
    }

    public fun build(): SqlResult {
        val missingProperties = StringBuilder()
        if (missingProperties.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missingProperties.toString())
        }
        // Requires first to hold a String and second a Long or null; otherwise the casts throw.
        return SqlResult(this.first as String, this.second as Long?, this.count)
    }

    /**
     * Walks the chunks from the head held in first, stopping inside a chunk at the first empty
     * slot and following slot 4 to the next chunk. It returns as soon as the predicate accepts a
     * value, and a null head means nothing is tested.
     */
    public fun containsMatch(predicate: Predicate) {
        var slots = this.first as Array<Any?>?
        while (slots != null) {
            for (i in 0 until 4) {
                val o = slots[i] ?: break
                if (predicate.test(o)) {
                    return
                }
            }
            slots = slots[4] as Array<Any?>?
        }
    }

    /**
     * Renders entries 0 through count as a path starting with $. List descriptors add [index]
     * unless the index is -1, other descriptors add .name for a non-negative index,
     * MarkerValue.instance adds nothing and any other object adds ['object']. Example: a class
     * descriptor at index 1 whose element 1 is named b, then a list descriptor at index 2, gives
     * $.b[2].
     */
    public fun toPath(): String {
        val builder = StringBuilder("\$")
        val limit = this.count + 1
        for (i in 0 until limit) {
            val o = (this.first as Array<Any?>)[i]
            if (o is SerialDescriptor) {
                val descriptor = o
                if (descriptor.kind == KindConstants.list) {
                    if ((this.second as IntArray)[i] != -1) {
                        builder.append("[")
                        builder.append((this.second as IntArray)[i])
                        builder.append("]")
                    }
                } else {
                    val index = (this.second as IntArray)[i]
                    if (index >= 0) {
                        builder.append(".")
                        builder.append(descriptor.getElementName(index))
                    }
                }
            } else if (o !== MarkerValue.instance) {
                builder.append("['")
                builder.append(o)
                builder.append("']")
            }
        }
        return builder.toString()
    }

    public fun createFlow(): FlowHolder {
        return FlowHolder(this, Dispatcher2.instance, false, 6)
    }

    override fun toString(): String {
        return when (this.mode) {
            1 -> {
                val builder = StringBuilder()
                // Any version other than HTTP_1_0 prints as HTTP/1.1, and the reason phrase is
                // appended after a space only when it is non-null.
                builder.append(if (this.first === HttpVersion.HTTP_1_0) "HTTP/1.0" else "HTTP/1.1")
                builder.append(' ')
                builder.append(this.count)
                val phrase = this.second as String?
                if (phrase != null) {
                    builder.append(' ')
                    builder.append(phrase)
                }
                builder.toString()
            }
            3 -> this.toPath()
            4 -> {
                val builder = StringBuilder()
                val scheme = this.first as String
                builder.append(scheme)
                builder.append("://")
                val host = this.second as String
                // A host containing a colon, such as ::1, is wrapped in brackets so that the port
                // separator stays unambiguous.
                if (host.indexOf(':').toInt() != -1) {
                    builder.append('[')
                    builder.append(host)
                    builder.append(']')
                } else {
                    builder.append(host)
                }
                var port = this.count
                if (port == -1) {
                    port = when (scheme) {
                        "http" -> 80
                        "https" -> 443
                        else -> -1
                    }
                }
                val defaultPort = when (scheme) {
                    "http" -> 80
                    "https" -> 443
                    else -> -1
                }
                if (port != defaultPort) {
                    builder.append(':')
                    builder.append(port)
                }
                builder.toString()
            }
            else -> super.toString()
        }
    }

    public companion object {
        // Parses an "HTTP/1.x" or "ICY" status line.
        @Throws(ProtocolException::class)
        public fun parseStatusLine(s: String): MultiModeHolder {
            // ICY lines carry no version digit, so they count as HTTP_1_0 and the code starts at
            // index 4.
            val startsWith = s.startsWith("HTTP/1.")
            var version = HttpVersion.HTTP_1_0
            val i: Int
            if (!startsWith) {
                if (!s.startsWith("ICY ")) {
                    throw ProtocolException("Unexpected status line: $s")
                }
                i = 4
            } else {
                // For HTTP/1.x the version digit sits at index 7 and index 8 must be a space; 0
                // keeps HTTP_1_0, 1 selects HTTP_1_1 and any other digit is rejected.
                if (s.length < 9 || s.get(8) != ' ') {
                    throw ProtocolException("Unexpected status line: $s")
                }
                val statusDigit = s.get(7) - '0'
                if (statusDigit != 0) {
                    if (statusDigit != 1) {
                        throw ProtocolException("Unexpected status line: $s")
                    }
                    version = HttpVersion.HTTP_1_1
                }
                i = 9
            }
            // Exactly three characters after the prefix form the code; a NumberFormatException is
            // rethrown as ProtocolException so that callers see a single error type.
            if (s.length < i + 3) {
                throw ProtocolException("Unexpected status line: $s")
            }
            val parseInt: Int
            try {
                parseInt = s.substring(i, i + 3).toInt()
            } catch (e: NumberFormatException) {
                throw ProtocolException("Unexpected status line: $s")
            }
            val reason: String
            // Text after the code must begin with a space, and the rest becomes the reason; a line
            // that ends at the code gets an empty reason. Example: HTTP/1.1 404 Not Found yields
            // HTTP_1_1, 404 and Not Found, while ICY 200 yields HTTP_1_0, 200 and an empty reason.
            if (s.length > i + 3) {
                if (s.get(i + 3) != ' ') {
                    throw ProtocolException("Unexpected status line: $s")
                }
                reason = s.substring(i + 4)
            } else {
                reason = ""
            }
            return MultiModeHolder(version, parseInt, reason)
        }
    }
}
