/*
 * Decodes an image from the app's assets into an RGB_565 bitmap, which uses two bytes per pixel.
 * It returns null when the asset cannot be opened or decoded.
 */
package com.evronia.workout.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evronia.workout.log.Logger;

import java.io.InputStream;

public class BitmapLoader {
    public static Bitmap loadBitmap(Context context, String imagePath) {
        return loadBitmap(context, imagePath, 1);
    }

    public static Bitmap loadBitmap(Context context, String imagePath, int sampleSize) {
        Bitmap result = null;
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize = sampleSize;
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            AssetManager assetManager = context.getAssets();
            try (InputStream inputStream = assetManager.open(imagePath)) {
                result = BitmapFactory.decodeStream(inputStream, null, opts);
            }
        } catch (Exception e) {
            Logger.logError("log", "error : " + e);
        } catch (OutOfMemoryError e) {
            Logger.logError("log", "error : " + e);
            return loadBitmap(context, imagePath, sampleSize * 2);
        } catch (Error e) {
            Logger.logError("log", "error : " + e);
        }
        return result;
    }

}
