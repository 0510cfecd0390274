/*
 * Extension functions on BaseFragment that open screens of the navigation graph. Most of them pack
 * a Direction under the "params" key, sometimes with a translated "title", and call navigate with
 * a fixed destination or action id. The same target screen has a separate id for each screen it is
 * opened from, so callers must pick the function that matches the screen they are on. Some calls
 * catch the IllegalArgumentException that NavController throws when an id cannot be reached from
 * the current destination, and only log it. The file ends with helpers that pass results back
 * through the back stack's SavedStateHandle, and a navigate overload that turns a route into a
 * destination id.
 */
package com.aldatix.managers

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.aldatix.EdafApplication
import com.aldatix.R
import com.aldatix.base.BaseFragment
import com.aldatix.basket.activity.SalesLineDetailActivity
import com.aldatix.invoice.InvoicesFragment
import com.aldatix.models.Brand
import com.aldatix.models.Category
import com.aldatix.models.Direction
import com.aldatix.models.Item
import com.aldatix.models.PostedHeader
import com.aldatix.models.SalesLine
import com.aldatix.models.ScreenType
import com.aldatix.order.OrdersFragment
import com.aldatix.order.ParkedOrdersFragment
import java.util.Locale

/**
 * The fragment's own params value is passed on unchanged, so the today screen receives whatever
 * this fragment was opened with, plus a "Campaigns" title.
 */
fun BaseFragment.presentTodayScreenFromMoreOptionsFragment() {
    val bundle = Bundle()
    bundle.putParcelable("params", params)
    bundle.putString("title", TranslationManager.translate("Campaigns"))
    findNavController().navigate(R.id.todayScreen, bundle)
}

/**
 * Only headerNo is set on the Direction, so the campaign id is the only input the lines screen
 * gets.
 */
fun BaseFragment.presentPreOrderCampaignLinesScreenFromTodayFragment(id: String) {
    val bundle = Bundle()
    val dir = Direction()
    dir.headerNo = id
    bundle.putParcelable("params", dir)
    findNavController().navigate(R.id.todayCampaignLines, bundle)
}

fun BaseFragment.presentPreOrderCampaignsScreenFromTodayFragment() {
    val bundle = Bundle()
    val dir = Direction()
    dir.title = TranslationManager.translate("PreorderCampaigns")
    bundle.putParcelable("params", dir)
    findNavController().navigate(R.id.todayCampaigns, bundle)
}

/**
 * The payload is the same as the function above, but it goes through campaignLines, the id used
 * when starting from the pre-order campaigns list.
 */
fun BaseFragment.presentPreOrderCampaignLinesScreenFromPreOrderCampaignsFragment(id: String) {
    val bundle = Bundle()
    val dir = Direction()
    dir.headerNo = id
    bundle.putParcelable("params", dir)
    findNavController().navigate(R.id.campaignLines, bundle)
}

/**
 * Only forWhat is set, so the items screen decides what to list from the screen type alone.
 */
fun BaseFragment.presentItemsScreenFromTodayFragment(screenType: ScreenType) {
    val bundle = Bundle()
    val dir = Direction()
    dir.forWhat = screenType
    bundle.putParcelable("params", dir)
    findNavController().navigate(R.id.todayItems, bundle)
}

fun BaseFragment.presentItemsScreenFromTodayFragment(selectedCategoryId: String) {
    // The category is checked in Realm before navigating, and an id with no stored Category does
    // nothing at all. Unlike the overload above, forWhat is left unset here.
    val category = realm.where(Category::class.java).equalTo("id", selectedCategoryId).findFirst()

    if (category != null) {

        val bundle = Bundle()
        val dir = Direction()
        dir.selectedCategoryId = selectedCategoryId
        bundle.putParcelable("params", dir)
        findNavController().navigate(R.id.todayItems, bundle)
    }
}

fun BaseFragment.presentItemsScreenFromCategoriesFragment(selectedCategoryId: String, screenType: ScreenType,
                                                          title: String? = null) {
    val bundle = Bundle()
    val dir = Direction()
    dir.selectedCategoryId = selectedCategoryId
    dir.forWhat = screenType
    dir.title = title
    bundle.putParcelable("params", dir)

    // Only IllegalArgumentException is caught, so a categoryItems id that cannot be reached from
    // the current destination is printed and the user stays where they are; any other exception
    // still propagates.
    try {
        findNavController().navigate(R.id.categoryItems, bundle)
    } catch (ex: IllegalArgumentException) {
        ex.printStackTrace()
    }
}

/**
 * Only item.id travels in the bundle, not the Item object, so the receiving screen must look the
 * item up again.
 */
