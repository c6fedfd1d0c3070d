/*
 * Describes each UI string as a Compose Multiplatform StringResource that points at a byte span
 * inside one compiled strings file under composeResources. Every factory method builds a new
 * descriptor from three parts: an id with a string: prefix, the bare key, and a single
 * ResourceItem that has an empty qualifier set, the file path, a byte offset and a byte length.
 * The matching static Lazy field calls that factory on first access and keeps the result. Spans
 * are packed in a chain: each offset is the previous offset plus its length plus one, from 10 up
 * to 2409 + 58 = 2467. A length therefore cannot change on its own, because every later offset in
 * the chain moves with it.
 */
package resources;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.SetsKt;

import org.jetbrains.compose.resources.ResourceItem;
import org.jetbrains.compose.resources.StringResource;

public abstract class SdkStrings {
    /**
     * Each Lazy wraps the factory of the same name. kotlin.lazy runs that factory on the first
     * value read, synchronized by default, and returns the same StringResource afterwards. Calling
     * the factory directly builds a fresh object every time. The fields follow the order of the
     * factories, not the file's byte order, so confirm is listed before confirmation here although
     * its span comes later.
     */
    public static final Lazy<StringResource> actionHome = LazyKt.lazy(() -> SdkStrings.actionHome());
    public static final Lazy<StringResource> addCard = LazyKt.lazy(() -> SdkStrings.addCard());
    public static final Lazy<StringResource> anotherBankCardNew = LazyKt.lazy(() -> SdkStrings.anotherBankCardNew());
    public static final Lazy<StringResource> anotherPaymentType = LazyKt.lazy(() -> SdkStrings.anotherPaymentType());
    public static final Lazy<StringResource> cardAdded = LazyKt.lazy(() -> SdkStrings.cardAdded());
    public static final Lazy<StringResource> cardAdding = LazyKt.lazy(() -> SdkStrings.cardAdding());
    public static final Lazy<StringResource> cardDeleted = LazyKt.lazy(() -> SdkStrings.cardDeleted());
    public static final Lazy<StringResource> checkCardPan = LazyKt.lazy(() -> SdkStrings.checkCardPan());
    public static final Lazy<StringResource> checkCvv = LazyKt.lazy(() -> SdkStrings.checkCvv());
    public static final Lazy<StringResource> checkExpire = LazyKt.lazy(() -> SdkStrings.checkExpire());
    public static final Lazy<StringResource> collapse = LazyKt.lazy(() -> SdkStrings.collapse());
    public static final Lazy<StringResource> commissionFormated = LazyKt.lazy(() -> SdkStrings.commissionFormated());
    public static final Lazy<StringResource> confirm = LazyKt.lazy(() -> SdkStrings.confirm());
    public static final Lazy<StringResource> confirmation = LazyKt.lazy(() -> SdkStrings.confirmation());
    public static final Lazy<StringResource> creditCardNumberInputHint = LazyKt.lazy(() -> SdkStrings.creditCardNumberInputHint());
    public static final Lazy<StringResource> cvvCode = LazyKt.lazy(() -> SdkStrings.cvvCode());
    public static final Lazy<StringResource> cvvDialogMessageSimple = LazyKt.lazy(() -> SdkStrings.cvvDialogMessageSimple());
    public static final Lazy<StringResource> cvvDialogTitle = LazyKt.lazy(() -> SdkStrings.cvvDialogTitle());
    public static final Lazy<StringResource> cvvEnterCode = LazyKt.lazy(() -> SdkStrings.cvvEnterCode());
    public static final Lazy<StringResource> delete = LazyKt.lazy(() -> SdkStrings.delete());
    public static final Lazy<StringResource> deleteCard = LazyKt.lazy(() -> SdkStrings.deleteCard());
    public static final Lazy<StringResource> expireHint = LazyKt.lazy(() -> SdkStrings.expireHint());
    public static final Lazy<StringResource> goToCards = LazyKt.lazy(() -> SdkStrings.goToCards());
    public static final Lazy<StringResource> gotIt = LazyKt.lazy(() -> SdkStrings.gotIt());
    public static final Lazy<StringResource> instrumentAliasFishka = LazyKt.lazy(() -> SdkStrings.instrumentAliasFishka());
    public static final Lazy<StringResource> instrumentAliasKyivstar = LazyKt.lazy(() -> SdkStrings.instrumentAliasKyivstar());
    public static final Lazy<StringResource> instrumentAliasLifecell = LazyKt.lazy(() -> SdkStrings.instrumentAliasLifecell());
    public static final Lazy<StringResource> instrumentAliasVodafon = LazyKt.lazy(() -> SdkStrings.instrumentAliasVodafon());

