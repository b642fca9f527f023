/*
 * Wraps a single delegate object and implements many unrelated interfaces by casting that delegate
 * to whatever type each method needs and forwarding the call to it; kind chooses the branch where
 * one method name serves several interfaces (onSuccess, onApplyWindowInsets, the one-argument
 * apply). The delegate type and the methods called must match, since each method casts without
 * checking and a mismatch throws ClassCastException at the cast. Beyond plain forwarding, it turns
 * stored protobuf records (targets, write batches, maybe-documents, index field lists) into local
 * model objects and assembles an OkHttp Response from Cronet results awaited on futures. Its only
 * state is the two constructor values, which never change.
 */
package app.bridge3

import android.util.Log
import android.util.Pair
import android.view.View

import androidx.core.util.ObjectsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.google.ads.mediation.facebook.rtb.FacebookRtbNativeAd
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.extractor.mkv.EbmlProcessor
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.protobuf.ByteString
import com.google.protobuf.Timestamp

import java.io.IOException
import java.net.ProtocolException
import java.util.Collections
import java.util.concurrent.ExecutionException

import checks.NullChecks

import collect.FixedSet
import collect.IterableHelper

import concurrent.Asserts
import concurrent.ResultCallback
import concurrent.SettableResult

import core.DocQuery
import core.ListenTarget

import crash.CrashController

import cronet.CallFutures
import cronet.CronetEngineCall
import cronet.ReadListener
import cronet.ResponseConverter

import decoded.ParamsDecoding

import decoding.Decoder
import decoding.DecoderFactory
import decoding.DecoderRegistry

import disposables.Cancelable

import enums.IntEnums

import flow.CombineLatestOperator
import flow.LinkedObserver

import functions.Combiner
import functions.Mapper
import functions.PairReceiver
import functions.Receiver

import futures.FutureUtil

import handlers.MultiHandler

import holders.ValueHolder

import hooks.Callbacks

import indexproto.FieldOrderProto
import indexproto.IndexFieldProto
import indexproto.IndexProto

import local.IndexMigrator
import local.IndexStore
import local.OverlayMigration
import local.TargetPurpose
import local.TargetRecord

import localproto.MaybeDocProto
import localproto.TargetProto
import localproto.WriteBatchProto

import memory.ParentIndex

import model.Dispatcher2
import model.DocRecord
import model.FieldData
import model.IndexDefinition
import model.IndexPosition
import model.IndexSegment
import model.SegmentPath

import mutation.ChangeSet

import observers.ForwardingObserver
import observers.ZipOperator

import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

import okio.Okio
import okio.Source

import org.chromium.net.UrlRequest
import org.chromium.net.UrlResponseInfo

import params.ParamsBuilder
import params.ValuesBuilder
import params.decodeComponent
import params.encodeComponent

import reactive.ItemEmitter
import reactive.MaybeListener

import remote.WireSerializer

import settings.AppSettings

import single.MapOperator

import slots.HandleSlots

import sorted.SortedDocMap

import app.tasks.MultiTaskRunnable

import text.SplitResult

import transport.FieldHolder

import values.DecodedValues

import wire.CaseText
import wire.FieldTransformProto
import wire.WriteProto

/**
 * Adapts simple operations that delegate to another object; [kind] selects the behaviour
 * where several interfaces share a method.
 */
