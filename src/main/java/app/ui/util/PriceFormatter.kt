/*
 * Builds display strings for prices and unit labels, with money text from Utils.getMoney. Every
 * method reads Utils.appSetting on each call and picks one of two forms: pricePresentation == 1,
 * or anything else, including a null setting. The one exception is formatPriceForMeasure, which
 * skips the setting when its measure is null. The String? methods return null when the unit is the
 * item's base unit, and otherwise append "/" and a unit name. formatSalesLinePrice is the only
 * method that fetches its own price, through PriceResolver.
 */
package app.ui.util

import com.aldatix.models.AppSetting
import com.aldatix.models.Item
import com.aldatix.models.PreOrderCampaignLine
import com.aldatix.models.SalesLine
import com.aldatix.models.UnitOfMeasure
import com.aldatix.models.struct.ListPrice
import com.aldatix.shared.utils.Utils
import pricing.PriceResolver

/**
 * Форматтер цен и подписей единиц для списков товаров.
 * Вид цены и подписи единицы зависит от настройки pricePresentation.
 */
object PriceFormatter {

    /** Цена с префиксом "/ ": BasePrice при pricePresentation == 1, иначе Price */
    @JvmStatic
    fun formatListPrice(priceListLine: ListPrice): String {
        // A null appSetting takes the else branch, the same as any pricePresentation other than 1.
        val appSetting = Utils.appSetting
        return if (appSetting != null && appSetting.pricePresentation == 1) {
            "/ " + Utils.getMoney(priceListLine.basePrice)
        } else {
            "/ " + Utils.getMoney(priceListLine.price)
        }
    }

    /** Цена строки заказа для не-базовой единицы */
    @JvmStatic
    fun formatSalesLinePrice(salesLine: SalesLine): String? {
        // The price is resolved from the line's item, unit, quantity and pre-order campaign
        // number. A null item, unit or resolved price throws NullPointerException here.
        val price = PriceResolver.getInstance().getListPrice(
            salesLine.item!!, salesLine.unitOfMeasure!!, salesLine.quantity, salesLine.preOrderCampaignNo
        )!!
        val appSetting = Utils.appSetting
        return if (appSetting != null && appSetting.pricePresentation == 1) {
            // Units are compared with equals. A line already in the base unit yields null, and a
            // missing base unit throws at the !!.
            if (salesLine.unitOfMeasure!! != salesLine.item?.objBaseUnitOfMeasure!!) {
                // In mode 1 the base-unit price is labelled with the base unit's name, not the
                // line's unit.
                Utils.getMoney(price.basePrice) + "/" + salesLine.item?.objBaseUnitOfMeasure?.presentationName
            } else null
        } else {
            if (salesLine.unitOfMeasure!! != salesLine.item?.objBaseUnitOfMeasure!!) {
                // In other modes the line's own price is labelled with the line's own unit.
                Utils.getMoney(price.price) + "/" + salesLine.unitOfMeasure?.presentationName
            } else null
        }
    }

    /**
     * Цена кампании предзаказа для не-базовой единицы:
     * после "/" — базовая единица товара при pricePresentation == 1,
     * иначе сама единица.
     */
    @JvmStatic
    fun formatCampaignPrice(unitOfMeasure: UnitOfMeasure, campaignLine: PreOrderCampaignLine, item: Item): String? {
        val appSetting = Utils.appSetting
        return if (appSetting != null && appSetting.pricePresentation == 1) {
            // Units are matched by code. When the item has no base unit and this unit's code is
            // non-null, the codes differ and a price is shown.
            if (!unitOfMeasure.code.equals(item.objBaseUnitOfMeasure?.code)) {
                // The campaign price is converted to a per-base-unit price: for example, 12.0 for
                // a unit with quantityPer 6 shows 2.0 per base unit. A null quantityPer throws.
                Utils.getMoney(campaignLine.price / unitOfMeasure.quantityPer!!) +
                        "/" + item.objBaseUnitOfMeasure?.presentationName
            } else null
        } else {
            if (!unitOfMeasure.code.equals(item.objBaseUnitOfMeasure?.code)) {
                Utils.getMoney(campaignLine.price) + "/" + unitOfMeasure.presentationName
            } else null
        }
    }