    public static final Lazy<StringResource> instrumentsErrorTitle = LazyKt.lazy(() -> SdkStrings.instrumentsErrorTitle());

    public static final Lazy<StringResource> insufficientFunds = LazyKt.lazy(() -> SdkStrings.insufficientFunds());
    public static final Lazy<StringResource> myCards = LazyKt.lazy(() -> SdkStrings.myCards());
    public static final Lazy<StringResource> no = LazyKt.lazy(() -> SdkStrings.no());
    public static final Lazy<StringResource> orderDetails = LazyKt.lazy(() -> SdkStrings.orderDetails());
    public static final Lazy<StringResource> orderNumber = LazyKt.lazy(() -> SdkStrings.orderNumber());
    public static final Lazy<StringResource> paymentConfirmation = LazyKt.lazy(() -> SdkStrings.paymentConfirmation());
    public static final Lazy<StringResource> paymentStateAccepted = LazyKt.lazy(() -> SdkStrings.paymentStateAccepted());
    public static final Lazy<StringResource> paymentStateDeclined = LazyKt.lazy(() -> SdkStrings.paymentStateDeclined());
    public static final Lazy<StringResource> paymentStateInProcess = LazyKt.lazy(() -> SdkStrings.paymentStateInProcess());
    public static final Lazy<StringResource> phoneNumber = LazyKt.lazy(() -> SdkStrings.phoneNumber());
    public static final Lazy<StringResource> receipt = LazyKt.lazy(() -> SdkStrings.receipt());
    public static final Lazy<StringResource> receiptDownloadFailed = LazyKt.lazy(() -> SdkStrings.receiptDownloadFailed());
    public static final Lazy<StringResource> receiptDownloadSucceed = LazyKt.lazy(() -> SdkStrings.receiptDownloadSucceed());
    public static final Lazy<StringResource> save = LazyKt.lazy(() -> SdkStrings.save());
    public static final Lazy<StringResource> showDetails = LazyKt.lazy(() -> SdkStrings.showDetails());
    public static final Lazy<StringResource> smsSent = LazyKt.lazy(() -> SdkStrings.smsSent());
    public static final Lazy<StringResource> totalAmountFormatted = LazyKt.lazy(() -> SdkStrings.totalAmountFormatted());
    public static final Lazy<StringResource> unhandledError = LazyKt.lazy(() -> SdkStrings.unhandledError());
    public static final Lazy<StringResource> upiMobile = LazyKt.lazy(() -> SdkStrings.upiMobile());

    public static final Lazy<StringResource> userCardSaveTargetCard = LazyKt.lazy(() -> SdkStrings.userCardSaveTargetCard());

    public static final Lazy<StringResource> yesDelete = LazyKt.lazy(() -> SdkStrings.yesDelete());
    /**
     * These three fields come last, and their spans are also the last in the file, all placed
     * after yes_delete.
     */
    public static final Lazy<StringResource> codeHint = LazyKt.lazy(() -> SdkStrings.codeHint());
    public static final Lazy<StringResource> instrumentAliasCard = LazyKt.lazy(() -> SdkStrings.instrumentAliasCard());
    public static final Lazy<StringResource> paymentStateProgress = LazyKt.lazy(() -> SdkStrings.paymentStateProgress());

