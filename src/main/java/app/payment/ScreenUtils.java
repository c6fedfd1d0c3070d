/*
 * Gives the display height in dp by dividing the system display metrics' height in pixels by their
 * density.
 */
package app.payment;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.compose.ui.unit.DpKt;

public abstract class ScreenUtils {
   public static float screenHeightDp() {
      DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
      return DpKt.getDp(displayMetrics.heightPixels / displayMetrics.density);
   }
}
