/*
 * Narrows price lines to those whose unit-of-measure code equals the requested code or is the
 * empty string, with no further ranking.
 */
package com.aldatix.shared.priceCalculation;

import io.realm.RealmResults;

public final class UomPriceCalculator extends ListPriceCalculatorImplementation {
    @Override
    public RealmResults getFilteredLinesForStrategy(RealmResults from, String UOMCode) {
        return from.where().equalTo("unitOfMeasureCode", UOMCode).or().equalTo("unitOfMeasureCode", "").findAll();
    }
}
