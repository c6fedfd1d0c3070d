/*
 * Declares three font files as Compose Multiplatform font resources. Each load method builds a new
 * FontResource with a font: id and one unqualified ResourceItem that points at a .ttf file under
 * the generated composeResources folder. Each public field wraps one loader in a synchronized
 * Kotlin Lazy, so the object is made on first read and shared after that.
 */
package easypay.resources;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.compose.resources.FontResource;
import org.jetbrains.compose.resources.ResourceItem;

public abstract class FontResources {
    /**
     * Read value to get the cached resource; calling loadRobotoBold directly makes a new one each
     * time.
     */
    public static final Lazy<FontResource> robotoBold = LazyKt.lazy(new Function0() {
        public final FontResource invoke() {
            return FontResources.loadRobotoBold();
        }
    });
    public static final Lazy<FontResource> robotoMedium = LazyKt.lazy(new Function0() {
        public final FontResource invoke() {
            return FontResources.loadRobotoMedium();
        }
    });
    public static final Lazy<FontResource> robotoRegular = LazyKt.lazy(new Function0() {
        public final FontResource invoke() {
            return FontResources.loadRobotoRegular();
        }
    });

    /**
     * Unlike the drawable paths, these end in .ttf under font/, and the id prefix is font: instead
     * of drawable:.
     */
    public static final FontResource loadRobotoBold() {
        return new FontResource("font:roboto_bold", SetsKt.setOf(
                new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/font/roboto_bold.ttf", -1L, -1L)));
    }

    public static final FontResource loadRobotoMedium() {
        return new FontResource("font:roboto_medium", SetsKt.setOf(
                new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/font/roboto_medium.ttf", -1L, -1L)));
    }

    public static final FontResource loadRobotoRegular() {
        return new FontResource("font:roboto_regular", SetsKt.setOf(
                new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/font/roboto_regular.ttf", -1L, -1L)));
    }
}
