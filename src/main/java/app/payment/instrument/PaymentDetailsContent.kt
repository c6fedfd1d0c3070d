/*
 * Shows the order details as a height-capped lazy list and collapses them when the list is pushed
 * upward. PaymentDetails remembers the last observed vertical position and a resting flag across
 * recompositions. It feeds every global layout pass into updatePosition and fills the list through
 * addDetailItems, which builds one DetailRowContent per row.
 */
package app.payment.instrument

import android.content.res.Resources
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.dp

class PaymentDetailsContent(
    val onExpandedChange: (Boolean) -> Unit,
    val details: Map<String, String>
) {

    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        PaymentDetails(scope)
    }

    companion object {
        // Tracks the list's position in the window and collapses the details
        // once it has moved up by 15px or more from its resting position
        fun updatePosition(
            onExpandedChange: (Boolean) -> Unit,
            isAtRest: MutableState<Boolean>,
            lastItemYPosition: MutableState<Float>,
            coordinates: LayoutCoordinates,
        ) {
            if (isAtRest.value) {
                if (lastItemYPosition.value - coordinates.positionInWindow().y >= 15f) {
                    onExpandedChange(false)
                }
            }

            // Trace: starting from Float.MIN_VALUE, a first pass at y=300 is higher, so the flag
            // stays false and 300 is stored; a second pass at 300 matches and marks rest. Then
            // y=290 (a drop of 10) does nothing, while y=284 (a drop of 16) calls
            // onExpandedChange(false). A y of 0 never counts as rest.
            if (coordinates.positionInWindow().y == lastItemYPosition.value && coordinates.positionInWindow().y > 0f) {
                isAtRest.value = true
            } else if (coordinates.positionInWindow().y > lastItemYPosition.value) {
                isAtRest.value = false
            }
            // While at rest the stored position is frozen, so upward drift is measured against the
            // resting point, not the previous pass.
            if (!isAtRest.value) {
                lastItemYPosition.value = coordinates.positionInWindow().y
            }
        }
        fun addDetailItems(details: Map<String, String>, lazyListScope: LazyListScope) {
            // Every entry except the first one gets its own row
            val rows = details.toList().drop(1)
            lazyListScope.items(rows.size) { DetailRowContent(rows)(this, it) }
        }
    }
    @Composable
    fun PaymentDetails(scope: AnimatedVisibilityScope) {
        val lastItemYPosition = remember { mutableStateOf(Float.MIN_VALUE) }
        val isAtRest = remember { mutableStateOf(false) }
        var modifier: Modifier = Modifier
            .padding(bottom = 18.dp)
            .fillMaxWidth()

        // Converts the physical screen height to dp: 2400px at density 3 gives 800.dp, and
        // subtracting a 48.dp navigation bar caps the list at 752.dp.
        val screenHeight = Resources.getSystem().displayMetrics.run{(heightPixels / density).dp}
        val resourceId =
            Resources.getSystem().getIdentifier("navigation_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the dimension is not found, and then no bar height is
        // subtracted.
        val navigationBarHeight = if (resourceId > 0) {
            (Resources.getSystem().getDimensionPixelSize(resourceId) /  Resources.getSystem().displayMetrics.density).dp
        } else {
            0.dp
        }
        modifier = modifier.heightIn(max =  screenHeight- navigationBarHeight).onGloballyPositioned {
            updatePosition(
                onExpandedChange = onExpandedChange,
                isAtRest = isAtRest,
                lastItemYPosition = lastItemYPosition,
                coordinates = it
            )
        }
        LazyColumn(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            addDetailItems(
                details = details,
                lazyListScope = this
            )

        }

    }
}
