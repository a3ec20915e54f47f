package com.cynefen.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

/**
 * Loads images from URLs into views with Glide. Placeholder and error arguments are resource ids
 * and are passed to Glide as they are; Glide ignores ids that are not positive, e.g. -1.
 */
public class ImageLoader {

    /**
     * Gets the decoded bitmap at its original size.
     */
    public interface loadResultCallback {
        void success(Bitmap bitmap);
    }

    /**
     * Called once a load has finished, whether the image or the error placeholder is shown.
     */
    public interface loadCompleteCallback {
        void complete();
    }

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).placeholder(placeholder).into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, boolean centerCrop, int placeholder) {
        DrawableTypeRequest<String> request = Glide.with(context).load(url);
        if (centerCrop) {
            request.centerCrop();
        }
        request.placeholder(placeholder).into(imageView);
    }

    public static void load(Context context, String url, boolean centerCrop, final loadResultCallback callback) {
        BitmapTypeRequest<String> request = Glide.with(context).load(url).asBitmap();
        if (centerCrop) {
            request.centerCrop();
        }
        request.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                callback.success(resource);
            }
        });
    }

    /**
     * Shows error, not a placeholder, when the image cannot be loaded.
     */
    public static void loadByError(Context context, String url, ImageView imageView, int error) {
        Glide.with(context).load(url).error(error).into(imageView);
    }

    public static void loadCenter(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).centerCrop().placeholder(placeholder).into(imageView);
    }

    /**
     * Decodes the image at width x height pixels instead of the view's size.
     */
    public static void loadOverride(Context context, String url, ImageView imageView, int placeholder, int width, int height) {
        Glide.with(context).load(url).override(width, height).placeholder(placeholder).into(imageView);
    }

    public static void loadCircle(Context context, String url, ImageView imageView) {
        loadCircle(context, url, imageView, 0, null);
    }

    public static void loadCircle(Context context, String url, ImageView imageView, int placeholder) {
        loadCircle(context, url, imageView, placeholder, null);
    }

    /**
     * Crops the image to the centre square and shows it as a circle.
     *
     * @param callback may be null
     */
    public static void loadCircle(Context context, String url, ImageView imageView, int placeholder,
                                  final loadCompleteCallback callback) {
        Glide.with(context).load(url).asBitmap().centerCrop().placeholder(placeholder)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circle =
                                RoundedBitmapDrawableFactory.create(view.getContext().getResources(), resource);
                        circle.setCircular(true);
                        view.setImageDrawable(circle);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                        if (callback != null) {
                            callback.complete();
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        if (callback != null) {
                            callback.complete();
                        }
                    }
                });
    }

    /**
     * Shows a heavily blurred copy of the image, e.g. as a header background.
     */
    @SuppressWarnings("unchecked")
    public static void loadBlur(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).bitmapTransform(new BlurTransformation(context))
                .placeholder(placeholder).into(imageView);
    }

    public static File getPhotoCacheDir(Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    /**
     * Deletes Glide's disk cache; this does disk work, so it must not run on the main thread.
     */
    public static void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    /**
     * Shrinks the bitmap by SAMPLING and box-blurs it with RADIUS in PASSES rounds; the result
     * keeps the shrunken size, and the view scales it back up.
     */
    private static class BlurTransformation extends BitmapTransformation {

        private static final int SAMPLING = 4;
        private static final int RADIUS = 6;
        private static final int PASSES = 2;

        BlurTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int width = Math.max(1, toTransform.getWidth() / SAMPLING);
            int height = Math.max(1, toTransform.getHeight() / SAMPLING);
            Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
            int[] pixels = new int[width * height];
            int[] transposed = new int[width * height];
            small.getPixels(pixels, 0, width, 0, 0, width, height);
            if (small != toTransform) {
                small.recycle();
            }
            for (int pass = 0; pass < PASSES; pass++) {
                // Each call blurs along rows and writes the rows as columns, so two calls blur
                // both ways and restore the orientation.
                blurRowsTransposed(pixels, transposed, width, height);
                blurRowsTransposed(transposed, pixels, height, width);
            }
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            return result;
        }

        /**
         * Replaces each pixel by the mean of the 2 * RADIUS + 1 pixels around it in its row,
         * repeating the edge pixels past the ends; in[y * width + x] goes to out[x * height + y].
         */
        private static void blurRowsTransposed(int[] in, int[] out, int width, int height) {
            int window = RADIUS * 2 + 1;
            for (int y = 0; y < height; y++) {
                int row = y * width;
                int a = 0;
                int r = 0;
                int g = 0;
                int b = 0;
                for (int i = -RADIUS; i <= RADIUS; i++) {
                    int p = in[row + Math.min(Math.max(i, 0), width - 1)];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                for (int x = 0; x < width; x++) {
                    out[x * height + y] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                    int add = in[row + Math.min(x + RADIUS + 1, width - 1)];
                    int remove = in[row + Math.max(x - RADIUS, 0)];
                    a += (add >>> 24) - (remove >>> 24);
                    r += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                    g += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                    b += (add & 0xff) - (remove & 0xff);
                }
            }
        }

        @Override
        public String getId() {
            return "ImageLoader.BlurTransformation(sampling=" + SAMPLING + ",radius=" + RADIUS + ",passes=" + PASSES + ")";
        }
    }
}