    /**
     * First span in the file: 47 bytes from offset 10, so 10 + 47 = 57 and add_card begins at 58.
     * No factory here reads bytes 0 to 9.
     */
    public static final StringResource actionHome() {
        return new StringResource("string:action_home", "action_home", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 10, 47)));
    }

    /**
     * 58 + 28 = 86, so another_bank_card_new starts at 87.
     */
    public static final StringResource addCard() {
        return new StringResource("string:add_card", "add_card", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 58, 28)));
    }

    /**
     * 87 + 57 = 144, so another_payment_type starts at 145.
     */
    public static final StringResource anotherBankCardNew() {
        return new StringResource("string:another_bank_card_new", "another_bank_card_new", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 87, 57)));
    }

    /**
     * 145 + 56 = 201, and with the one-byte gap card_added starts at 202. Because ResourceItem
     * gets an empty qualifier set and is the only item in the set, this span is the only text the
     * descriptor can resolve to.
     */
    public static final StringResource anotherPaymentType() {
        return new StringResource("string:another_payment_type", "another_payment_type", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 145, 56)));
    }

    /**
     * 202 + 34 = 236, so card_adding starts at 237. Each call returns a new StringResource, so
     * code that needs one shared object should read the cardAdded Lazy field instead.
     */
    public static final StringResource cardAdded() {
        return new StringResource("string:card_added", "card_added", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 202, 34)));
    }

    /**
     * 237 + 39 = 276, so card_deleted starts at 277.
     */
    public static final StringResource cardAdding() {
        return new StringResource("string:card_adding", "card_adding", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 237, 39)));
    }

    /**
     * 277 + 36 = 313, so check_card_pan follows at 314.
     */
    public static final StringResource cardDeleted() {
        return new StringResource("string:card_deleted", "card_deleted", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 277, 36)));
    }

    /**
     * 314 + 50 = 364, so check_cvv starts at 365.
     */
    public static final StringResource checkCardPan() {
        return new StringResource("string:check_card_pan", "check_card_pan", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 314, 50)));
    }

    /**
     * 365 + 37 = 402, so check_expire starts at 403.
     */
    public static final StringResource checkCvv() {
        return new StringResource("string:check_cvv", "check_cvv", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 365, 37)));
    }

    /**
     * 403 + 48 = 451, so collapse starts at 452.
     */
    public static final StringResource checkExpire() {
        return new StringResource("string:check_expire", "check_expire", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 403, 48)));
    }

    /**
     * 452 + 28 = 480, so commission_formated starts at 481.
     */
    public static final StringResource collapse() {
        return new StringResource("string:collapse", "collapse", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 452, 28)));
    }

    /**
     * 481 + 59 = 540. The file then holds confirmation at 541 before confirm at 578, so its byte
     * order is by key name, not by the order of these methods.
     */
    public static final StringResource commissionFormated() {
        return new StringResource("string:commission_formated", "commission_formated", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 481, 59)));
    }

    /**
     * Sits after confirmation in the file: 541 + 36 = 577, so this entry starts at 578. Swapping
     * this offset with the one for confirmation would swap the two texts.
     */
    public static final StringResource confirm() {
        return new StringResource("string:confirm", "confirm", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 578, 27)));
    }

    /**
     * This span ends one byte before confirm. Then 578 + 27 = 605, so
     * credit_card_number_input_hint starts at 606.
     */
    public static final StringResource confirmation() {
        return new StringResource("string:confirmation", "confirmation", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 541, 36)));
    }

    /**
     * 606 + 65 = 671, so cvv_code starts at 672.
     */
    public static final StringResource creditCardNumberInputHint() {
        return new StringResource("string:credit_card_number_input_hint", "credit_card_number_input_hint", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 606, 65)));
    }

    /**
     * 672 + 32 = 704, so cvv_dialog_message_simple starts at 705.
     */
    public static final StringResource cvvCode() {
        return new StringResource("string:cvv_code", "cvv_code", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 672, 32)));
    }

    /**
     * At 117 bytes this is the longest entry here. The next key starts at 705 + 117 + 1 = 823.
     */
    public static final StringResource cvvDialogMessageSimple() {
        return new StringResource("string:cvv_dialog_message_simple", "cvv_dialog_message_simple", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 705, 117)));
    }

    /**
     * 823 + 48 = 871, so cvv_enter_code starts at 872.
     */
    public static final StringResource cvvDialogTitle() {
        return new StringResource("string:cvv_dialog_title", "cvv_dialog_title", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 823, 48)));
    }

    /**
     * At 46 bytes this is the last of the three cvv_ entries. The span after it belongs to
     * delete_card, and the offset of delete depends on that span in turn.
     */
    public static final StringResource cvvEnterCode() {
        return new StringResource("string:cvv_enter_code", "cvv_enter_code", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 872, 46)));
    }

    /**
     * delete_card sorts before delete in the file: 919 + 43 = 962, so this entry starts at 963.
     */
    public static final StringResource delete() {
        return new StringResource("string:delete", "delete", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 963, 22)));
    }

    /**
     * Starts right after cvv_enter_code: 872 + 46 = 918, plus the separator gives 919.
     */
    public static final StringResource deleteCard() {
        return new StringResource("string:delete_card", "delete_card", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 919, 43)));
    }

    /**
     * delete ends at 963 + 22 = 985, so this entry starts at 986. Then 986 + 31 = 1017 puts
     * go_to_cards at 1018.
     */
    public static final StringResource expireHint() {
        return new StringResource("string:expire_hint", "expire_hint", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 986, 31)));
    }

    /**
     * 1018 + 35 = 1053, so got_it starts at 1054.
     */
    public static final StringResource goToCards() {
        return new StringResource("string:go_to_cards", "go_to_cards", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 1018, 35)));
    }

    /**
     * 1054 + 22 = 1076, so the fishka alias starts at 1077. got_it and delete have the same
     * 22-byte length, so a length alone does not identify an entry.
     */
    public static final StringResource gotIt() {
        return new StringResource("string:got_it", "got_it", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 1054, 22)));
    }

    /**
     * 1077 + 39 = 1116, so the kyivstar alias starts at 1117.
     */
    public static final StringResource instrumentAliasFishka() {
        return new StringResource("string:instrument_alias_fishka", "instrument_alias_fishka", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 1077, 39)));
    }

    /**
     * 1117 + 45 = 1162, so the lifecell alias starts at 1163.
     */
    public static final StringResource instrumentAliasKyivstar() {
        return new StringResource("string:instrument_alias_kyivstar", "instrument_alias_kyivstar", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 1117, 45)));
    }

    /**
     * This has the same 45-byte length as the kyivstar alias. 1163 + 45 = 1208, so the vodafon
     * alias starts at 1209.
     */
    public static final StringResource instrumentAliasLifecell() {
        return new StringResource("string:instrument_alias_lifecell", "instrument_alias_lifecell", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 1163, 45)));
    }

    /**
     * This is the last of the four aliases in this run, at 44 bytes. instrument_alias_card is not
     * in this run; it sits near the end of the file at 2367.
     */
    public static final StringResource instrumentAliasVodafon() {
        return new StringResource("string:instrument_alias_vodafon", "instrument_alias_vodafon", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 1209, 44)));
    }

    /**
     * Starts at 1209 + 44 + 1 = 1254, right after instrument_alias_vodafon. It also has a factory
     * like every other key, so its bytes must keep their place in the offset chain.
     */
    public static final StringResource instrumentsErrorTitle() {
        return new StringResource("string:instruments_error_title", "instruments_error_title", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 1254, 79)));
    }

    /**
     * instruments_error_title ends at 1254 + 79 = 1333, so this entry starts at 1334. Then 1334 +
     * 50 = 1384 puts my_cards at 1385.
     */
    public static final StringResource insufficientFunds() {
        return new StringResource("string:insufficient_funds", "insufficient_funds", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 1334, 50)));
    }

    /**
     * 1385 + 28 = 1413, so no starts at 1414.
     */
    public static final StringResource myCards() {
        return new StringResource("string:my_cards", "my_cards", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 1385, 28)));
    }

    /**
     * The shortest entry, 14 bytes. The next one starts at 1414 + 14 + 1 = 1429.
     */
    public static final StringResource no() {
        return new StringResource("string:no", "no", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 1414, 14)));
    }

    /**
     * 1429 + 41 = 1470, so order_number starts at 1471.
     */
    public static final StringResource orderDetails() {
        return new StringResource("string:order_details", "order_details", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 1429, 41)));
    }

    /**
     * 1471 + 36 = 1507, so payment_confirmation starts at 1508.
     */
    public static final StringResource orderNumber() {
        return new StringResource("string:order_number", "order_number", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 1471, 36)));
    }

    /**
     * 1508 + 56 = 1564, so payment_state_accepted starts at 1565.
     */
    public static final StringResource paymentConfirmation() {
        return new StringResource("string:payment_confirmation", "payment_confirmation", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 1508, 56)));
    }

    /**
     * 1565 + 54 = 1619, so payment_state_declined starts at 1620.
     */
    public static final StringResource paymentStateAccepted() {
        return new StringResource("string:payment_state_accepted", "payment_state_accepted", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 1565, 54)));
    }

    /**
     * This has the same 54-byte length as the accepted state. 1620 + 54 = 1674 puts
     * payment_state_in_process at 1675.
     */
    public static final StringResource paymentStateDeclined() {
        return new StringResource("string:payment_state_declined", "payment_state_declined", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 1620, 54)));
    }

    /**
     * 1675 + 56 = 1731, so phone_number starts at 1732. payment_state_progress is a separate key
     * at 2409, near the end of the file, and is not part of this group.
     */
    public static final StringResource paymentStateInProcess() {
        return new StringResource("string:payment_state_in_process", "payment_state_in_process", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 1675, 56)));
    }

    /**
     * 36 bytes from 1732. The next span is receipt_download_failed, not receipt.
     */
    public static final StringResource phoneNumber() {
        return new StringResource("string:phone_number", "phone_number", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 1732, 36)));
    }

    /**
     * receipt sorts after both receipt_download_* keys in the file. receipt_download_succeed ends
     * at 1841 + 56 = 1897, so this entry starts at 1898.
     */
    public static final StringResource receipt() {
        return new StringResource("string:receipt", "receipt", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 1898, 27)));
    }

    /**
     * Follows phone_number directly: 1732 + 36 = 1768, so this entry starts at 1769.
     */
    public static final StringResource receiptDownloadFailed() {
        return new StringResource("string:receipt_download_failed", "receipt_download_failed", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 1769, 71)));
    }

    /**
     * receipt_download_failed ends at 1769 + 71 = 1840, so this entry starts at 1841.
     */
    public static final StringResource receiptDownloadSucceed() {
        return new StringResource("string:receipt_download_succeed", "receipt_download_succeed", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 1841, 56)));
    }

    /**
     * 1898 + 27 = 1925, so save starts at 1926.
     */
    public static final StringResource save() {
        return new StringResource("string:save", "save", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 1926, 20)));
    }

    /**
     * save ends at 1926 + 20 = 1946, so this entry starts at 1947. Then 1947 + 36 = 1983 puts
     * sms_sent at 1984.
     */
    public static final StringResource showDetails() {
        return new StringResource("string:show_details", "show_details", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 1947, 36)));
    }

    /**
     * 1984 + 28 = 2012, so total_amount_formatted starts at 2013.
     */
    public static final StringResource smsSent() {
        return new StringResource("string:sms_sent", "sms_sent", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 1984, 28)));
    }

    /**
     * 2013 + 46 = 2059, so unhandled_error starts at 2060.
     */
    public static final StringResource totalAmountFormatted() {
        return new StringResource("string:total_amount_formatted", "total_amount_formatted", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 2013, 46)));
    }

    /**
     * At 87 bytes this is the second longest span, after cvv_dialog_message_simple. 2060 + 87 =
     * 2147, so upi_mobile starts at 2148.
     */
    public static final StringResource unhandledError() {
        return new StringResource("string:unhandled_error", "unhandled_error", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 2060, 87)));
    }

    /**
     * This 54-byte span from 2148 is followed by the user_card_save_target_card and yes_delete
     * entries, which close the main run.
     */
    public static final StringResource upiMobile() {
        return new StringResource("string:upi_mobile", "upi_mobile", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 2148, 54)));
    }

    /**
     * Starts at 2148 + 54 + 1 = 2203, after upi_mobile. yes_delete follows at 2203 + 74 + 1 =
     * 2278.
     */
    public static final StringResource userCardSaveTargetCard() {
        return new StringResource("string:user_card_save_target_card", "user_card_save_target_card", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 2203, 74)));
    }

    /**
     * Ends at 2278 + 34 = 2312; code_hint, instrument_alias_card and payment_state_progress follow.
     */
    public static final StringResource yesDelete() {
        return new StringResource("string:yes_delete", "yes_delete", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 2278, 34)));
    }

    /**
     * This is the first of three entries placed after yes_delete, outside the order of the rest:
     * 2278 + 34 + 1 = 2313. Then 2313 + 53 = 2366, so instrument_alias_card starts at 2367.
     */
    public static final StringResource codeHint() {
        return new StringResource("string:code_hint", "code_hint", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 2313, 53)));
    }

    /**
     * 2367 + 41 = 2408, so payment_state_progress starts at 2409.
     */
    public static final StringResource instrumentAliasCard() {
        return new StringResource("string:instrument_alias_card", "instrument_alias_card", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 2367, 41)));
    }

    /**
     * Last span: 2409 + 58 = 2467, so no factory here reads at or past byte 2467.
     */
    public static final StringResource paymentStateProgress() {
        return new StringResource("string:payment_state_progress", "payment_state_progress", SetsKt.setOf(new ResourceItem(SetsKt.emptySet(), "composeResources/easypaysdk.composeapp.generated.resources/values/strings.commonMain.cvr", 2409, 58)));
    }
}
