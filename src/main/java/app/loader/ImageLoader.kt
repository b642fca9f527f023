/*
 * Builds a component registry by adding mappers, keyers, fetcher factories and a bitmap decoder
 * factory to the registry passed in, registers memory-pressure callbacks with the context, and
 * puts an EngineInterceptor after the registry's interceptors. executeMain rebuilds each request
 * with the loader's options, rejects NullRequestData, observes the request's lifecycle, shows a
 * loading state on the target's painter, then runs the interceptor chain on the request's
 * interceptor dispatcher. Any failure other than cancellation becomes an error result from the
 * event listener, and the lifecycle observer is removed whether the request succeeds or fails.
 */
package app.loader

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.compose.ui.graphics.painter.Painter
import app.collections.toImmutableList
import app.compose.ImagePainter
import app.compose.LoadingState
import app.decode.BitmapDecoderFactory
import app.disk.DiskCache
import app.fetch.DataFetcherFactory
import app.fetch.HttpUriFetcherFactory
import app.intercept.EngineInterceptor
import app.intercept.Interceptor
import app.intercept.InterceptorChain
import app.key.FileKeyer
import app.key.UriKeyer
import app.lifecycle.awaitStarted
import app.map.DataMapper
import app.memory.MemoryCache
import app.memory.RequestEventListener
import app.registry.ComponentRegistryBuilder
import app.request.ErrorResult
import app.request.ImageLoaderOptions
import app.request.ImageRequest
import app.request.ImageResult
import app.request.NullRequestData
import app.request.RequestDelegate
import app.system.LoaderConfig
import app.system.MemoryPressureCallbacks
import app.target.ImageTarget
import coil.request.NullRequestDataException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.HttpUrl
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext

/**
 * Loads [ImageRequest]s through the registered components and interceptors.
 */
