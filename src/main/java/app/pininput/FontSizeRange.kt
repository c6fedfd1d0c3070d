package app.pininput

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Holds an inclusive min/max font size pair plus a step; construction rejects a range whose min is
 * not below max or whose step is not positive.
 */
data class FontSizeRange(
    val min: TextUnit,
    val max: TextUnit,
    val step: TextUnit = defaultStep,
) {
    init {
        // Comparing throws unless min and max share a unit type, so sp is never mixed with em.
        require(min < max) { "min should be less than max, $this" }
        // Checked on the raw value, so a zero or negative step is rejected whatever its unit.
        require(step.value > 0) { "step should be greater than 0, $this" }
    }

    companion object {
        /**
         * Used when no step is given, so sizes drop by 1sp on each layout pass.
         */
        private val defaultStep = 1.sp
    }
}
