package com.aldatix.shared.priceCalculation;

import com.aldatix.models.PriceListLineAssetType;
import com.aldatix.models.PriceListLineSourceType;

import io.realm.RealmResults;

/**
 * Picks price lines by tier, and the first tier with matching lines wins. Within a tier, item
 * lines beat discount-group lines.
 */
public final class PromotionPriceCalculator extends ListPriceCalculatorImplementation {

    // Prefers lines for the item itself, then lines for its discount group
    private final RealmResults findItemLines(RealmResults temp) {
        // Empty input, or input with neither asset type, yields null rather than an empty result.
        if (!temp.isEmpty()) {
            RealmResults itemLines = temp.b0().s("assetType", PriceListLineAssetType.Item.getValue()).w();
            if (!itemLines.isEmpty()) {
                return itemLines;
            }
            RealmResults discountGroupLines = temp.b0().s("assetType", PriceListLineAssetType.ItemDiscountGroup.getValue()).w();
            if (!discountGroupLines.isEmpty()) {
                return discountGroupLines;
            }
        }
        return null;
    }

    @Override
    public RealmResults getFilteredLinesForStrategy(RealmResults prices, String UOMCode) {
        // Same unit-of-measure selection as UomPriceCalculator, then split by the edfPMPromotion
        // flag.
        RealmResults allLines = prices.b0().u("unitOfMeasureCode", UOMCode).R().u("unitOfMeasureCode", "").w();
        RealmResults promotionLines = allLines.b0().r("edfPMPromotion", Boolean.TRUE).w();
        RealmResults nonPromotionLines = allLines.b0().r("edfPMPromotion", Boolean.FALSE).w();

        // If any promotion line exists, non-promotion lines are never consulted, even when no
        // promotion tier yields a result.
        if (!promotionLines.isEmpty()) {
            RealmResults customerLines = promotionLines.b0()
                .s("sourceType", PriceListLineSourceType.Customer.getValue())
                .w();
            RealmResults customerResult = findItemLines(customerLines);
            if (customerResult != null) {
                return customerResult;
            }
            // Price-group and discount-group lines share one tier of equal rank.
            RealmResults groupLines = promotionLines.b0()
                .s("sourceType", PriceListLineSourceType.CustomerPriceGroup.getValue())
                .R()
                .s("sourceType", PriceListLineSourceType.CustomerDiscountGroup.getValue())
                .w();
            RealmResults groupResult = findItemLines(groupLines);
            if (groupResult != null) {
                return groupResult;
            }
            RealmResults allCustomersLines = promotionLines.b0()
                .s("sourceType", PriceListLineSourceType.AllCustomers.getValue())
                .w();
            RealmResults allCustomersResult = findItemLines(allCustomersLines);
            if (allCustomersResult != null) {
                return allCustomersResult;
            }
        } else {
            if (!nonPromotionLines.isEmpty()) {

                // Without promotions, Campaign lines rank above every customer tier.
                RealmResults find_copy2 = nonPromotionLines.b0()
                    .s("sourceType", PriceListLineSourceType.Campaign.getValue())
                    .w();
                RealmResults campaignResult = findItemLines(find_copy2);
                if (campaignResult != null) {
                    return campaignResult;
                }


                RealmResults find_copy3 = nonPromotionLines.b0()
                    .s("sourceType", PriceListLineSourceType.Customer.getValue())
                    .w();
                RealmResults customerResult = findItemLines(find_copy3);
                if (customerResult != null) {
                    return customerResult;
                }

                RealmResults find_copy4 = nonPromotionLines.b0()
                    .s("sourceType", PriceListLineSourceType.CustomerPriceGroup.getValue())
                    .R()
                    .s("sourceType", PriceListLineSourceType.CustomerDiscountGroup.getValue())
                    .w();
                RealmResults groupResult = findItemLines(find_copy4);
                if (groupResult != null) {
                    return groupResult;
                }

                RealmResults find_copy5 = nonPromotionLines.b0()
                    .s("sourceType", PriceListLineSourceType.AllCustomers.getValue()).w();
                // Last tier: its result, possibly null, is returned directly.
                return findItemLines(find_copy5);
            }
        }
        return null;
    }
}