class ImageLoader(
    val context: Context,
    val options: ImageLoaderOptions,
    val memoryCacheLazy: Lazy<MemoryCache?>,
    diskCacheLazy: Lazy<DiskCache?>,
    callFactoryLazy: Lazy<Call.Factory>,
    unsafeRegistry: ComponentRegistry,
    unsafeDefaults: LoaderConfig,
) {
    /**
     * Built in init from the same memory callbacks that are registered with the context;
     * executeMain uses it to turn a thrown failure into an ErrorResult.
     */
    val eventListener: RequestEventListener
    /**
     * Backed by memoryCacheLazy, so the cache is created on first read; executeMain reads it
     * before the chain runs.
     */
    val memoryCache: MemoryCache? by memoryCacheLazy
    val componentRegistry: ComponentRegistry
    /**
     * The registry's interceptors followed by the EngineInterceptor, so the engine comes after
     * every interceptor the registry supplies; componentRegistry's own list does not contain it.
     */
    val interceptors: List<Interceptor>

    init {
        // Created but not stored.
        CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate + CoroutineExceptionHandler { _, _ -> })
        // The event listener receives this object, and it is registered with the context at the
        // end of init.
        val memoryCallbacks = MemoryPressureCallbacks(this, context, unsafeDefaults.networkObserverEnabled)
        eventListener = RequestEventListener(this, memoryCallbacks)

        val registryBuilder = ComponentRegistryBuilder(unsafeRegistry)
        registryBuilder.addMapper(DataMapper(2), HttpUrl::class.java)
        registryBuilder.addMapper(DataMapper(5), String::class.java)
        registryBuilder.addMapper(DataMapper(1), Uri::class.java)
        registryBuilder.addMapper(DataMapper(4), Uri::class.java)
        // Registered under the boxed Integer class, because request data is held as Any and a
        // boxed value's class never equals the primitive int class.
        registryBuilder.addMapper(DataMapper(3), Int::class.javaObjectType)
        registryBuilder.addMapper(DataMapper(0), ByteArray::class.java)
        val keyers = registryBuilder.keyers
        keyers.add(UriKeyer() to Uri::class.java)
        keyers.add(FileKeyer(unsafeDefaults.addLastModifiedToFileCacheKey) to File::class.java)
        // Receives the lazies themselves rather than their values, so building the loader does not
        // create the call factory or the disk cache.
        registryBuilder.addFetcher(
            HttpUriFetcherFactory(callFactoryLazy, diskCacheLazy, unsafeDefaults.respectCacheHeaders),
            Uri::class.java
        )
        registryBuilder.addFetcher(DataFetcherFactory(5), File::class.java)
        registryBuilder.addFetcher(DataFetcherFactory(0), Uri::class.java)
        registryBuilder.addFetcher(DataFetcherFactory(3), Uri::class.java)
        registryBuilder.addFetcher(DataFetcherFactory(6), Uri::class.java)
        registryBuilder.addFetcher(DataFetcherFactory(4), Drawable::class.java)
        registryBuilder.addFetcher(DataFetcherFactory(1), Bitmap::class.java)
        registryBuilder.addFetcher(DataFetcherFactory(2), ByteBuffer::class.java)
        val decoderFactories = registryBuilder.decoderFactories
        decoderFactories.add(
            BitmapDecoderFactory(
                unsafeDefaults.bitmapFactoryMaxParallelism,
                unsafeDefaults.bitmapFactoryExifOrientationPolicy
            )
        )

        // One snapshot that both componentRegistry and interceptors are built from.
        val interceptorList = registryBuilder.interceptors.toImmutableList()
        componentRegistry = ComponentRegistry(
            interceptorList,
            registryBuilder.mappers.toImmutableList(),
            keyers.toImmutableList(),
            registryBuilder.fetcherFactories.toImmutableList(),
            decoderFactories.toImmutableList(),
        )
        interceptors = interceptorList + EngineInterceptor(this, eventListener)
        AtomicBoolean(false)
        context.registerComponentCallbacks(memoryCallbacks)
    }

    suspend fun executeMain(initialRequest: ImageRequest, type: Int): ImageResult {
        // Tied to the calling coroutine's job and added as an observer of the request's lifecycle
        // below.
        val requestDelegate = RequestDelegate(initialRequest.lifecycle, coroutineContext.job)
        val builder = initialRequest.newBuilder()
        // The rebuilt request, not initialRequest, is the one that is checked, displayed and
        // passed through the chain.
        builder.defaults = options
        builder.resolvedScale = 0
        val request = builder.build()
        val listener = EventListener.NONE
        try {
            // The exception is caught below and reported as an ErrorResult instead of escaping the
            // call.
            if (request.data == NullRequestData) {
                throw NullRequestDataException()
            }
            initialRequest.lifecycle.addObserver(requestDelegate)
            // Requests of type 0 wait until the lifecycle has started.
            if (type == 0) {
                // Suspends until the lifecycle reaches the started state; any other type value
                // goes on without waiting.
                request.lifecycle.awaitStarted()
            }

            // Initializes the memory cache.
            memoryCache
            val placeholderBitmap: Bitmap? = null

            val placeholder = request.drawableOptions.placeholder
            val target = request.target
            if (target != null) {
                // A painter that is not an ImagePainter throws here, and the catch below turns
                // that into an error result.
                val imagePainter = target.painter as ImagePainter
                val loadingPainter: Painter? = if (placeholder != null) imagePainter.toPainter(placeholder) else null
                // Without a placeholder, the loading state carries a null painter.
                imagePainter.updateState(LoadingState(loadingPainter))
            }

            // The size is resolved before switching dispatchers, so it runs on the caller's
            // context.
            val size = request.sizeResolver.size()
            val result = withContext(request.interceptorDispatcher) {
                InterceptorChain(request, interceptors, size, listener, placeholderBitmap).proceed(request)
            }
            if (result is ErrorResult) {
                handleResult(result, request.target, listener)
            }
            return result
        } catch (throwable: Throwable) {
            // Rethrown so that cancelling the coroutine stops the request instead of being
            // reported as a failed load.
            if (throwable is CancellationException) throw throwable

            val result = eventListener.failed(request, throwable)
            handleResult(result, request.target, listener)
            return result
        } finally {
            // Runs on success, on failure and on cancellation, so the lifecycle keeps no reference
            // to the delegate.
            requestDelegate.lifecycle.removeObserver(requestDelegate)
        }
    }

    fun handleResult(
        result: ErrorResult,
        target: ImageTarget?,
        listener: EventListener,
    ) {
    }
}
