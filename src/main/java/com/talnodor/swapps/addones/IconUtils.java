/*
 * Produces icon bitmaps sized by the icon_size preference, with the app_icon_size dimension used
 * when the preference is 0. toBitmap converts a drawable, and loadCachedIcon reads a stored bitmap
 * from the app's private files, using the position in the file name.
 */
package com.talnodor.swapps.addones;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;

import com.talnodor.swapps.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class IconUtils {

    /**
     * Converts a drawable to a bitmap object.
     *
     * @param drawable The drawable to convert.
     * @return The bitmap represting the drawable.
     */
    public static Bitmap toBitmap(Context context, Drawable drawable) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int iconSize = prefs.getInt("icon_size", 0);
        if (iconSize == 0)
            iconSize = (int) context.getResources().getDimension(R.dimen.app_icon_size);

        Bitmap result;

        // Is it a bitmapdrawable?
        if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is scaled to a square iconSize × iconSize without
            // filtering only when its height is at least iconSize; with iconSize 96, a 192 px
            // bitmap becomes 96×96 while a 48 px one is returned unchanged.
            result = ((BitmapDrawable) drawable).getBitmap();
            if (result.getHeight() >= iconSize)
                result = Bitmap.createScaledBitmap(result, iconSize, iconSize, false);
        } else {
            // No, draw it on a canvas then.
            result = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(result);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        return result;
    }


    public static Bitmap loadCachedIcon(Context context, int position) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int iconSize = prefs.getInt("icon_size", 0);
        if (iconSize == 0)
            iconSize = (int) context.getResources().getDimension(R.dimen.app_icon_size);

        Bitmap result = null;

        // Get the cached icon from the internal storage
        try (FileInputStream fis = context.openFileInput("BITMAP_" + position)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.outHeight = iconSize;
            options.outWidth = iconSize;
            // decodeStream returns null for data it cannot decode; a missing file or a read error
            // prints a stack trace and also returns null.
            result = BitmapFactory.decodeStream(fis,null,options);
            if (result != null)
                Analytics.log("HI!!!! " + result.getHeight());

            return result;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
