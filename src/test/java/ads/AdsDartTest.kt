package ads

import ads.adapter.MaxAdapter
import ads.ironsource.IronSourceAds
import adsim.AdSimulation
import app.ads.admob.AdMobAdsSdk
import app.ads.mock.MockAdPlatform
import app.interstitial.PangleSdk
import app.midevio.auction.FusionBiddingSdk
import app.rennorex.FusionRennoRex
import dartside.DartSide
import guru.ads.fusion.FusionAdsSdk
import org.junit.After
import org.junit.Before

/** What the ads tests share: the Dart side on the ads channels, each test starting as a new process. */
abstract class AdsDartTest {
    protected val dart = DartSide(System.out)
    protected val api = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsHostApi."
    protected val events = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsPlatformEventChannel.fusionAdPlatformEvents"

    protected fun send(method: String, vararg args: Any?) = dart.send(api + method, listOf(*args)) as List<*>

    /** The events of a pigeon type (136 loaded ... 144 revenue paid, 145 rewarded) that Dart got. */
    protected fun events(tag: Int) = dart.received.filter { it.startsWith("event $events success #$tag[") }

    @Before
    fun freshProcess() {
        // The SDK and the network engines, with their ad caches, are process singletons.
        FusionAdsSdk::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        MaxAdapter.instance = null
        AdMobAdsSdk.instance = null
        listOf(AdMobAdsSdk.bannerAds, AdMobAdsSdk.nativeAds, AdMobAdsSdk.interstitialAds, AdMobAdsSdk.rewardedAds).forEach { it.clear() }
        IronSourceAds.instance = null
        PangleSdk.instance = null
        FusionBiddingSdk.instance = null
        MockAdPlatform.instance = null
        FusionRennoRex.listeners.clear()
        dart.launch()
        dart.listen(events, null)
    }

    @After
    fun clearSimulation() {
        System.clearProperty(AdSimulation.LOAD_FAIL)
        System.clearProperty(AdSimulation.SHOW_FAIL)
        listOf(AdSimulation.REWARD, AdSimulation.REVENUE, AdSimulation.CLICK).forEach { System.clearProperty(it) }
    }
}