fun BaseFragment.presentItemsScreenFromProductDetailFragment(item: Item, screenType: ScreenType) {
    val bundle = Bundle()
    val dir = Direction()
    dir.selectedItemId = item.id
    dir.forWhat = screenType
    bundle.putParcelable("params", dir)
    findNavController().navigate(R.id.productDetailItems, bundle)
}

/**
 * This overload and the next share modalItems and differ only in whether selectedItemId or
 * brandCode is set, so the receiver must tell them apart by which field is filled.
 */
fun BaseFragment.presentItemsScreenFromModal(item: Item, screenType: ScreenType) {
    val bundle = Bundle()
    val dir = Direction()
    dir.selectedItemId = item.id
    dir.forWhat = screenType
    bundle.putParcelable("params", dir)
    findNavController().navigate(R.id.modalItems, bundle)
}

fun BaseFragment.presentItemsScreenFromModal(brand: Brand, screenType: ScreenType) {
    val bundle = Bundle()
    val dir = Direction()
    dir.brandCode = brand.code
    dir.forWhat = screenType
    bundle.putParcelable("params", dir)
    findNavController().navigate(R.id.modalItems, bundle)
}

/**
 * The brand payload is the same as presentItemsScreenFromModal(brand, ...), but the brandItems id
 * is the one used when starting from item detail.
 */
fun BaseFragment.presentItemsScreenFromItemDetailFragment(brand: Brand, screenType: ScreenType) {
    val bundle = Bundle()
    val dir = Direction()
    dir.brandCode = brand.code
    dir.forWhat = screenType
    bundle.putParcelable("params", dir)
    findNavController().navigate(R.id.brandItems, bundle)
}

/**
 * The default empty unitOfMeasureCode is stored as is. The receiver gets "" rather than null when
 * no unit is given.
 */
fun BaseFragment.presentItemDetailScreenFromTodayFragment(id: String, unitOfMeasureCode: String = "") {
    val bundle = Bundle()
    val dir = Direction()
    dir.selectedItemId = id
    dir.unitOfMeasureCode = unitOfMeasureCode

    bundle.putParcelable("params", dir)

    findNavController().navigate(R.id.todayItemDetail, bundle)
}

/**
 * From here to the function that takes a headerNo, each item-detail function builds the same
 * payload and differs only in the id tied to its starting screen.
 */
fun BaseFragment.presentItemDetailScreenFromParkedOrderDetailFragment(id: String, unitOfMeasureCode: String = "") {
    val bundle = Bundle()
    val dir = Direction()
    dir.selectedItemId = id
    dir.unitOfMeasureCode = unitOfMeasureCode
    bundle.putParcelable("params", dir)

    findNavController().navigate(R.id.parkedOrderItemDetail, bundle)
}

fun BaseFragment.presentItemDetailScreenFromOrderDetailsFragment(id: String, unitOfMeasureCode: String = "") {
    val bundle = Bundle()
    val dir = Direction()
    dir.selectedItemId = id
    dir.unitOfMeasureCode = unitOfMeasureCode
    bundle.putParcelable("params", dir)

    findNavController().navigate(R.id.orderDetailsItemDetail, bundle)
}

fun BaseFragment.presentItemDetailScreenFromItemsFragment(id: String, unitOfMeasureCode: String = "") {
    val bundle = Bundle()
    val dir = Direction()
    dir.selectedItemId = id
    dir.unitOfMeasureCode = unitOfMeasureCode
    bundle.putParcelable("params", dir)

    // Every exception from navigate is caught here and logged instead of crashing.
    try {
        findNavController().navigate(R.id.itemsItemDetail, bundle)
    } catch (ex: Exception) {
        ex.printStackTrace()
    }

}

/**
 * Only IllegalArgumentException is caught, a narrower net than the items-screen function above,
 * which catches every Exception.
 */
fun BaseFragment.presentItemDetailScreenFromBasketFragment(id: String, unitOfMeasureCode: String = "") {
    val bundle = Bundle()
    val dir = Direction()
    dir.selectedItemId = id
    dir.unitOfMeasureCode = unitOfMeasureCode
    bundle.putParcelable("params", dir)

    try {
        findNavController().navigate(R.id.basketItemDetail, bundle)
    } catch (ex: IllegalArgumentException) {
        ex.printStackTrace()
    }
}

fun BaseFragment.presentItemDetailScreenFromCategoriesFragment(id: String, unitOfMeasureCode: String = "") {
    val bundle = Bundle()
    val dir = Direction()
    dir.selectedItemId = id
    dir.unitOfMeasureCode = unitOfMeasureCode
    bundle.putParcelable("params", dir)

    try {
        findNavController().navigate(R.id.categoryItemDetail, bundle)
    } catch (ex: IllegalArgumentException) {
        ex.printStackTrace()
    }
}

