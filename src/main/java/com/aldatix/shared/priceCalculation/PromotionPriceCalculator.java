/*
 * Picks the price-list lines that apply to an item for one unit of measure, preferring promotion
 * lines over ordinary ones. Lines are first narrowed to the requested unit code or the empty code,
 * then split by the edfPMPromotion flag. If any promotion line exists, source tiers are tried in
 * the order Customer, customer price or discount group, then AllCustomers. Otherwise the
 * non-promotion lines are tried as Campaign, Customer, group, then AllCustomers. Within each tier
 * findItemLines prefers item-level lines to item discount group lines. The first tier that yields
 * lines wins, and null means none did.
 */
package com.aldatix.shared.priceCalculation;

import com.aldatix.models.PriceListLineAssetType;
import com.aldatix.models.PriceListLineSourceType;

import io.realm.RealmResults;

public final class PromotionPriceCalculator extends ListPriceCalculatorImplementation {

    // Prefers lines for the item itself, then lines for its discount group
    private final RealmResults findItemLines(RealmResults lines) {
        if (!lines.isEmpty()) {
            RealmResults itemLines = lines.where().equalTo("assetType", PriceListLineAssetType.Item.getValue()).findAll();
            if (!itemLines.isEmpty()) {
                return itemLines;
            }
            RealmResults discountGroupLines = lines.where().equalTo("assetType", PriceListLineAssetType.ItemDiscountGroup.getValue()).findAll();
            if (!discountGroupLines.isEmpty()) {
                return discountGroupLines;
            }
        }
        return null;
    }

    @Override
    public RealmResults getFilteredLinesForStrategy(RealmResults prices, String UOMCode) {
        // Lines with an empty unit code are kept alongside the exact match, the same narrowing
        // UomPriceCalculator applies.
        RealmResults allLines = prices.where().equalTo("unitOfMeasureCode", UOMCode).or().equalTo("unitOfMeasureCode", "").findAll();
        RealmResults promotionLines = allLines.where().equalTo("edfPMPromotion", Boolean.TRUE).findAll();
        RealmResults nonPromotionLines = allLines.where().equalTo("edfPMPromotion", Boolean.FALSE).findAll();

        // One promotion line is enough to commit to the promotion tiers. If none of those tiers
        // yields item or discount-group lines, the method returns null rather than trying the
        // non-promotion lines.
        if (!promotionLines.isEmpty()) {
            RealmResults customerLines = promotionLines.where()
                .equalTo("sourceType", PriceListLineSourceType.Customer.getValue())
                .findAll();
            RealmResults customerResult = findItemLines(customerLines);
            if (customerResult != null) {
                return customerResult;
            }
            // Price-group and discount-group sources form a single tier, so lines of both kinds
            // can come back together.
            RealmResults groupLines = promotionLines.where()
                .equalTo("sourceType", PriceListLineSourceType.CustomerPriceGroup.getValue())
                .or()
                .equalTo("sourceType", PriceListLineSourceType.CustomerDiscountGroup.getValue())
                .findAll();
            RealmResults groupResult = findItemLines(groupLines);
            if (groupResult != null) {
                return groupResult;
            }
            RealmResults allCustomersLines = promotionLines.where()
                .equalTo("sourceType", PriceListLineSourceType.AllCustomers.getValue())
                .findAll();
            RealmResults allCustomersResult = findItemLines(allCustomersLines);
            if (allCustomersResult != null) {
                return allCustomersResult;
            }
        } else {
            if (!nonPromotionLines.isEmpty()) {

                // Campaign lines are consulted only on the non-promotion path, and they rank ahead
                // of customer-specific lines.
                RealmResults campaignLines = nonPromotionLines.where()
                    .equalTo("sourceType", PriceListLineSourceType.Campaign.getValue())
                    .findAll();
                RealmResults campaignResult = findItemLines(campaignLines);
                if (campaignResult != null) {
                    return campaignResult;
                }


                RealmResults customerLines = nonPromotionLines.where()
                    .equalTo("sourceType", PriceListLineSourceType.Customer.getValue())
                    .findAll();
                RealmResults customerResult = findItemLines(customerLines);
                if (customerResult != null) {
                    return customerResult;
                }

                RealmResults groupLines = nonPromotionLines.where()
                    .equalTo("sourceType", PriceListLineSourceType.CustomerPriceGroup.getValue())
                    .or()
                    .equalTo("sourceType", PriceListLineSourceType.CustomerDiscountGroup.getValue())
                    .findAll();
                RealmResults groupResult = findItemLines(groupLines);
                if (groupResult != null) {
                    return groupResult;
                }

                RealmResults allCustomersLines = nonPromotionLines.where()
                    .equalTo("sourceType", PriceListLineSourceType.AllCustomers.getValue()).findAll();
                // The last tier's result is returned as is, so a null here ends the search just
                // like the final return below.
                return findItemLines(allCustomersLines);
            }
        }
        return null;
    }
}