class DelegatingAdapter(val delegate: Any, val kind: Int) :
    DecoderFactory,
    ValuesBuilder,
    Mapper<Any?, Any?>,
    MediaViewListener,
    Callbacks,
    EbmlProcessor,
    SuccessContinuation<Any?, Any?>,
    IndexStore,
    OverlayMigration,
    MaybeListener<Any?>,
    ResultCallback<Any?>,
    OnApplyWindowInsetsListener,
    Combiner<Any?, Any?, Any?>,
    Receiver<Any?> {

    companion object {
        /**
         * Builds one IndexSegment per index field, keeping field order: a mode matching 2 gives
         * kind 3 whatever the order says, otherwise ASCENDING gives 1 and any other order gives 2.
         * For example, fields [a ascending, b descending, c with mode 2] produce kinds [1, 2, 3].
         */
        @JvmStatic
        fun buildSortOrders(index: IndexProto): ArrayList<IndexSegment> {
            val list = ArrayList<IndexSegment>()
            for (field: IndexFieldProto in index.getFieldsList() as List<IndexFieldProto>) {
                val path: Dispatcher2 =
                    Dispatcher2.fromText(field.fieldPath())
                val mode = field.mode()
                val segmentKind =
                    if (IntEnums.matches(mode, 2)) 3
                    else if (field.order() == FieldOrderProto.ASCENDING) 1
                    else 2

                list.add(IndexSegment(segmentKind, path))
            }
            return list
        }
    }

    /**
     * Kind 1 pairs with the ParamsBuilder delegate that getValues, putValues, entries and names
     * cast to.
     */
    constructor(encodedParametersBuilder: ParamsBuilder) : this(encodedParametersBuilder, 1)
    /**
     * Kind 9 gets a fresh ParentIndex(4), which addKey and getSetValues cast to; every other kind
     * gets a MultiHandler(22), which newDecoder casts to.
     */
    constructor(kind0: Int) : this(if (kind0 == 9) ParentIndex(4) else MultiHandler(22), kind0)
    /**
     * The request argument is not stored; only the exchange is kept, with kind 15, and
     * buildResponse reads the request back from the exchange.
     */
    constructor(request: UrlRequest, exchange: FieldHolder) : this(exchange, 15)

    private fun discard(value: Any?) {
    }

    /**
     * A null settings value logs a warning and sends nothing; otherwise the ValueHolder delegate
     * must hold a CrashController, which starts sending, sends its reports on the background
     * worker's executor and then completes reportsSent. Both paths return a task that has already
     * completed with a null result.
     */
    override fun then(settings: Any?): Task<Any?> {
        val task: Task<Any?>
        if ((settings as AppSettings?) == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            task = Tasks.forResult(null)
        } else {
            val holder = delegate as ValueHolder
            CrashController.beginSend(holder.value as CrashController)
            val controller = holder.value as CrashController
            controller.reportCoordinator.sendReports(controller.backgroundWorker.executor, null)
            // trySetResult does not throw when reportsSent was already completed, so this call may
            // run more than once.
            controller.reportsSent.trySetResult(null)
            task = Tasks.forResult(null)
        }
        return task
    }

    /**
     * The name is encoded with the false flag before the lookup, and each stored value is decoded
     * with plus read as space; a name with no entry returns null rather than an empty list.
     */
    override fun getValues(name: String): List<String>? {
        val key = encodeComponent(name, false)
        return (delegate as ParamsBuilder).getValues(key)?.map { decodeComponent(it, plusIsSpace = true) }
    }

    /**
     * Values are encoded with the true flag while the name uses false, so the map holds encoded
     * forms that getValues decodes again.
     */
    override fun putValues(name: String, values: Iterable<String>) {
        val key = encodeComponent(name, false)
        val encoded = values.map { encodeComponent(it, true) }
        (delegate as ParamsBuilder).putValues(key, encoded)
    }

    /**
     * Entries come from the decoded view of the builder, not from the raw encoded map that names
     * reads.
     */
    override fun entries() =
        (ParamsDecoding.decodedView(delegate as ParamsBuilder) as DecodedValues).entries()

    /**
     * Keys are decoded one by one and collected into a set, so two raw keys that decode to the
     * same text yield a single name.
     */
    override fun names() =
        ((delegate as ParamsBuilder).paramsMap as Map<String, *>).keys.map { decodeComponent(it) }.toSet()

    override fun getDefaultName(): String? {
        return null
    }

    /**
     * Only video completion reaches the ad's listener; when that listener field c is null nothing
     * happens, and the other MediaView callbacks below do nothing.
     */
    override fun onComplete(view: MediaView?) {
        (delegate as FacebookRtbNativeAd).c?.onVideoComplete()
    }

    override fun onPlay(view: MediaView?) {}
    override fun onPause(view: MediaView?) {}

    override fun onEnterFullscreen(view: MediaView?) {}

    override fun onFullscreenBackground(view: MediaView?) {}
    override fun onFullscreenForeground(view: MediaView?) {}
    override fun onExitFullscreen(view: MediaView?) {}
    override fun onVolumeChange(view: MediaView?, volume: Float) {}


    /* MatroskaExtractor processor */

    override fun getElementType(id: Int): Int = (delegate as MatroskaExtractor).getElementType(id)

    /**
     * Each EbmlProcessor method forwards its arguments unchanged to the MatroskaExtractor
     * delegate, so any ParserException or IOException comes straight from the extractor.
     */
    override fun isLevel1Element(id: Int) =
        (delegate as MatroskaExtractor).isLevel1Element(id)

    @Throws(ParserException::class)
    override fun startMasterElement(id: Int, contentPosition: Long, contentSize: Long) {
        (delegate as MatroskaExtractor).startMasterElement(id, contentPosition, contentSize)
    }

    @Throws(ParserException::class)
    override fun endMasterElement(id: Int) {
        (delegate as MatroskaExtractor).endMasterElement(id)
    }

    @Throws(ParserException::class)
    override fun floatElement(id: Int, value: Double) {
        (delegate as MatroskaExtractor).floatElement(id, value)
    }

    @Throws(ParserException::class)
    override fun stringElement(id: Int, value: String) {
        (delegate as MatroskaExtractor).stringElement(id, value)
    }

    @Throws(IOException::class)
    override fun binaryElement(
        elementId: Int, contentsSize: Int, input: ExtractorInput
    ) {
        (delegate as MatroskaExtractor).binaryElement(elementId, contentsSize, input)
    }

    @Throws(ParserException::class)
    override fun integerElement(id: Int, value: Long) {
        (delegate as MatroskaExtractor).integerElement(id, value)
    }

    /**
     * Most IndexStore members are fixed stubs (NONE, a count of 1, null or empty results, no-op
     * callbacks); only addKey and getSetValues use the ParentIndex delegate.
     */
    override fun getTypeFor(key: ListenTarget): IndexPosition = IndexPosition.NONE
    override fun getDefaultCount(key: ListenTarget): Int = 1


    override fun addKey(path: SegmentPath) {
        (delegate as ParentIndex).add(path)
    }

    override fun onEvent(definition: IndexDefinition) {
    }

    override fun onEntry(s: String, position: IndexPosition) {
    }

    override fun onKeyLoaded(definition: IndexDefinition) {
    }

    override fun onResult(documents: SortedDocMap) {}

    override fun onRemove(key: ListenTarget) {}
    override fun clear() {}
    override fun getDefaultValue(s: String): IndexPosition = IndexPosition.NONE
    override fun getPathsFor(key: ListenTarget): List<SegmentPath>? = null
    override fun getEmptyValues(): Collection<IndexDefinition> = Collections.emptyList()
    /**
     * The stored set is copied into a new list, so callers cannot change the index through the
     * result; a key with no set gives an empty list.
     */
    override fun getSetValues(keyString: String): List<SegmentPath> {
        val set = (delegate as ParentIndex).parents.get(keyString) as HashSet<SegmentPath>?
        return if (set != null) ArrayList(set) else Collections.emptyList()
    }

    override fun start() = Unit

    /**
     * The registry argument is ignored; the decoder always wraps the MultiHandler delegate.
     */
    override fun newDecoder(registry: DecoderRegistry): Decoder = DelegatingDecoder(delegate as MultiHandler)

    /**
     * Hands the incoming Cancelable to HandleSlots.assign for the LinkedObserver delegate; a null
     * value is passed on unchanged.
     */
    override fun accept(value: Any?) {
        HandleSlots.assign(delegate as LinkedObserver, value as Cancelable?)
    }

    /**
     * Both arguments reach the PairReceiver, and first is returned unchanged, so the combined
     * result is simply the first input.
     */
    override fun apply(first: Any?, second: Any?): Any? {
        (delegate as PairReceiver).accept(first, second as ItemEmitter?)
        return first
    }

    override fun onSubscribe(d: Cancelable) {
        HandleSlots.attach(delegate as ForwardingObserver, d)
    }

    /**
     * Only kind 11 forwards the value downstream; every other kind drops it. onError and
     * onComplete below forward whatever the kind is.
     */
    override fun onSuccess(t: Any?) {
        when (kind) {
            11 -> {
                (delegate as ForwardingObserver).downstream.onSuccess(t)
            }
            else -> {
            }
        }
    }

    override fun onError(e: Throwable) {
        (delegate as ForwardingObserver).downstream.onError(e)
    }

    override fun onComplete() {
        (delegate as ForwardingObserver).downstream.onComplete()
    }

    /**
     * The failure is recorded on the source before any read is failed, so it is kept even when no
     * read is queued. poll removes at most the oldest pending read, so any later queued reads are
     * not failed here.
     */
    override fun onFailure(t: Throwable) {
        val source = (delegate as ReadListener).source
        source.failure.set(t)
        val pair = source.pendingReads.poll() as Pair<*, *>?
        if (pair != null) {
            (pair.second as SettableResult).setFailure(t)
        }
    }

    /**
     * Kind 18 treats the delegate as an AppBarLayout; any other kind treats it as a
     * CollapsingToolbarLayout.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            18 -> {
                val appBar = delegate as AppBarLayout
                // Insets are only kept while the layout fits system windows
                val newInsets = if (ViewCompat.getFitsSystemWindows(appBar)) insets else null
                // The stored insets are replaced, and a layout requested, only when they differ,
                // so repeated identical dispatches cost nothing.
                if (!ObjectsCompat.equals(appBar.lastInsets, newInsets)) {
                    appBar.lastInsets = newInsets
                    // Drawing is turned on only when a status bar foreground exists and the top
                    // inset is positive.
                    appBar.setWillNotDraw(!(appBar.statusBarForeground != null && appBar.topInset > 0))
                    appBar.requestLayout()
                }
                // The app bar returns the insets unconsumed so its children still get them, while
                // the toolbar branch below consumes the system window insets.
                return insets
            }
            else -> {
                val toolbarLayout = delegate as CollapsingToolbarLayout
                val newInsets = if (ViewCompat.getFitsSystemWindows(toolbarLayout)) insets else null
                if (!ObjectsCompat.equals(toolbarLayout.lastInsets, newInsets)) {
                    toolbarLayout.lastInsets = newInsets
                    toolbarLayout.requestLayout()
                }
                return insets.consumeSystemWindowInsets()
            }
        }
    }

    /**
     * Rebuilds a listen TargetRecord from its stored proto: the id, both versions, the resume
     * token and the sequence number are copied, and the target type decides how the key is
     * rebuilt.
     */
    fun toQueryData(target: TargetProto): TargetRecord {
        val targetId = target.targetId()
        val snapshotVersion = WireSerializer.decodeVersion(target.snapshotVersion())
        val limboFreeVersion = WireSerializer.decodeVersion(target.lastLimboFreeVersion())
        val resumeToken: ByteString = target.resumeToken()
        val sequenceNumber = target.sequenceNumber()
        // Ordinal 0 is a query target and 1 a documents target; any other ordinal throws the
        // exception made by Asserts.fail.
        val key: ListenTarget = when (target.targetType().ordinal) {
            0 -> {
                val query = target.query()
                WireSerializer.decodeQuery(query.parent(), query.structuredQuery())
            }
            1 -> {
                val docs = target.documents()
                val count = docs.documentCount()
                // A documents target must name exactly one document; a count of 0 or 2 fails the
                // check.
                Asserts.check(
                    count == 1,
                    "DocumentsTarget contained other than 1 document %d",
                    count
                )
                val docPath = SegmentPath.parse(
                    docs.document()
                )
                Asserts.check(WireSerializer.isValidName(docPath), "Tried to deserialize invalid key %s", docPath)
                // A name of exactly four segments maps to the empty path; any other valid name is
                // converted by WireSerializer.localPath.
                val localPath = if (docPath.segments.size == 4) SegmentPath.EMPTY else WireSerializer.localPath(docPath)
                DocQuery(localPath, null).toTarget()
            }
            else -> {
                throw Asserts.fail("Unknown targetType %d", target.targetType())
            }
        }
        // The purpose is always LISTEN and the last argument is always null, whatever was stored.
        return TargetRecord(key, targetId, sequenceNumber, TargetPurpose.LISTEN, snapshotVersion, limboFreeVersion, resumeToken, null)
    }

    /**
     * Rebuilds a ChangeSet: the id and local write time are copied, base writes are decoded in
     * order, and each transform write is merged into the write before it.
     */
    fun toMutationBatch(batch: WriteBatchProto): ChangeSet {
        val batchId = batch.batchId()
        val localWriteTime: Timestamp = batch.localWriteTime()
        val serializer = delegate as WireSerializer
        val writeTime = com.google.firebase.Timestamp(localWriteTime.seconds, localWriteTime.nanos)
        val baseCount = batch.baseWritesCount()
        val baseMutations = ArrayList<Any?>(baseCount)
        for (i in 0 until baseCount) {
            baseMutations.add(serializer.decodeMutation(batch.baseWrite(i)))
        }
        val mutations = ArrayList<Any?>(batch.writesCount())

        var i = 0
        while (i < batch.writesCount()) {
            val write = batch.write(i)
            val next = i + 1
            // A transform write is folded into the write before it
            if (next < batch.writesCount() && batch.write(next).hasTransform()) {
                Asserts.check(
                    batch.write(i).hasUpdate(),
                    "TransformMutation should be preceded by a patch or set mutation"
                )
                // The preceding write is copied into a builder and the next write's transforms are
                // appended in order. Setting i to next, then the i++ below, skips the transform
                // write: for writes [set A, transform A, delete B], index 0 absorbs index 1, i
                // becomes 2, and two mutations result.
                val mutationBuilder = WriteProto.builderFrom(write)
                val iterator = batch.write(next).transform().transforms().iterator()
                while (iterator.hasNext()) {
                    mutationBuilder.addTransform(iterator.next() as FieldTransformProto)
                }
                mutations.add(serializer.decodeMutation(mutationBuilder.build() as WriteProto))
                i = next
            } else {
                mutations.add(serializer.decodeMutation(write))
            }
            i++
        }
        return ChangeSet(batchId, writeTime, baseMutations, mutations)
    }

    /**
     * The document kind's ordinal picks the form: 0 is a missing document, 1 a found document with
     * its fields, 2 an unknown document; any other ordinal throws the exception made by
     * Asserts.fail.
     */
    fun toDocument(maybeDocument: MaybeDocProto): DocRecord {
        val type = IntEnums.ordinal(maybeDocument.kind())
        val serializer = delegate as WireSerializer
        when (type) {
            0 -> {
                val noDocument = maybeDocument.noDocument()
                val hasCommitted = maybeDocument.hasCommitted()
                val document = DocRecord.absent(
                    serializer.decodeKey(noDocument.getName()),
                    WireSerializer.decodeVersion(noDocument.readTime())
                )
                // hasCommitted moves the record to state 2; a record without it keeps the state
                // set when it was built.
                if (hasCommitted) {
                    document.state = 2
                }
                return document
            }
            1 -> {
                val firestoreDocument = maybeDocument.document()
                val hasCommitted = maybeDocument.hasCommitted()
                val key = serializer.decodeKey(firestoreDocument.getName())
                val version = WireSerializer.decodeVersion(firestoreDocument.updateTime())
                val data = FieldData.fromMap(firestoreDocument.getFieldsMap())
                val document = DocRecord(key)
                document.markFound(version, data)
                if (hasCommitted) {
                    document.state = 2
                }
                return document
            }
            2 -> {
                val unknownDocument = maybeDocument.unknownDocument()
                val key = serializer.decodeKey(unknownDocument.getName())
                val version = WireSerializer.decodeVersion(unknownDocument.version())
                val document = DocRecord(key)
                document.version = version
                // An unknown document always gets type 4, empty field data and state 2, whether or
                // not it has committed.
                document.type = 4
                document.data = FieldData()
                document.state = 2
                return document
            }
            else -> {
                throw Asserts.fail("Unknown MaybeDocument %s", maybeDocument)
            }
        }
    }

    /**
     * Waits for the response info and then the body from the exchange's futures, wrapping an
     * ExecutionException from either in an IOException, and builds an OkHttp Response from them
     * with a length-aware body.
     */
    @Throws(IOException::class)
    @Suppress("DEPRECATION_ERROR")
    fun buildResponse(): Response {
        val exchange = delegate as FieldHolder
        val converter = (exchange.third as CronetEngineCall).converter

        val responseBuilder =
            Response.Builder()

        val futures = exchange.second as CallFutures
        val infoFuture = futures.responseInfo
        val knownEncodings: FixedSet = ResponseConverter.knownEncodings
        val infoResult: Any?
        try {
            infoResult = FutureUtil.await(infoFuture)
        } catch (e: ExecutionException) {
            throw IOException(e)
        }
        val responseInfo = infoResult as UrlResponseInfo

        // Set content type.
        val contentTypes = responseInfo.allHeaders["Content-Type"]
        val contentTypeHeader: String? =
            if (contentTypes != null && contentTypes.isNotEmpty()) {
                // When the header is repeated, only its last value is used.
                IterableHelper.last(contentTypes) as String
            } else null

        // Collect the declared content encodings.
        val headers = ArrayList<String>()
        // A missing Content-Encoding header becomes an empty list, which leaves
        // shouldDecodeResponseBodies false.
        val contentEncodings: List<String> = responseInfo.allHeaders["Content-Encoding"] ?: Collections.emptyList()

        for (value in contentEncodings) {
            val splitter = ResponseConverter.encodingSplitter
            val encodings = SplitResult(splitter, value)
            // A split result that is already a Collection is added in one call; otherwise its
            // elements are copied through its iterator.
            if ((encodings as Any) is Collection<*>) {
                headers.addAll(encodings as Collection<String>)
                continue
            }
            IterableHelper.addAll(headers, encodings.iterator())
        }

        // Bodies are treated as decoded only when at least one encoding is declared and every one
        // is in knownEncodings; with no encodings, or with one unknown encoding among known ones,
        // this is false.
        val shouldDecodeResponseBodies =
            headers.isNotEmpty() && ResponseConverter.knownEncodings.containsAll(headers)

        // Read Content-Length header.
        val contentLengthHeader: String? = when {
            // Once the body is decoded, the declared length describes the encoded bytes, so it is
            // ignored.
            shouldDecodeResponseBodies -> null
            else -> {
                val lengths = responseInfo.allHeaders["Content-Length"]
                if (lengths != null && lengths.isNotEmpty())
                    IterableHelper.last(lengths) as String
                else null
            }
        }

        val status = responseInfo.httpStatusCode

        val bodyResult: Any?
        try {
            bodyResult = FutureUtil.await(futures.body)
        } catch (e: ExecutionException) {
            throw IOException(e)
        }
        val cronetResponseBody = bodyResult as Source

        val request = exchange.first as Request

        // HEAD responses get length 0. Otherwise a missing or unparseable Content-Length gives -1,
        // meaning the length is unknown: "12" gives 12, while "abc" or a decoded body gives -1.
        val sizeOfBodyOfProperLength: Long =
            if (request.method() == "HEAD") {
                0L
            } else {
                var length = -1L
                if (contentLengthHeader != null) {
                    try {
                        length = contentLengthHeader.toLong()
                    } catch (e: NumberFormatException) {
                    }
                }
                length
            }

        // A 204 or 205 response must not declare a non-zero content length
        if ((status == 204 || status == 205) && sizeOfBodyOfProperLength > 0L) {
            throw ProtocolException("HTTP $status had non-zero Content-Length: $contentLengthHeader")
        }

        // A missing Content-Type gives a null media type; the Cronet source is wrapped in an Okio
        // buffer.
        val responseBody: ResponseBody = ResponseBody.create(
            if (contentTypeHeader != null) MediaType.parse(contentTypeHeader) else null,
            sizeOfBodyOfProperLength,
            Okio.buffer(cronetResponseBody)
        )

        val negotiatedProtocol = responseInfo.negotiatedProtocol

        with(responseBuilder) {

            request(request)
            code(responseInfo.httpStatusCode)
            message(responseInfo.httpStatusText)

            // Set response protocol
            protocol(
                when {
                    negotiatedProtocol.contains("quic") -> Protocol.QUIC
                    negotiatedProtocol.contains("h3") -> Protocol.QUIC
                    negotiatedProtocol.contains("spdy") -> Protocol.HTTP_2
                    negotiatedProtocol.contains("h2") -> Protocol.HTTP_2
                    negotiatedProtocol.contains("http1.1") -> Protocol.HTTP_1_1
                    else -> Protocol.HTTP_1_0
                }
            )

            // Set response body.
            body(responseBody)
        }

        // Set other response headers; length and encoding are dropped once the body is decoded.
        for (entry in responseInfo.allHeadersAsList) {
            // Header names are compared ignoring case, so "content-length" is dropped as well.
            if (shouldDecodeResponseBodies && (CaseText.equalsIgnoringCase(entry.key, "Content-Length") || CaseText.equalsIgnoringCase(entry.key, "Content-Encoding"))) {
                continue
            }
            responseBuilder.addHeader(entry.key, entry.value)
        }
        return responseBuilder.build()
    }

    /**
     * The value is wrapped in a one-element array before being passed on. Kind 2 uses the
     * MapOperator's mapper with no null check, kind 12 the ZipOperator's zipper, and any other
     * kind the CombineLatestOperator's combiner; the last two reject a null result through
     * NullChecks.
     */
    override fun apply(value: Any?): Any? {
        val target = delegate
        when (kind) {
            2 -> {
                return (target as MapOperator).mapper.apply(arrayOf<Any?>(value))
            }
            12 -> {
                val zipped = ((target as ZipOperator).zipper as MultiHandler).apply(arrayOf<Any?>(value))
                NullChecks.requireNonNull(zipped, "The zipper returned a null value")
                return zipped
            }
            else -> {
                val combined = (target as CombineLatestOperator).combiner.apply(arrayOf<Any?>(value))
                NullChecks.requireNonNull(combined, "The combiner returned a null value")
                return combined
            }
        }
    }

    /**
     * Runs a MultiTaskRunnable built from this adapter with code 11 inside a transaction on the
     * IndexMigrator delegate, labelled "build overlays".
     */
    override fun run() {
        val task = MultiTaskRunnable(this, 11)
        (delegate as IndexMigrator).runTransaction("build overlays", task)
    }
}
