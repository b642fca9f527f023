/*
 * Routes a click to one of thirty handlers, chosen by the viewAction code given at construction,
 * so one listener class serves many unrelated views. Each case casts the stored target to the type
 * that case expects, then either calls a handler on it or works on its fields directly. A target
 * of the wrong type fails with ClassCastException at click time. Codes 0 to 28 each have their own
 * case and any other value falls to the default case. The inline cases cover an advertiser popup,
 * player track settings, an overflow menu, a date-picker mode toggle, a clear-text button and a
 * password visibility toggle.
 */
package ads.ui.listener;

import app.adx.tracking.AdvertiserPopupListener;
import app.adx.tracking.ResultUtils;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.applovin.mediation.nativeAds.MaxNativeAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.facebook.internal.WebDialog;
import com.facebook.login.DeviceAuthDialog;
import com.facebook.login.widget.ToolTipPopup;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.ui.R;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.ui.b0_2;
import com.google.android.exoplayer2.ui.j0_2;
import com.google.android.exoplayer2.ui.y_2;
import com.google.android.exoplayer2.util.Util;
import com.google.android.material.datepicker.x_2;
import com.google.android.material.textfield.h;
import com.google.android.material.textfield.s_2;
import com.mbridge.msdk.config.dynamic.baseview.cusview.MoreOfferContainerView;
import com.mbridge.msdk.config.dynamic.baseview.cusview.SoundImageView;
import com.ogury.ad.internal.d1_2;
import com.smaato.sdk.core.mvvm.view.SmaatoSdkViewDelegate;
import com.smaato.sdk.core.ui.WatermarkImageButton;
import com.smaato.sdk.nativead.view.NativeAdRendererImpl;
import com.smaato.sdk.nativead.view.RendererHelper;
import com.tp.adx.sdk.InnerMediaVideoMgr;
import com.tp.adx.sdk.InnerNativeMgr;
import com.tp.adx.sdk.InnerSplashMgr;
import com.tp.adx.sdk.common.GlobalInner;
import com.yandex.div.internal.widget.SelectView;
import com.yandex.div.internal.widget.menu.OverflowMenuWrapper;
import com.yandex.mobile.ads.features.debugpanel.ui.IntegrationInspectorActivity;

import io.bidmachine.media3.ui.PlayerControlView;

import java.lang.ref.WeakReference;

public final class ViewClickListener implements View.OnClickListener {

    public final int viewAction;
    public final Object target;

