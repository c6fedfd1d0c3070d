package app.payment;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import androidx.compose.ui.unit.Dp;

public abstract class ScreenUtils {
   /**
    * Uses the whole system display, not any one window; 2400 px at density 3 gives 800 dp.
    */
   public static float screenHeightDp() {
      DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
      return Dp.constructor_impl(displayMetrics.heightPixels / displayMetrics.density);
   }
}
