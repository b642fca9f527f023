// Stand-in for Google Play services' ImageManager (com.google.android.gms:play-services-base): the
// served one hands each load to the Play services app (a LOAD_IMAGE service intent), which no device
// here has. Only the members the app calls; it loads on the calling thread.
package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class ImageManager {
    public interface OnImageLoadedListener {
        void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable);
    }

    private final Context context;

    private ImageManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ImageManager create(Context context) {
        return new ImageManager(context);
    }

    /** Decodes the image at uri and hands it to listener; an unreadable image gives null. */
    public void loadImage(OnImageLoadedListener listener, Uri uri) {
        Bitmap bitmap = null;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            // Falls through with no bitmap.
        }
        if (bitmap == null) {
            listener.onImageLoaded(uri, null, false);
        } else {
            listener.onImageLoaded(uri, new BitmapDrawable(context.getResources(), bitmap), true);
        }
    }
}
