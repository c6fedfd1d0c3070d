package app.pininput;

import androidx.compose.ui.unit.TextUnit;
import androidx.compose.ui.unit.TextUnitKt;

/**
 * Holds an inclusive min/max font size pair plus a step; construction rejects a range whose min is
 * not below max or whose step is not positive.
 */
public final class FontSizeRange {
    public static final long defaultStep;

    /**
   * The smallest font size of the range.
   */
    public final long min;

    /**
   * The largest font size of the range.
   */
    public final long max;

    /**
   * The increment between font sizes; must be greater than 0.
   */
    public final long step;

    public FontSizeRange(long min, long max, long step) {
        this.min = min;
        this.max = max;
        this.step = step;
        // Throws unless min and max share a unit type, so the float comparison below never mixes
        // sp with em.
        TextUnitKt.checkArithmetic_NB67dxo(min, max);
        // Equal values fail too, so a range always spans more than one size.
        if (Float.compare(TextUnit.getValue_impl(min), TextUnit.getValue_impl(max)) < 0) {
            // Only step's value is checked; a zero or negative step throws below.
            if (TextUnit.getValue_impl(step) > 0.0f) {
                return;
            }
            String message = "step should be greater than 0, " + this;
            throw new IllegalArgumentException(message.toString());
        }
        String message = "min should be less than max, " + this;
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * Uses defaultStep, which is 1.sp.
     */
    public FontSizeRange(long min, long max) {
        this(min, max, defaultStep);
    }

    static {
        defaultStep = TextUnitKt.getSp(1);
    }

    @Override
    public String toString() {
        return "FontSizeRange(min=" + TextUnit.toString_impl(this.min) + ", max=" + TextUnit.toString_impl(this.max) + ", step=" + TextUnit.toString_impl(this.step) + ')';
    }

    @Override
    public int hashCode() {
        int result = TextUnit.hashCode_impl(this.min);
        result = result * 31 + TextUnit.hashCode_impl(this.max);
        result = result * 31 + TextUnit.hashCode_impl(this.step);
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FontSizeRange)) {
            return false;
        } else {
            if (!TextUnit.equals_impl0(this.min, ((FontSizeRange)other).min)) {
                return false;
            } else if (!TextUnit.equals_impl0(this.max, ((FontSizeRange)other).max)) {
                return false;
            } else if (!TextUnit.equals_impl0(this.step, ((FontSizeRange)other).step)) {
                return false;
            } else {
                return true;
            }
        }
    }
}
