/*
 * Extends Flutter's standard message codec so that ad requests, ad data wrappers and ad events can
 * cross the platform channel. When flavor is nonzero, writeValue emits a one-byte type tag from
 * 129 to 145, followed by the object's fields as a standard-encoded list. readValueOfType reverses
 * this by reading that list and rebuilding the object from its positions. Nested objects, such as
 * the FusionAdData inside an event, go through the same tag path recursively. Flavor 0 forwards
 * both directions to the superclass, so tagged bytes are only understood by a codec built with a
 * nonzero flavor.
 */
package pigeon

import ads.bridge2.AdDetails
import ads.bridge2.AdRewardedEvent
import ads.bridge2.AdType2
import ads.bridge2.BannerShowRequest
import ads.bridge2.FusionAdData
import ads.bridge2.FusionError
import ads.bridge2.LoadFailedInfoData
import ads.bridge2.MRecShowRequest
import ads.bridge2.PlatformAdClicked
import ads.bridge2.PlatformAdDisplayFailed
import ads.bridge2.PlatformAdDisplayed
import ads.bridge2.PlatformAdHidden
import ads.bridge2.PlatformAdLoadFailed
import ads.bridge2.PlatformAdLoaded
import ads.bridge2.PlatformAdRevenuePaid
import ads.bridge2.PlatformBannerAdCollapsed
import ads.bridge2.PlatformBannerAdExpanded
import app.util2.CryptoUtils
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

