package com.aldatix.models

/**
 * The settings the backend sends with a login (loginInfo.appSettings). Utils keeps them as JSON in
 * the preferences and reads them back with Gson, so each field is named as in that JSON.
 */
open class AppSetting {
    var allowBuyingOutOfStockItems: Boolean = false
    var applicationCurrency: String = ""
    var baseUnitOfMeasureSalesAllowed: Boolean = false
    var creditLimitCheckonSalesLine: Boolean = false
    var customerShipToAddressSelectionEnabled: Boolean = false
    var daysSinceLastPurchaseFilter: Int = 0
    var debugEnabled: Boolean = false
    var defaultSortType: Int = 0
    var detailedMinQtyPriceInfoOnListsEnabled: Boolean = false
    var doubleQuantitiesAllowed: Boolean = false
    var downloadImagesOnBackgroundType: Int = 0
    var filterCategoryDisabled: Boolean = false
    var inventoryStatusType: Int = 0
    var itemCardNameLineCount: Int? = null
    var itemLastPriceType: Int = 0
    var maximumFractionDigit: Int? = null
    var minimumOrderAmountEnabled: Boolean = false
    var newDesignEnabled: Boolean = false
    var onlineOrderValidationRequired: Boolean = false
    var orderDailyPriorityAllowed: Boolean = false
    var orderDocumentSelectionType: Int = 0
    var parkOrderDisabled: Boolean = false
    var paymentDocumentPrintOutTypes: ArrayList<ListData> = ArrayList()
    var pricePresentation: Int = 0
    var priceSelectionMethod: Int = 0
    var recommendationEngineEnabled: Boolean = false
    var requestedShipmentDateRequired: Boolean = false
    var salesHeaderCommentEnabled: Boolean = false
    var salesLineCommentEnabled: Boolean = false
    var showBothSalesAndBasePriceOnItemCard: Boolean = false
    var showRecommendedPriceOnItemDetail: Boolean = false
    var showRoomEnabled: Boolean = false
    var showTotalPriceWithRecommendedPrice: Boolean = false

    /** Types 1 and 3 keep the last purchase prices on the device (the purchased-items list reads them). */
    fun hasOfflineLastPriceType(): Boolean = itemLastPriceType == 1 || itemLastPriceType == 3

    /** How PriceResolver picks among price lines (priceSelectionMethod): promotion first, or the best price per unit. */
    enum class PriceSelectionType(val value: Int) {
        PriceSelectionTypePromotion(0),
        PriceSelectionTypeBestPrice(1)
    }

    /** How the stock of an item is shown on its card (inventoryStatusType). */
    enum class InventoryStatusType(val value: Int) {
        InventoryStatusTypeNone(0),
        InventoryStatusTypeAmounts(1),
        InventoryStatusTypeTextWithBackground(2)
    }

    /** The "recently purchased" window a user can pick, in months; -1 takes the app setting. */
    enum class RecentlyPurchasedFilterType(val value: Int, val description: String) {
        appSettingDefault(-1, "Default"),
        none(0, "None"),
        oneMonth(1, "1 Month"),
        threeMonth(3, "3 Months"),
        sixMonth(6, "6 Months"),
        nineMonth(9, "9 Months"),
        oneYear(12, "1 Year"),
        oneAndHalfYear(18, "1.5 Years"),
        twoYear(24, "2 Years"),
        threeYear(36, "3 Years")
    }
}
