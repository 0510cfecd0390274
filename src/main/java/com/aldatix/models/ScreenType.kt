package com.aldatix.models

/** Which list of items a screen shows (Direction.forWhat); text is the key ItemsFragment switches on. */
enum class ScreenType(val text: String) {
    BestSellers("forBestSellers"),
    BrandItems("forBrandItems"),
    Category("forCategory"),
    DiscountedItems("forDiscountedItems"),
    Favorite("favorite"),
    MissedItems("forMissedItems"),
    NewItems("forNewItems"),
    PopularItems("forPopularItems"),
    PreviouslyPurchasedItems("forPreviouslyPurchasedItems"),
    RecommendedItems("forRecommendedItems"),
    SimilarProducts("forSimilarProducts")
}
