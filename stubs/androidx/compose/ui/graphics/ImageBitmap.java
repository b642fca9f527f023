// Stand-in for a Jetpack Compose type (outside code: Compose is not in the build), used only by a dead kind of app.ads.bridge.SwitchFunction: the type only.
package androidx.compose.ui.graphics;

public interface ImageBitmap {
}