/**
 * There is no try/catch here, so an id that cannot be reached throws to the caller.
 */
fun BaseFragment.presentItemDetailScreenFromItemDetailFragment(id: String, unitOfMeasureCode: String = "") {
    val bundle = Bundle()
    val dir = Direction()
    dir.selectedItemId = id
    dir.unitOfMeasureCode = unitOfMeasureCode
    bundle.putParcelable("params", dir)

    findNavController().navigate(R.id.itemDetailItemDetail, bundle)
}

/**
 * headerNo and lineNo go along with the item id, so the detail screen can relate the item to that
 * campaign line.
 */
fun BaseFragment.presentItemDetailScreenFromPreOrderCampaignLinesFragment(itemId: String, headerNo: String, lineNo: Int) {
    val bundle = Bundle()
    val dir = Direction()
    dir.headerNo = headerNo
    dir.selectedItemId = itemId
    dir.lineNo = lineNo
    bundle.putParcelable("params", dir)

    findNavController().navigate(R.id.campaignLinesItemDetail, bundle)
}

/**
 * unitOfMeasureCode is not set, so the Direction keeps whatever default it has.
 */
fun BaseFragment.presentItemDetailFragmentFromSearchFragment(id: String) {
    val bundle = Bundle()
    val dir = Direction()
    dir.selectedItemId = id
    bundle.putParcelable("params", dir)

    try {
        findNavController().navigate(R.id.searchItemDetail, bundle)
    } catch (ex: IllegalArgumentException) {
        ex.printStackTrace()
    }


}

fun BaseFragment.presentCategoriesScreenFromCategoriesFragment(parentCategoryId: String) {
    val bundle = Bundle()
    // The parent id goes in as a plain string under "parentCategoryId" instead of inside a
    // Direction, so the categories screen reads it from its own key.
    bundle.putString("parentCategoryId", parentCategoryId)
    try {
        findNavController().navigate(R.id.categories, bundle)
    } catch (ex: IllegalArgumentException) {
        ex.printStackTrace()
    }

}

/**
 * Navigates to the product detail through the action whose id is built from the current destination's label.
 */
@SuppressLint("ResourceType")
fun presentGlobalItemDetailFragment(itemId: String, unitOfMeasureCode: String,
                                    count: String,
                                    navController: NavController, fromCamera: Boolean) {
    // This function has no fragment receiver and works on any NavController passed in. That is why
    // it builds the action id by hand instead of using a fixed one.
    val bundle = Bundle()
    val dir = Direction()
    dir.selectedItemId = itemId
    dir.unitOfMeasureCode = unitOfMeasureCode
    dir.fromCamera = fromCamera
    dir.count = count
    // "isParent" is set to false beside the params.
    bundle.putBoolean("isParent", false)
    bundle.putParcelable("params", dir)

    // Example: a label of "CategoriesFragment" becomes "categoriesFragment", so the lookup is
    // "action_categoriesFragment_to_productDetailFragment". A destination with no label skips
    // navigation entirely.
    navController.currentDestination?.label?.let { currentLabel ->
        var label = currentLabel.subSequence(0, 1)
            .toString().lowercase(Locale.ROOT) + currentLabel.subSequence(1, currentLabel.length).toString()

        // getIdentifier returns 0 when no id resource has that name, so the check below turns an
        // undeclared action into a no-op. The !! raises a NullPointerException if the application
        // or its resources are null.
        val id = EdafApplication.application?.resources?.getIdentifier("action_" + label + "_to_productDetailFragment", "id", EdafApplication.application?.packageName)!!

        if (id > 0)
            navController.navigate(id, bundle)
    }
}


fun BaseFragment.presentOrderDetailsScreenFromPhoneUIHolderFragment(postedHeader: PostedHeader,
                                                                    title: String,
                                                                    limitedFunctionality: Boolean = false) {
    val dir = Direction()
    dir.postedHeader = postedHeader
    dir.title = title
    dir.limitedFunctionality = limitedFunctionality
    val bundle = Bundle()
    bundle.putParcelable("params", dir)

    activity?.let {
        // The controller comes from the activity's navHost view rather than from this fragment, so
        // navigation targets the main graph even when called from a fragment inside a holder. If
        // the fragment is detached, activity is null and nothing happens.
        val navController = it.findNavController(R.id.navHost)

        navController?.navigate(R.id.orderDetails, bundle)
    }


}

fun BaseFragment.presentParkedOrderDetailsScreenFromPhoneUIHolderFragment(salesHeaderId: String, title: String) {
    val dir = Direction()
    dir.salesHeaderId = salesHeaderId
    dir.title = title
    val bundle = Bundle()
    bundle.putParcelable("params", dir)

    // This uses the same activity-level controller lookup as the order-details function, with a
    // salesHeaderId instead of a posted header.
    activity?.let {
        val navController = it.findNavController(R.id.navHost)

        navController?.navigate(R.id.parkedOrderDetails, bundle)
    }
}

