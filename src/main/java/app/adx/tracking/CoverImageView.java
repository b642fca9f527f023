/*
 * A frame that stacks a centre-cropped remote image under a drawable overlay, with its width
 * derived from its height.
 */
package app.adx.tracking;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tp.adx.sdk.common.InnerImageLoader;
import com.tp.adx.sdk.util.ResourceUtils;

public final class CoverImageView extends FrameLayout {
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The view is measured first with default sizes so the height the parent allows is known,
        // and the width is then computed from it.
        setMeasuredDimension(View.getDefaultSize(0, widthMeasureSpec), View.getDefaultSize(0, heightMeasureSpec));
        final int measuredHeight = getMeasuredHeight();
        // The width is four sevenths of the height: a measured height of 700 gives a width of 400,
        // and integer division drops any remainder.
        final int desiredHeight = (measuredHeight * 4) / 7;
        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(desiredHeight, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.EXACTLY));
    }

    /**
     * Each call adds two more children, so calling it twice leaves four stacked views.
     */
    public void setImageUrl(final String url) {
        // -1 is MATCH_PARENT for both dimensions, so both layers fill the frame.
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        InnerImageLoader.getInstance().loadImage(imageView, url);
        addView(imageView, params);

        // It is added after the image so it draws on top of it.
        final ImageView cover = new ImageView(getContext());
        cover.setBackgroundResource(ResourceUtils.getDrawableByName(getContext(), "tp_img_cover"));
        addView(cover, params);
    }

    public CoverImageView(final Context context) {
        super(context);
    }
}