    /** Цена строки прайс-листа с подписью единицы */
    @JvmStatic
    fun formatListPriceForUnit(priceListLine: ListPrice, item: Item, unitOfMeasure: UnitOfMeasure): String? {
        val appSetting = Utils.appSetting
        return if (appSetting != null && appSetting.pricePresentation == 1) {
            // The test uses the price-list line's unitOfMeasureCode rather than the unitOfMeasure
            // argument, but the label below uses the argument's name.
            if (priceListLine.unitOfMeasureCode != item.objBaseUnitOfMeasure?.code) {
                Utils.getMoney(priceListLine.basePrice) +
                        "/" + item.objBaseUnitOfMeasure?.presentationName
            } else null
        } else {
            if (priceListLine.unitOfMeasureCode != item.objBaseUnitOfMeasure?.code) {
                Utils.getMoney(priceListLine.price) + "/" + unitOfMeasure.presentationName
            } else null
        }
    }

    /** Выбор цены в зависимости от pricePresentation */
    @JvmStatic
    fun formatPriceByPresentation(price: Double, presentationPrice: Double): String {
        // presentationPrice is shown in mode 1, and price is shown otherwise.
        val appSetting = Utils.appSetting
        return if (appSetting != null && appSetting.pricePresentation == 1) {
            Utils.getMoney(presentationPrice)
        } else {
            Utils.getMoney(price)
        }
    }

    /** Цена с учётом коэффициента единицы измерения (без "/") */
    @JvmStatic
    fun formatPriceForMeasure(price: Double, measure: UnitOfMeasure?): String {
        // A null measure skips the setting check and formats price unchanged.
        return if (measure != null) {
            val appSetting = Utils.appSetting
            if (appSetting != null && appSetting.pricePresentation == 1) {
                Utils.getMoney(price)
            } else {
                // In other modes the price is divided by the unit's quantityPer: for example, 30.0
                // with quantityPer 5 shows 6.0. A null quantityPer throws.
                Utils.getMoney(price / measure.quantityPer!!)
            }
        } else {
            Utils.getMoney(price)
        }
    }

    /** «Старая» цена */
    @JvmStatic
    fun formatOldPrice(item: Item, priceListLine: ListPrice): String {
        val appSetting = Utils.appSetting
        return if (appSetting != null && appSetting.pricePresentation == 1) {
            Utils.getMoney(priceListLine.oldPrice)
        } else {
            // The old price is divided by the item's sales-unit quantityPer. A null sales unit or
            // quantityPer throws NullPointerException.
            Utils.getMoney(priceListLine.oldPrice / item.salesUnitOfMeasure?.quantityPer!!)
        }
    }

    /** Price при pricePresentation == 1, иначе BasePrice */
    @JvmStatic
    fun formatBasePrice(priceListLine: ListPrice): String {
        // The branches are the reverse of formatListPrice: mode 1 shows price and other modes show
        // basePrice.
        val appSetting = Utils.appSetting
        return if (appSetting != null && appSetting.pricePresentation == 1) {
            Utils.getMoney(priceListLine.price)
        } else {
            Utils.getMoney(priceListLine.basePrice)
        }
    }

    // ─── Суффиксы единицы ───────────────────────────────────────────────────────

    /** Суффикс единицы " (...)" для строки заказа */
    @JvmStatic
    fun formatUnitSuffix(salesLine: SalesLine): String {
        val appSetting = Utils.appSetting
        // Kotlin string concatenation turns a null unit name into the text "null" inside the
        // parentheses.
        return if (appSetting != null && appSetting.pricePresentation == 1) {
            " (" + salesLine.unitOfMeasure?.presentationName + ")"
        } else {
            " (" + salesLine.item?.objBaseUnitOfMeasure?.presentationName + ")"
        }
    }

    /** Суффикс единицы " (...)" для единицы измерения или базовой единицы товара */
    @JvmStatic
    fun formatUnitSuffixFor(measure: UnitOfMeasure?, item: Item): String {
        val appSetting = Utils.appSetting
        // A null measure falls back to the base unit even in mode 1.
        return if (appSetting != null && appSetting.pricePresentation == 1 && measure != null) {
            " (" + measure.presentationName + ")"
        } else {
            " (" + item.objBaseUnitOfMeasure?.presentationName + ")"
        }
    }
}
