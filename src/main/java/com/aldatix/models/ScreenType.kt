package com.aldatix.models

/** Which list of items a screen shows (Direction.forWhat). */
enum class ScreenType {
    BestSellers,
    BrandItems,
    Category,
    DiscountedItems,
    Favorite,
    MissedItems,
    NewItems,
    PopularItems,
    PreviouslyPurchasedItems,
    RecommendedItems,
    SimilarProducts
}
