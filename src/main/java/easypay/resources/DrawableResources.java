/*
 * Declares the SDK's vector drawables as Compose Multiplatform resources. Each load method builds
 * a new DrawableResource. Its id is drawable: followed by a name, and its single ResourceItem
 * points at an XML file under the generated composeResources folder and has no qualifiers. Each
 * public field wraps one load method in a Kotlin Lazy, so callers read value to get a resource
 * that is built on first use and shared afterwards. Adding a drawable takes a load method with a
 * matching id and path, plus a field that wraps it.
 */
package easypay.resources;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.compose.resources.DrawableResource;
import org.jetbrains.compose.resources.ResourceItem;

public abstract class DrawableResources {
    static {
        // Created but never kept
        LazyKt.lazy(new Function0() {
            public final DrawableResource invoke() {
                return DrawableResources.loadComposeMultiplatform();
            }
        });
        LazyKt.lazy(new Function0() {
            public final DrawableResource invoke() {
                return DrawableResources.loadScanCard();
            }
        });
    }

    /**
     * Kotlin's default lazy is synchronized, so loadClosePrimary runs at most once even when
     * several threads read value at the same moment, and later reads return that cached object.
     */
    public static final Lazy<DrawableResource> closePrimary = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadClosePrimary();
        }
    });
    /**
     * The first read of value calls loadCvvInfo, and the result stays in this static Lazy while
     * the class is loaded, so every caller shares one resource object.
     */
    public static final Lazy<DrawableResource> cvvInfo = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadCvvInfo();
        }
    });
    /**
     * The field name drops the underscore before the 1 that both the id and the file name keep, so
     * search by the id string when tracing this image.
     */
    public static final Lazy<DrawableResource> imgCardPattern1 = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadImgCardPattern1();
        }
    });
    /**
     * After the class loads only the Lazy wrapper exists; the DrawableResource and its item set
     * are built on the first read of value.
     */
    public static final Lazy<DrawableResource> imgCardPatternAdd = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadImgCardPatternAdd();
        }
    });
    /**
     * Calling loadImgCardPatternSmall directly instead of going through this field builds a
     * separate resource object on every call.
     */
    public static final Lazy<DrawableResource> imgCardPatternSmall = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadImgCardPatternSmall();
        }
    });
    /**
     * If the initializer throws, Kotlin's synchronized lazy stays uninitialized and runs the
     * initializer again on the next read of value.
     */
    public static final Lazy<DrawableResource> imgVerifiedBy = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadImgVerifiedBy();
        }
    });
    /**
     * This field and the next three share the ic_another_instrument_ id prefix, and each resolves
     * to its own XML file through its own loader.
     */
    public static final Lazy<DrawableResource> anotherInstrumentCard = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadAnotherInstrumentCard();
        }
    });
    /**
     * Caching is per field, so two fields never share an object even when their files live in the
     * same folder.
     */
    public static final Lazy<DrawableResource> anotherInstrumentFishka = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadAnotherInstrumentFishka();
        }
    });
    public static final Lazy<DrawableResource> anotherInstrumentLife = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadAnotherInstrumentLife();
        }
    });
    public static final Lazy<DrawableResource> anotherInstrumentVodafone = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadAnotherInstrumentVodafone();
        }
    });
    /**
     * Like most fields here, the name leaves out the ic_ prefix that the id ic_card_add keeps.
     */
    public static final Lazy<DrawableResource> cardAdd = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadCardAdd();
        }
    });
    public static final Lazy<DrawableResource> instrumentLinearKyivstar = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadInstrumentLinearKyivstar();
        }
    });
    public static final Lazy<DrawableResource> doneEnabled = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadDoneEnabled();
        }
    });
    public static final Lazy<DrawableResource> delete = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadDelete();
        }
    });
    public static final Lazy<DrawableResource> fileDownloadEnabled = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadFileDownloadEnabled();
        }
    });
    public static final Lazy<DrawableResource> help = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadHelp();
        }
    });
    /**
     * The decline, progress and success icons each have their own cached entry, and the Big ones
     * are distinct files with their own ids.
     */
    public static final Lazy<DrawableResource> paymentDecline = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadPaymentDecline();
        }
    });
    public static final Lazy<DrawableResource> paymentProgress = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadPaymentProgress();
        }
    });
    public static final Lazy<DrawableResource> paymentProgressBig = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadPaymentProgressBig();
        }
    });
    /**
     * The small and Big success icons are cached independently, so reading one never builds the
     * other.
     */
    public static final Lazy<DrawableResource> paymentSuccess = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadPaymentSuccess();
        }
    });
    public static final Lazy<DrawableResource> paymentSuccessBig = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadPaymentSuccessBig();
        }
    });
    /**
     * Each card network logo has its own Lazy field, while paymentSystems below points at a
     * separate file, ic_payment_systems.xml.
     */
    public static final Lazy<DrawableResource> paymentSystemMastercard = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadPaymentSystemMastercard();
        }
    });
    public static final Lazy<DrawableResource> paymentSystemVisa = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadPaymentSystemVisa();
        }
    });
    public static final Lazy<DrawableResource> paymentSystems = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadPaymentSystems();
        }
    });
    public static final Lazy<DrawableResource> arrowBack = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadArrowBack();
        }
    });
    public static final Lazy<DrawableResource> imgGpay = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadImgGpay();
        }
    });
    /**
     * Backed by empty_drawable.xml and built on first read, the same way as the icon fields above.
     */
    public static final Lazy<DrawableResource> emptyDrawable = LazyKt.lazy(new Function0() {
        public final DrawableResource invoke() {
            return DrawableResources.loadEmptyDrawable();
        }
    });

    /**
     * The id uses underscores but the file name uses hyphens; the file is reached only through the
     * path, so renaming the file means editing the path, not the id.
     */
    public static final DrawableResource loadComposeMultiplatform() {
        return new DrawableResource("drawable:compose_multiplatform", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/compose-multiplatform.xml", -1L, -1L)));
    }

    /**
     * Each call constructs a new DrawableResource and a new one-element item set; read
     * emptyDrawable instead to reuse the cached one.
     */
    public static final DrawableResource loadEmptyDrawable() {
        return new DrawableResource("drawable:empty_drawable", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/empty_drawable.xml", -1L, -1L)));
    }

    /**
     * Each id is drawable: plus the file name without .xml, which holds for every loader here
     * except the two whose files use hyphens.
     */
    public static final DrawableResource loadAnotherInstrumentCard() {
        return new DrawableResource("drawable:ic_another_instrument_card", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/ic_another_instrument_card.xml", -1L, -1L)));
    }

    /**
     * The single ResourceItem has an empty qualifier set, so this one file serves every locale,
     * theme and screen density.
     */
    public static final DrawableResource loadAnotherInstrumentFishka() {
        return new DrawableResource("drawable:ic_another_instrument_fishka", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/ic_another_instrument_fishka.xml", -1L, -1L)));
    }

    public static final DrawableResource loadAnotherInstrumentLife() {
        return new DrawableResource("drawable:ic_another_instrument_life", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/ic_another_instrument_life.xml", -1L, -1L)));
    }

    public static final DrawableResource loadAnotherInstrumentVodafone() {
        return new DrawableResource("drawable:ic_another_instrument_vodafone", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/ic_another_instrument_vodafone.xml", -1L, -1L)));
    }

    /**
     * The id ic_arrow_back and the file ic-arrow-back.xml differ in their separators, so neither
     * string can be derived from the other when editing.
     */
    public static final DrawableResource loadArrowBack() {
        return new DrawableResource("drawable:ic_arrow_back", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/ic-arrow-back.xml", -1L, -1L)));
    }

    public static final DrawableResource loadCardAdd() {
        return new DrawableResource("drawable:ic_card_add", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/ic_card_add.xml", -1L, -1L)));
    }

    /**
     * Every path starts with composeResources/ and the same generated package folder, then
     * drawable/ and the file name.
     */
    public static final DrawableResource loadClosePrimary() {
        return new DrawableResource("drawable:ic_close_primary", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/ic_close_primary.xml", -1L, -1L)));
    }

    public static final DrawableResource loadCvvInfo() {
        return new DrawableResource("drawable:ic_cvv_info", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/ic_cvv_info.xml", -1L, -1L)));
    }

    public static final DrawableResource loadDelete() {
        return new DrawableResource("drawable:ic_delete", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/ic_delete.xml", -1L, -1L)));
    }

    /**
     * Returns a fresh object, so comparing it by identity with doneEnabled's value will not match.
     */
    public static final DrawableResource loadDoneEnabled() {
        return new DrawableResource("drawable:ic_done_enabled", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/ic_done_enabled.xml", -1L, -1L)));
    }

    public static final DrawableResource loadFileDownloadEnabled() {
        return new DrawableResource("drawable:ic_file_download_enabled", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/ic_file_download_enabled.xml", -1L, -1L)));
    }

    public static final DrawableResource loadHelp() {
        return new DrawableResource("drawable:ic_help", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/ic_help.xml", -1L, -1L)));
    }

    public static final DrawableResource loadInstrumentLinearKyivstar() {
        return new DrawableResource("drawable:ic_instrument_linear_kyivstar", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/ic_instrument_linear_kyivstar.xml", -1L, -1L)));
    }

    /**
     * All loaders are public and static, so code outside the class can build a resource while
     * bypassing the Lazy cache.
     */
    public static final DrawableResource loadPaymentDecline() {
        return new DrawableResource("drawable:ic_payment_decline", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/ic_payment_decline.xml", -1L, -1L)));
    }

    public static final DrawableResource loadPaymentProgress() {
        return new DrawableResource("drawable:ic_payment_progress", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/ic_payment_progress.xml", -1L, -1L)));
    }

    public static final DrawableResource loadPaymentProgressBig() {
        return new DrawableResource("drawable:ic_payment_progress_big", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/ic_payment_progress_big.xml", -1L, -1L)));
    }

    public static final DrawableResource loadPaymentSuccess() {
        return new DrawableResource("drawable:ic_payment_success", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/ic_payment_success.xml", -1L, -1L)));
    }

    /**
     * Kept as a separate resource with its own id, not as a qualifier variant of
     * ic_payment_success, since every item here has empty qualifiers.
     */
    public static final DrawableResource loadPaymentSuccessBig() {
        return new DrawableResource("drawable:ic_payment_success_big", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/ic_payment_success_big.xml", -1L, -1L)));
    }

    public static final DrawableResource loadPaymentSystemMastercard() {
        return new DrawableResource("drawable:ic_payment_system_mastercard", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/ic_payment_system_mastercard.xml", -1L, -1L)));
    }

    public static final DrawableResource loadPaymentSystemVisa() {
        return new DrawableResource("drawable:ic_payment_system_visa", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/ic_payment_system_visa.xml", -1L, -1L)));
    }

    public static final DrawableResource loadPaymentSystems() {
        return new DrawableResource("drawable:ic_payment_systems", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/ic_payment_systems.xml", -1L, -1L)));
    }

    public static final DrawableResource loadScanCard() {
        return new DrawableResource("drawable:ic_scan_card", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/ic_scan_card.xml", -1L, -1L)));
    }

    public static final DrawableResource loadImgCardPattern1() {
        return new DrawableResource("drawable:img_card_pattern_1", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/img_card_pattern_1.xml", -1L, -1L)));
    }

    public static final DrawableResource loadImgCardPatternAdd() {
        return new DrawableResource("drawable:img_card_pattern_add", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/img_card_pattern_add.xml", -1L, -1L)));
    }

    public static final DrawableResource loadImgCardPatternSmall() {
        return new DrawableResource("drawable:img_card_pattern_small", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/img_card_pattern_small.xml", -1L, -1L)));
    }

    public static final DrawableResource loadImgGpay() {
        return new DrawableResource("drawable:img_gpay", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/img_gpay.xml", -1L, -1L)));
    }

    public static final DrawableResource loadImgVerifiedBy() {
        return new DrawableResource("drawable:img_verified_by", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/drawable/img_verified_by.xml", -1L, -1L)));
    }
}