// Flavor 0 behaves like the plain standard codec; any other flavor also encodes the ad message types.
class PigeonMessageCodec(private val flavor: Int) : StandardMessageCodec() {
    /**
     * The superclass calls this after it has consumed the type byte, so buffer is positioned at
     * the payload. Tags not listed here, and every tag under flavor 0, fall back to standard
     * decoding.
     */
    override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
        when (flavor) {
            0 -> return super.readValueOfType(type, buffer)
            else -> when (type) {
                // The enum travels as its raw number. A null payload yields null, while a non-null
                // payload that is not a Long throws from the cast.
                129.toByte() -> return (readValue(buffer) as Long?)?.let { AdType2.ofRaw(it.toInt()) }

                130.toByte() -> {
                    // The as? cast makes a payload that is not a list decode to null rather than
                    // throw. The element casts below throw if a non-null field arrives null or
                    // with another type.
                    return (readValue(buffer) as? List<Any?>)?.let {
                        // Positions must match the write order: placement, horizontalOffset,
                        // verticalOffset. For example, ["top", 0.0, 12.5] rebuilds placement "top"
                        // with a vertical offset of 12.5.
                        MRecShowRequest(
                            placement = it[0] as String,
                            horizontalOffset = it[1] as Double,
                            verticalOffset = it[2] as Double
                        )
                    }
                }

                131.toByte() -> {
                    return (readValue(buffer) as? List<Any?>)?.let {
                        // Only offset is non-null here; placement, position and compatSafeArea may
                        // be null. position is already an AdType2 because the nested readValue
                        // decoded its 129 tag before this cast runs.
                        BannerShowRequest(
                            placement = it[0] as String?,
                            position = it[1] as AdType2?,
                            offset = it[2] as Double,
                            compatSafeArea = it[3] as Boolean?
                        )
                    }
                }

                132.toByte() -> {
                    return (readValue(buffer) as? List<Any?>)?.let {
                        // The map-holding wrappers with tags 132 to 135 each carry a
                        // single-element list. Element 0 is fetched through
                        // CryptoUtils.getListElement, with index 0 and the list as its last
                        // argument, and the result is then cast to the map type.
                        FusionAdData(
                            data = CryptoUtils.getListElement(
                                0,
                                "pigeonVar_list",
                                "null cannot be cast to non-null type kotlin.collections.Map<kotlin.String, kotlin.Any?>",
                                it
                            ) as Map<String, Any?>
                        )
                    }
                }

                // Besides arriving on its own, FusionError is decoded here as the nested second
                // field of a display-failed event (tag 138).
                133.toByte() -> {
                    return (readValue(buffer) as? List<Any?>)?.let {
                        FusionError(
                            data = CryptoUtils.getListElement(
                                0,
                                "pigeonVar_list",
                                "null cannot be cast to non-null type kotlin.collections.Map<kotlin.String, kotlin.Any?>",
                                it
                            ) as Map<String, Any?>
                        )
                    }
                }

                134.toByte() -> {
                    return (readValue(buffer) as? List<Any?>)?.let {
                        LoadFailedInfoData(
                            data = CryptoUtils.getListElement(
                                0,
                                "pigeonVar_list",
                                "null cannot be cast to non-null type kotlin.collections.Map<kotlin.String, kotlin.Any?>",
                                it
                            ) as Map<String, Any?>
                        )
                    }
                }

                // AdDetails is likewise decoded here when it appears as the nested second field of
                // a reward event (tag 145).
                135.toByte() -> {
                    return (readValue(buffer) as? List<Any?>)?.let {
                        AdDetails(
                            data = CryptoUtils.getListElement(
                                0,
                                "pigeonVar_list",
                                "null cannot be cast to non-null type kotlin.collections.Map<kotlin.String, kotlin.Any?>",
                                it
                            ) as Map<String, Any?>
                        )
                    }
                }

                136.toByte() -> {
                    return (readValue(buffer) as? List<Any?>)?.let {
                        // Event payloads hold a FusionAdData that the nested readValue has already
                        // rebuilt through tag 132. That is why the cast expects that class rather
                        // than a raw map.
                        PlatformAdLoaded(
                            ad = CryptoUtils.getListElement(
                                0,
                                "pigeonVar_list",
                                "null cannot be cast to non-null type guru.flutter.ads.fusion.fusion_ads_flutter.FusionAdData",
                                it
                            ) as FusionAdData
                        )
                    }
                }

                137.toByte() -> {
                    return (readValue(buffer) as? List<Any?>)?.let {
                        PlatformAdClicked(
                            ad = CryptoUtils.getListElement(
                                0,
                                "pigeonVar_list",
                                "null cannot be cast to non-null type guru.flutter.ads.fusion.fusion_ads_flutter.FusionAdData",
                                it
                            ) as FusionAdData
                        )
                    }
                }

                138.toByte() -> {
                    return (readValue(buffer) as? List<Any?>)?.let {
                        // Display failures carry two positions: the ad at index 0 and an optional
                        // FusionError, decoded through tag 133, at index 1.
                        PlatformAdDisplayFailed(
                            ad = CryptoUtils.getListElement(
                                0,
                                "pigeonVar_list",
                                "null cannot be cast to non-null type guru.flutter.ads.fusion.fusion_ads_flutter.FusionAdData",
                                it
                            ) as FusionAdData,
                            fusionError = it[1] as FusionError?
                        )
                    }
                }

                139.toByte() -> {
                    return (readValue(buffer) as? List<Any?>)?.let {
                        PlatformAdDisplayed(
                            ad = CryptoUtils.getListElement(
                                0,
                                "pigeonVar_list",
                                "null cannot be cast to non-null type guru.flutter.ads.fusion.fusion_ads_flutter.FusionAdData",
                                it
                            ) as FusionAdData
                        )
                    }
                }

                140.toByte() -> {
                    return (readValue(buffer) as? List<Any?>)?.let {
                        PlatformAdHidden(
                            ad = CryptoUtils.getListElement(
                                0,
                                "pigeonVar_list",
                                "null cannot be cast to non-null type guru.flutter.ads.fusion.fusion_ads_flutter.FusionAdData",
                                it
                            ) as FusionAdData
                        )
                    }
                }

                141.toByte() -> {
                    return (readValue(buffer) as? List<Any?>)?.let {
                        // Unlike the other events, this one wraps a LoadFailedInfoData rebuilt
                        // through tag 134 rather than the ad itself.
                        PlatformAdLoadFailed(
                            loadFailedInfo = CryptoUtils.getListElement(
                                0,
                                "pigeonVar_list",
                                "null cannot be cast to non-null type guru.flutter.ads.fusion.fusion_ads_flutter.LoadFailedInfoData",
                                it
                            ) as LoadFailedInfoData
                        )
                    }
                }

                142.toByte() -> {
                    return (readValue(buffer) as? List<Any?>)?.let {
                        PlatformBannerAdCollapsed(
                            ad = CryptoUtils.getListElement(
                                0,
                                "pigeonVar_list",
                                "null cannot be cast to non-null type guru.flutter.ads.fusion.fusion_ads_flutter.FusionAdData",
                                it
                            ) as FusionAdData
                        )
                    }
                }

                143.toByte() -> {
                    return (readValue(buffer) as? List<Any?>)?.let {
                        PlatformBannerAdExpanded(
                            ad = CryptoUtils.getListElement(
                                0,
                                "pigeonVar_list",
                                "null cannot be cast to non-null type guru.flutter.ads.fusion.fusion_ads_flutter.FusionAdData",
                                it
                            ) as FusionAdData
                        )
                    }
                }

                144.toByte() -> {
                    return (readValue(buffer) as? List<Any?>)?.let {
                        PlatformAdRevenuePaid(
                            ad = CryptoUtils.getListElement(
                                0,
                                "pigeonVar_list",
                                "null cannot be cast to non-null type guru.flutter.ads.fusion.fusion_ads_flutter.FusionAdData",
                                it
                            ) as FusionAdData
                        )
                    }
                }

                145.toByte() -> {
                    return (readValue(buffer) as? List<Any?>)?.let {
                        // The second position is nullable, so a reward event sent without
                        // AdDetails decodes with details null.
                        AdRewardedEvent(
                            ad = CryptoUtils.getListElement(
                                0,
                                "pigeonVar_list",
                                "null cannot be cast to non-null type guru.flutter.ads.fusion.fusion_ads_flutter.FusionAdData",
                                it
                            ) as FusionAdData,
                            details = it[1] as AdDetails?
                        )
                    }
                }

                else -> return super.readValueOfType(type, buffer)
            }
        }
    }

    /**
     * Each branch writes the tag first and then recurses into writeValue with the fields. Nested
     * custom objects therefore get their own tags, and plain values fall through to the standard
     * encoding.
     */
    override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
        when (flavor) {
            // Under flavor 0 none of the ad classes get tags, so they reach the standard codec,
            // which rejects types it does not know.
            0 -> {
                super.writeValue(stream, value)
            }

            else -> {
                when (value) {
                    is AdType2 -> {
                        // The payload is the enum's raw value, which readValueOfType turns back
                        // into the enum with AdType2.ofRaw.
                        stream.write(129)
                        writeValue(stream, value.raw)
                    }

                    is MRecShowRequest -> {
                        stream.write(130)
                        // List order defines the wire positions that the reader for tag 130 uses.
                        // Reordering here without changing the reader swaps fields.
                        writeValue(
                            stream, listOf(
                                value.placement, value.horizontalOffset, value.verticalOffset
                            )
                        )
                    }

                    is BannerShowRequest -> {
                        stream.write(131)
                        // position is written as the AdType2 itself, so it nests under its own 129
                        // tag inside this list.
                        writeValue(
                            stream, listOf(
                                value.placement,
                                value.position,
                                value.offset,
                                value.compatSafeArea
                            )
                        )
                    }

                    is FusionAdData -> {
                        stream.write(132)
                        // Wrapping the map in a single-element list keeps the same list layout
                        // that every other tagged type uses.
                        writeValue(stream, listOf(value.data))
                    }

                    is FusionError -> {
                        stream.write(133)
                        writeValue(stream, listOf(value.data))
                    }

                    is LoadFailedInfoData -> {
                        stream.write(134)
                        writeValue(stream, listOf(value.data))
                    }

                    is AdDetails -> {
                        stream.write(135)
                        writeValue(stream, listOf(value.data))
                    }

                    is PlatformAdLoaded -> {
                        stream.write(136)
                        // value.ad is a FusionAdData, so the recursive call nests a 132-tagged
                        // list inside this 136-tagged one. For example, a loaded event is encoded
                        // as byte 136, a one-item list, then byte 132 and a list holding the map.
                        writeValue(stream, listOf(value.ad))
                    }

                    is PlatformAdClicked -> {
                        stream.write(137)
                        writeValue(stream, listOf(value.ad))
                    }

                    is PlatformAdDisplayFailed -> {
                        stream.write(138)
                        // A null fusionError is written as a standard null and read back as null
                        // at position 1.
                        writeValue(stream, listOf(value.ad, value.fusionError))
                    }

                    is PlatformAdDisplayed -> {
                        stream.write(139)
                        writeValue(stream, listOf(value.ad))
                    }

                    is PlatformAdHidden -> {
                        stream.write(140)
                        writeValue(stream, listOf(value.ad))
                    }

                    is PlatformAdLoadFailed -> {
                        stream.write(141)
                        // The LoadFailedInfoData object nests under tag 134 inside this list,
                        // matching the cast used when tag 141 is read.
                        writeValue(stream, listOf(value.loadFailedInfo))
                    }

                    is PlatformBannerAdCollapsed -> {
                        stream.write(142)
                        writeValue(stream, listOf(value.ad))
                    }

                    is PlatformBannerAdExpanded -> {
                        stream.write(143)
                        writeValue(stream, listOf(value.ad))
                    }

                    is PlatformAdRevenuePaid -> {
                        stream.write(144)
                        writeValue(stream, listOf(value.ad))
                    }

                    is AdRewardedEvent -> {
                        stream.write(145)
                        // details may be null. It is then written as a standard null, and the
                        // reader for tag 145 turns it back into a null details field.
                        writeValue(stream, listOf(value.ad, value.details))
                    }

                    else -> super.writeValue(stream, value)
                }
            }
        }
    }
}
