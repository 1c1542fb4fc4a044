/*
 * Gathers many callback interfaces into one adapter whose `mode` picks how media sources are read:
 * mode 13 treats each source as a ByteBuffer and every other mode as a ParcelFileDescriptor. The
 * bitmap methods allocate fresh bitmaps through the platform and never keep returned ones for
 * reuse. Many lifecycle and cache hooks are deliberately empty. The companion holds stateless
 * helpers for hex decoding, UTF-8 wrapping and a binary search over newline-separated sorted text.
 * `wrapComponents` rebuilds named components with a `NamedFactory` and passes unnamed ones through
 * unchanged.
 */
package app.firebase

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.util.Log

import binary.ImmutableBytes

import bitmappool.BitmapStore

import bytes.BufferFiles

import com.google.firebase.components.ComponentRegistrar

import components.RegisteredComponent

import coroutines.ContextKey

import diskcache.FileCache

import dynamite.LocalVersionSource
import dynamite.RemoteVersionSource

import engine.ResourceHandle

import gif.AnimatedDrawable
import gif.FrameLoader

import hex.HexDigits

import host.HostState

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.MessageDigest

import lifecycle.LifecycleCallback
import lifecycle.LifecycleSource
import lifecycle.ListProvider
import lifecycle.ListenerTracker

import loading.CacheKey
import loading.EncodeOptions
import loading.FileEncoder
import loading.KeyDigestUpdater

import modelload.Loader
import modelload.LoaderFactory
import modelload.LoaderRegistry
import modelload.RemoteUrl
import modelload.StreamLoader

import modules.ModuleLoader
import modules.VersionProvider

import release.ReleaseListener

import savedstate.StateOwner

import tracing.NamedFactory

import video.BufferMediaSource
import video.ExtractorInitializer
import video.RetrieverInitializer

import writing.CacheWriter

