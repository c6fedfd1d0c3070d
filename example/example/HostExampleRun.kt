package example

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.activity.ComponentActivity
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start: `mvn -q test -Dtest=HostExampleRun -Dsurefire.failIfNoSpecifiedTests=false` runs the host example with
 * the backend stand-in under Robolectric and prints what its screens show: the form, the SDK's payment screen it
 * opens, and the result the host gets back after a back press.
 */
@RunWith(RobolectricTestRunner::class)
class HostExampleRun {
    /**
     * An empty rule launches no activity; it attaches to the host built by Robolectric and to the
     * SDK activity started below.
     */
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun run() {
        // Must run before the activity is built, so the backend and the base-address properties
        // exist before onCreate initialises the SDK.
        RobolectricHost.prepare()
        println("backend stand-in: ${RobolectricHost.backend.baseUrl}")
        Robolectric.buildActivity(HostExampleActivity::class.java).setup().get().let { host ->
            show("host example")
            // Index 0 throws if no node's text contains Confirm.
            compose.onAllNodesWithText("Confirm", substring = true)[0].performClick()
            // Robolectric only records the host's launch, so the recorded intent is started by
            // hand on the next line.
            val launched = shadowOf(host).nextStartedActivityForResult
            // Waits up to 10 000 ms for any node containing Commission before printing the payment
            // screen.
            ActivityScenario.launchActivityForResult<ComponentActivity>(launched.intent).use { sdk ->
                compose.waitUntil(10_000) { compose.onAllNodesWithText("Commission", substring = true).fetchSemanticsNodes().isNotEmpty() }
                show("SDK payment screen")
                sdk.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                // The SDK activity's result is handed to the host manually, because Robolectric
                // does not deliver it between the two activities.
                shadowOf(host).receiveResult(launched.intent, sdk.result.resultCode, sdk.result.resultData)
            }
            show("host example after the flow")
        }
    }

    /** Prints the texts, typed values and descriptions of the screen on top, one per line. */
    private fun show(title: String) {
        println("== $title ==")
        // Walks the semantics tree depth-first; a node with no text, value or description prints
        // nothing, but its children are still visited.
        fun print(node: SemanticsNode) {
            listOfNotNull(node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
                node.config.getOrNull(SemanticsProperties.EditableText)?.let { "[$it]" },
                node.config.getOrNull(SemanticsProperties.ContentDescription)?.let { "($it)" })
                .joinToString(" ").takeIf { it.isNotBlank() }?.let(::println)
            node.children.forEach(::print)
        }
        // last() is taken as the screen on top.
        print(compose.onAllNodes(isRoot()).fetchSemanticsNodes().last())
    }
}
