package com.aldatix.models.struct

import com.aldatix.models.AppSetting
import com.aldatix.shared.utils.Utils

/// <summary>
/// Represents the list price.
/// </summary>
/// <param name = "oldPrice"> The old price.</param >
/// <param name = "price"> The current price.</param >
/// <param name = "discountAmount"> The discount amount.</param >
/// <param name = "discountPercentage"> The discount percentage.</param >
/// <param name = "unitOfMeasureCode"> The unit of measure code.</param >
/// <param name = "quantityPer"> The quantity per unit of measure.</param >
/// <param name = "minQuantity"> The minimum quantity required for the price.</param >
/// <param name = "comment"> A comment associated with the price.</param >
/// <param name = "promotion"> A value indicating whether this is a promotional price.</param >
/// <param name = "allowInvoiceDiscount"> A value indicating whether invoice discount is allowed.</param >
/// <param name = "basePrice"> The base price for one unit.</param >
/// <param name = "presentationPrice"> The presentation price.</param >
/// <param name = "alternatePrice"> The alternate price.</param >
/// <param name = "presentationOldPrice"> The presentation old price.</param >
/// <param name = "priceWhenAddedBasket"> The price at the time the item was added to the basket.</param >
data class ListPrice(
    val oldPrice: Double,
    val price: Double,
    val discountAmount: Double,
    val discountPercentage: Double,
    val quantityPer: Double,
    val unitOfMeasureCode: String,
    var minQuantity: Double,
    val comment: String = "",
    val promotion: Boolean,
    val allowInvoiceDiscount: Boolean,
    val basePrice: Double = price / quantityPer,
    val presentationPrice: Double = if (Utils.getAppSetting()?.pricePresentation == 0) basePrice else price,
    val alternatePrice: Double = if (Utils.getAppSetting()?.pricePresentation == 0) price else basePrice,
    val presentationOldPrice: Double = if (Utils.getAppSetting()?.pricePresentation == 0) oldPrice / quantityPer else oldPrice,
    val priceWhenAddedBasket: Double? = null
)