class MediaAdapter(val mode: Int) : KeyDigestUpdater, ContextKey, BitmapStore, LocalVersionSource, RemoteVersionSource, FileCache,
    LoaderFactory, RetrieverInitializer, ExtractorInitializer, FileEncoder, LifecycleSource, ListenerTracker,
    ListProvider, ReleaseListener, VersionProvider {

    /**
     * Both arguments are ignored, so instances built this way get mode 19 and the media methods
     * take the ParcelFileDescriptor branch.
     */
    constructor(owner: StateOwner?, fragmentState: androidx.fragment.app.d_2?) : this(19)

    companion object {
        @JvmStatic
        fun decodeHex(str: String): ImmutableBytes {
            // An odd length cannot split into byte pairs and is rejected before any allocation; an
            // empty string yields zero bytes.
            if (str.length % 2 != 0) {
                throw IllegalArgumentException(
                    ("Unexpected hex string: " + str).toString()
                )
            } else {
                val bytes = ByteArray(str.length / 2)
                val length = bytes.size
                for (index in 0 until length) {
                    // Each output byte joins two characters, the first as the high nibble shifted
                    // left by 4 plus the second as the low nibble, so byte i reads characters 2i
                    // and 2i+1.
                    bytes[index] = (((HexDigits.digitValue(str[index * 2]) shl 4) + HexDigits.digitValue(
                        str[(index * 2) + 1]
                    )).toByte())
                }
                return ImmutableBytes(bytes)
            }
        }

        // Binary search over newline-separated sorted lines for the labels from labelIndex on, joined with '.'.
        @JvmStatic
        fun searchSortedLines(bytes: ByteArray, labels: Array<ByteArray>, labelIndex: Int): String? {
            // Expects `bytes` to hold non-empty lines, each ending in a newline, including the
            // last; the inner scans index past the end otherwise.
            var low = 0
            var high = bytes.size

            while (low < high) {
                // Step back from the midpoint to the newline that ends the previous line.
                var mid = (low + high) / 2
                // Stopping at -1 handles the first line, whose start is then 0.
                while (mid > -1 && bytes[mid] != 10.toByte()) {
                    mid--
                }
                val lineStart = mid + 1
                // The scan begins one byte into the line, which relies on every line being
                // non-empty.
                var lineEndOffset = 1
                while (bytes[lineStart + lineEndOffset] != 10.toByte()) {
                    lineEndOffset++
                }
                val lineEnd = lineStart + lineEndOffset
                val lineLength = lineEnd - lineStart

                var currentLabel = labelIndex
                var expectDot = false
                var labelByte = 0
                var lineByte = 0
                var compareResult: Int
                while (true) {
                    // After a label is used up, one synthetic '.' (46) is compared before the next
                    // label starts.
                    val labelValue = if (expectDot) {
                        expectDot = false
                        46
                    } else {
                        // Bytes are masked to 0..255 so the order matches unsigned byte order, not
                        // signed Java bytes.
                        labels[currentLabel][labelByte].toInt() and 255
                    }
                    val lineValue = bytes[lineStart + lineByte].toInt() and 255
                    compareResult = labelValue - lineValue
                    if (compareResult != 0) {
                        break
                    }
                    lineByte++
                    labelByte++
                    if (lineByte == lineLength) {
                        break
                    }
                    if (labels[currentLabel].size != labelByte) {
                        continue
                    }
                    if (currentLabel == labels.size - 1) {
                        break
                    }
                    currentLabel++
                    expectDot = true
                    // Set to -1 so the increment after comparing the dot brings it to 0, the first
                    // byte of the next label.
                    labelByte = -1
                }

                // A negative result means the key sorts before this line, so the search continues
                // in the bytes before it; a positive one moves past this line's newline.
                if (compareResult < 0) {
                    high = mid
                } else if (compareResult > 0) {
                    low = lineEnd + 1
                } else {
                    // On an equal prefix, lengths decide. For a line "com.example" and labels
                    // ["com"], the loop stops after 3 matching bytes, leaving 8 line bytes and 0
                    // label bytes, so the key is shorter and the search goes earlier.
                    val lineBytesLeft = lineLength - lineByte
                    var labelBytesLeft = labels[currentLabel].size - labelByte
                    var index = currentLabel + 1
                    val size = labels.size

                    while (index < size) {
                        // Adds the unconsumed bytes of the current label and of every later label.
                        labelBytesLeft += labels[index].size
                        index++
                    }

                    if (labelBytesLeft < lineBytesLeft) {
                        high = mid
                    } else if (labelBytesLeft <= lineBytesLeft) {
                        // Returns the whole matching line decoded as UTF-8; null is returned only
                        // after the range empties.
                        return String(bytes, lineStart, lineLength, StandardCharsets.UTF_8)
                    } else {
                        low = lineEnd + 1
                    }
                }
            }

            return null
        }

        var instance: MediaAdapter? = null

        @JvmStatic
        fun encodeUtf8(x: String): ImmutableBytes {
            // Keeps the source string in `utf8Cache` alongside the encoded bytes.
            return ImmutableBytes(x.toByteArray(Charsets.UTF_8)).apply { this.utf8Cache = x }
        }

    }

    /**
     * Contributes nothing to the digest, so the value never changes the disk cache key.
     */
    override fun updateDiskCacheKey(keyBytes: ByteArray, value: Any?, digest: MessageDigest) {
    }

    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap? {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * Allocates a new bitmap rather than reusing one; `putBitmap` below keeps nothing, so there is
     * never a bitmap to reuse.
     */
    override fun createBitmapForReuse(width: Int, height: Int, config: Bitmap.Config): Bitmap? {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun recycleBitmap(bitmap: Bitmap) {
        // The bitmap must not be drawn or read after this call.
        bitmap.recycle()
    }

    override fun getIdentifier(context: Context, str: String): Int {
        return ModuleLoader.identifierOf(context, str)
    }

    override fun getOutputFile(key: CacheKey): File? = null


    override fun setLoopCount(count: Int) {
    }

    /**
     * Calls the listener's start callback immediately, on the caller's thread.
     */
    override fun start(listener: LifecycleCallback) {
        listener.onStart()
    }

    override fun onPrepare(key: CacheKey, writer: CacheWriter) {

    }

    /**
     * A new mutable list is returned on every call, so callers never share one.
     */
    override fun createList(): Any {
        return mutableListOf<Any?>()
    }

    override fun putBitmap(pool: BitmapStore, bitmap: Bitmap) {
    }

    override fun getEncodeStrategy(options: EncodeOptions): Int {
        // Returns 1 for every option set.
        return 1
    }


    override fun encodeGifToFile(data: Any?, file: File, options: EncodeOptions): Boolean {
        // A `data` value that is not a ResourceHandle wrapping an AnimatedDrawable throws
        // ClassCastException, which the catch below does not handle.
        val gifDrawable = (data as ResourceHandle).get() as AnimatedDrawable
        return try {
            // Writes the decoder's raw bytes through a read-only view, so the shared buffer's own
            // position is left as it was.
            BufferFiles.writeToFile(
                (gifDrawable.state.frameLoader as FrameLoader).decoder.rawData.asReadOnlyBuffer(),
                file,
            )
            true
        } catch (e: IOException) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            false
        }
    }

    override fun setDataSourceFromObject(retriever: MediaMetadataRetriever, source: Any?) {
        // `source` must match the mode: a ByteBuffer, wrapped in BufferMediaSource, for mode 13
        // and a ParcelFileDescriptor otherwise; a mismatch throws ClassCastException.
        when (mode) {
            13 -> {
                val buffer = source as ByteBuffer
                retriever.setDataSource(BufferMediaSource(buffer))
            }

            else -> {
                retriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
            }
        }

    }

    override fun onRelease(host: HostState) {}
    override fun onStopped(listener: LifecycleCallback) {}

    override fun onReset() {

    }

    override fun getResourceIdOrDefault(
        context: Context, str: String, z: Boolean
    ): Int {
        return ModuleLoader.identifierOrDefault(context, str, z)
    }

    @Throws(IOException::class)
    override fun setExtractorSource(extractor: MediaExtractor, source: Any?) {
        // Same mode rule as `setDataSourceFromObject`, applied to a MediaExtractor.
        when (mode) {
            13 -> {
                val buffer = source as ByteBuffer
                extractor.setDataSource(BufferMediaSource(buffer))
            }

            else -> {
                extractor.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
            }
        }
    }

    override fun onCleared() {
    }

    override fun createLoader(registry: LoaderRegistry): Loader {
        // Asks the registry for a RemoteUrl-to-InputStream loader and wraps it in a StreamLoader
        // with argument 1.
        return StreamLoader(registry.build(RemoteUrl::class.java, InputStream::class.java), 1)
    }

    fun wrapComponents(registrar: ComponentRegistrar): List<*> {
        return (ArrayList<Any?>()).apply {

            // Output order follows the registrar's component order.
            registrar.components.forEach { component ->
                val replaced = component.name?.let {
                    // Only named components are rebuilt, keeping every other field but replacing
                    // the factory with a NamedFactory over the original component.
                    val action = NamedFactory(4, component.name, component)
                    RegisteredComponent(
                        it,
                        component.providedTypes,
                        component.dependencies,
                        component.instantiation,
                        component.kind,
                        action,
                        component.eventTypes,

                        )
                }
                // Unnamed components fall through to the elvis and are added as they are.
                this.add(replaced ?: component)
            }
        }
    }
}
