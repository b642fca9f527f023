package io.flutter.plugins;

import android.util.Log;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * Generated file. Registers the app's Flutter plugins with the engine; Flutter's
 * FlutterActivity.configureFlutterEngine calls it.
 */
public final class GeneratedPluginRegistrant {
  private static final String TAG = "GeneratedPluginRegistrant";

  public static void registerWith(FlutterEngine flutterEngine) {
    try { flutterEngine.getPlugins().add(new ads.flutter.bridge.IntentExtrasPlugin()); } catch (Exception e) { Log.e(TAG, "Error registering plugin flutter_launch_arguments, ads.flutter.bridge.IntentExtrasPlugin", e); }
    try { flutterEngine.getPlugins().add(new orientation.GuruOrientationPlugin()); } catch (Exception e) { Log.e(TAG, "Error registering plugin guru_orientation, orientation.GuruOrientationPlugin", e); }
    try { flutterEngine.getPlugins().add(new dorvania.RatingFlutterPlugin()); } catch (Exception e) { Log.e(TAG, "Error registering plugin guru_rating_flutter, dorvania.RatingFlutterPlugin", e); }
    try { flutterEngine.getPlugins().add(new dev.fluttercommunity.plus.share.SharePlusPlugin()); } catch (Exception e) { Log.e(TAG, "Error registering plugin share_plus, dev.fluttercommunity.plus.share.SharePlusPlugin", e); }
    try { flutterEngine.getPlugins().add(new app.guru.platform.PlatformDataPlugin()); } catch (Exception e) { Log.e(TAG, "Error registering plugin guru_platform_data, app.guru.platform.PlatformDataPlugin", e); }
    try { flutterEngine.getPlugins().add(new pl.ukaszapps.soundpool.SoundpoolPlugin()); } catch (Exception e) { Log.e(TAG, "Error registering plugin soundpool, pl.ukaszapps.soundpool.SoundpoolPlugin", e); }
    try { flutterEngine.getPlugins().add(new ads.bridge2.FusionAdsFlutterPlugin()); } catch (Exception e) { Log.e(TAG, "Error registering plugin fusion_ads_flutter, ads.bridge2.FusionAdsFlutterPlugin", e); }
    try { flutterEngine.getPlugins().add(new app.ads.fullscreen.AppOpenAdPlugin()); } catch (Exception e) { Log.e(TAG, "Error registering plugin guru_appopenad_flutter, app.ads.fullscreen.AppOpenAdPlugin", e); }
    try { flutterEngine.getPlugins().add(new guru.analytics.flutter.GuruAnalyticsPlugin()); } catch (Exception e) { Log.e(TAG, "Error registering plugin guru_analytics_flutter, guru.analytics.flutter.GuruAnalyticsPlugin", e); }
    try { flutterEngine.getPlugins().add(new app.dynamiclink.DynamicLinkPlugin()); } catch (Exception e) { Log.e(TAG, "Error registering plugin guru_dynamiclink, app.dynamiclink.DynamicLinkPlugin", e); }
  }
}