fun BaseFragment.presentInvoicesScreenFromMoreOptionFragment() {
    // The open invoices fragment is created first and the closed one second. listScreen gets both
    // inside the Direction, and the orders function below reuses listScreen with a different list.
    val fragments = mutableListOf(InvoicesFragment.create(InvoicesFragment.Type.Open),
        InvoicesFragment.create(InvoicesFragment.Type.Closed))
    val dir = Direction()
    dir.fragments = fragments
    val bundle = Bundle()
    bundle.putParcelable("params", dir)
    bundle.putString("title", TranslationManager.translate("Invoices"))

    findNavController().navigate(R.id.listScreen, bundle)

}

fun BaseFragment.presentFavoriteItemsScreenFromMoreOptionFragment() {
    val dir = Direction()
    // This function and the previously purchased items one share itemList and differ only in
    // forWhat and title.
    dir.forWhat = ScreenType.Favorite
    val bundle = Bundle()
    bundle.putParcelable("params", dir)
    bundle.putString("title", TranslationManager.translate("FavoriteItems"))

    findNavController().navigate(R.id.itemList, bundle)
}

fun BaseFragment.presentPrivacyViewScreenFromMoreOptionFragment() {
    val bundle = Bundle()
    bundle.putString("title", TranslationManager.translate("PrivacyPolicy"))

    findNavController().navigate(R.id.privacyPolicy, bundle)
}

fun BaseFragment.presentOrdersScreenFromMoreOptionFragment() {
    val fragments = mutableListOf<BaseFragment>(OrdersFragment.create(), ParkedOrdersFragment.newInstance())
    val dir = Direction()
    dir.fragments = fragments
    val bundle = Bundle()
    bundle.putParcelable("params", dir)
    bundle.putString("title", TranslationManager.translate("Orders"))

    findNavController().navigate(R.id.listScreen, bundle)
}

fun BaseFragment.presentPreviouslyPurchasedItemsScreenFromMoreOptionFragment() {
    val dir = Direction()
    dir.forWhat = ScreenType.PreviouslyPurchasedItems
    val bundle = Bundle()
    bundle.putParcelable("params", dir)
    bundle.putString("title", TranslationManager.translate("AlreadyPurchased"))
    findNavController().navigate(R.id.itemList, bundle)
}

fun BaseFragment.showSalesLineDialogFragment(salesLine: SalesLine, launcher: ActivityResultLauncher<Intent>?){

    // This opens an activity instead of a graph destination. Any result comes back to the
    // launcher's callback, and a null launcher means nothing starts. REORDER_TO_FRONT brings an
    // existing SalesLineDetailActivity forward instead of stacking a new one.
    val intent = Intent(activity, SalesLineDetailActivity::class.java)
    intent.putExtra("SalesLineId", salesLine.id)
    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
    launcher?.launch(intent)
}

/**
 * function for back stack listeners
 */

inline fun <reified T : Any> Fragment.getBackStackData(key: String, crossinline result: (T) -> Unit) {

    // The observer is tied to viewLifecycleOwner, so this must be called once the view exists. It
    // reads the current entry's handle, which is where setBackStackData on the screen above
    // writes, since that screen's previous entry is this one.
    findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<T>(key)
        ?.observe(viewLifecycleOwner) { data -> result(data) }
}

inline fun <reified T : Any> Fragment.setBackStackData(key: String,data:T,doBack:Boolean = true) {
    // The value is stored before popping, so it is already in the handle when the previous screen
    // comes back. With doBack false, the value is only stored and the caller stays put.
    findNavController().previousBackStackEntry?.savedStateHandle?.set(key,data)
    if (doBack)findNavController().popBackStack()
}

fun NavController.navigate(
    route: String, args: Bundle, navOptions: NavOptions? = null, navigatorExtras: Navigator.Extras? = null
) {
    // The route is wrapped in the URI form used for route destinations, so the graph can match it
    // the way it matches a deep link.
    val deepLinkRequest = NavDeepLinkRequest.Builder.fromUri(Uri.parse(NavDestination.createRoute(route))).build()

    // When a destination matches, navigating by its id is the only path that passes args along.
    // The fallback route-based navigate below does not take the bundle, so args are dropped there.
    val deepLinkMatch = graph.matchDeepLink(deepLinkRequest)
    if (deepLinkMatch != null) {
        val destination = deepLinkMatch.destination
        val id = destination.id

        navigate(id,args, navOptions, navigatorExtras)
    } else {
        navigate(route, navOptions, navigatorExtras)
    }
}