    public ViewClickListener(Object target, int viewAction) {
        this.viewAction = viewAction;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.viewAction) {
            case 0:

                // Shows the advertiser info popup.

                InnerMediaVideoMgr videoManager = (InnerMediaVideoMgr)this.target;
                // The popup is shown only when the ad has ext data with a non-empty
                // about-advertiser link and there is a current activity that is not finishing;
                // otherwise the click does nothing.
                if (videoManager.j.getExt() != null) {
                    if (!TextUtils.isEmpty(videoManager.j.getExt().getAboutAdvertiserLink())) {

                        Activity activity = GlobalInner.getInstance().getActivity();
                        if (activity != null) {
                            // The popup listener is handed this WeakReference rather than the
                            // activity itself.
                            WeakReference activityRef = new WeakReference(activity);
                            if (activityRef.get() != null && !((Activity) activityRef.get()).isFinishing()) {

                                PopupWindow popup = videoManager.C;
                                // Any popup left from an earlier click is dismissed before C is
                                // replaced, so this field never leaves two open.
                                if (popup != null) {
                                    popup.dismiss();
                                }

                                videoManager.C = new ResultUtils(
                                        activity,
                                        videoManager.B,
                                        new AdvertiserPopupListener(videoManager, activityRef),
                                        videoManager.j.getExt().getAdvertiserinfo());
                                videoManager.C.a(videoManager.B);
                            }
                        }
                    }
                }

                return;

            case 1:

                // Cases 1 to 7 and from 16 on only cast the target and pass the click along; their
                // behavior lives in the called methods.
                InnerNativeMgr innerNativeMgr = (InnerNativeMgr) this.target;
                innerNativeMgr.c(view);
                return;

            case 2:

                InnerSplashMgr innerSplashManager = (InnerSplashMgr) this.target;
                innerSplashManager.b(view);
                return;

            case 3:

                MaxNativeAdView.b((MaxNativeAd) this.target, view);
                return;

            case 4:

                WebDialog.c((WebDialog) this.target, view);
                return;

            case 5:

                DeviceAuthDialog.d((DeviceAuthDialog) this.target, view);
                return;

            case 6:

                ToolTipPopup.b((ToolTipPopup) this.target, view);
                return;

            case 7:

                StyledPlayerControlView.b((StyledPlayerControlView) this.target, view);
                return;

            case 8:

                // Resets the audio track selection to automatic.

                com.google.android.exoplayer2.ui.u_2 audioTrackSelection = (com.google.android.exoplayer2.ui.u_2) this.target;

                StyledPlayerControlView audioControlView = audioTrackSelection.l;
                // Without a player nothing changes and the settings window stays open.
                if (audioControlView.player != null) {
                    // Track type 1 is audio in ExoPlayer; the rebuild drops every audio override
                    // and re-enables the type, so the player picks audio tracks itself again.
                    TrackSelectionParameters audioParameters = audioControlView.player.getTrackSelectionParameters();
                    ((Player) Util.castNonNull(audioControlView.player)).setTrackSelectionParameters(audioParameters.buildUpon().clearOverridesOfType(1).setTrackTypeDisabled(1, false).build());
                    com.google.android.exoplayer2.ui.z_2 settingsAdapter = audioControlView.settingsAdapter;
                    String autoLabel = audioControlView.getResources().getString(R.string.exo_track_selection_auto);
                    // Slot 1 of the adapter's k array receives the localized auto label before the
                    // settings window closes.
                    settingsAdapter.k[1] = autoLabel;
                    audioControlView.settingsWindow.dismiss();
                }

                return;

            case 9:

                y_2 settingsHolder = (y_2) this.target;
                // The holder passes its own adapter position, so the callback can tell which
                // settings row was clicked.
                settingsHolder.p.onSettingViewClicked(settingsHolder.getAdapterPosition());

                return;

            case 10:

                // Turns text tracks off.

                b0_2 textTrackSelection = (b0_2) this.target;

                StyledPlayerControlView textControlView = textTrackSelection.l;
                if (textControlView.player != null) {
                    TrackSelectionParameters textParameters = textControlView.player.getTrackSelectionParameters();
                    // Type 3 is text in ExoPlayer; text overrides are cleared and the ignored
                    // selection flags are set to -3 before the window closes, and nothing happens
                    // when there is no player.
                    textControlView.player.setTrackSelectionParameters(textParameters.buildUpon().clearOverridesOfType(3).setIgnoredTextSelectionFlags(-3).build());
                    textControlView.settingsWindow.dismiss();
                }

                return;

            case 11:

                j0_2 overflowController = (j0_2) this.target;

                // g() always runs first; only the show and hide overflow buttons then start q or
                // r, and any other view id stops after g().
                overflowController.g();
                if (view.getId() == R.id.exo_overflow_show) {
                    overflowController.q.start();
                } else if (view.getId() == R.id.exo_overflow_hide) {
                    overflowController.r.start();
                }
                return;

            case 12:

                x_2 datePicker = (x_2) this.target;

                datePicker.B.setEnabled(datePicker.b().r());
                datePicker.z.toggle();
                // o flips between 0 and 1: 1 becomes 0 and any other value becomes 1, before f()
                // and e() run with the toggled z.
                datePicker.o = (datePicker.o == 1) ? 0 : 1;
                datePicker.f(datePicker.z);
                datePicker.e();

                return;

            case 13:

                com.google.android.material.textfield.c clearTextDelegate = (com.google.android.material.textfield.c) this.target;

                EditText editText = clearTextDelegate.i;

                if (editText != null) {
                    Editable text = editText.getText();

                    if (text != null) {
                        // Editable.clear() empties the text in place and keeps the same Editable;
                        // q() still runs when getText() returned null, but not when there is no
                        // EditText.
                        text.clear();
                    }

                    clearTextDelegate.q();
                }

                return;

            case 14:

                h endIconDelegate = (h) this.target;
                endIconDelegate.u();

                return;

            case 15:

                s_2 passwordToggle = (s_2) this.target;
                TextView passwordField = passwordToggle.f;
                if (passwordField != null) {

                    // Swapping the transformation method can move the cursor, so the selection end
                    // is saved first; getSelectionEnd returns -1 when there is no selection, and
                    // the check below skips that case.
                    int selectionEnd = passwordField.getSelectionEnd();

                    TextView currentField = passwordToggle.f;
                    if (currentField != null && currentField.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        // A null method shows the text in plain form; any other current method,
                        // including none, switches the field to masked text.
                        passwordToggle.f.setTransformationMethod(null);
                    } else {
                        passwordToggle.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }

                    if (selectionEnd >= 0) {
                        passwordToggle.f.setSelection(selectionEnd);
                    }

                    passwordToggle.q();
                }

                return;

            case 16:

                MoreOfferContainerView.c((MoreOfferContainerView) this.target, view);
                return;

            case 17:

                SoundImageView.b((SoundImageView) this.target, view);
                return;

            case 18:

                com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.b_2.a((com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.b_2) this.target, view);
                return;

            case 19:

                SmaatoSdkViewDelegate.b((SmaatoSdkViewDelegate) this.target, view);
                return;

            case 20:

                WatermarkImageButton.a((WatermarkImageButton) this.target, view);
                return;

            case 21:

                NativeAdRendererImpl.b((NativeAdRendererImpl) this.target, view);
                return;

            case 22:

                // Unlike the other cases, this one casts to Runnable, so any Runnable target is
                // accepted.
                RendererHelper.b((Runnable) this.target, view);
                return;

            case 23:

                SelectView.a((SelectView) this.target, view);
                return;

            case 24:

                OverflowMenuWrapper.a((OverflowMenuWrapper) this.target, view);
                return;

            case 25:

                IntegrationInspectorActivity.d((IntegrationInspectorActivity) this.target, view);
                return;

            case 26:

                d1_2.a((d1_2) this.target, view);
                return;

            case 27:

                PlayerControlView.b((PlayerControlView) this.target, view);
                return;

            case 28:

                PlayerControlView.a_2.b((PlayerControlView.a_2) this.target, view);
                return;

            default:

                // Every viewAction not matched above, including negative codes, lands here.
                PlayerControlView.d_2.a((PlayerControlView.d_2) this.target, view);
        }
    }

}
