/*
 * Resolves a scanned or typed barcode to items through cross references and acts on the match. A
 * single visible item is either added to the basket at once or opened in ModalActivity, several
 * items are offered in a selection dialog, and no match yields a translated message. The code is
 * parsed first, references are looked up by the full code and then by its prefix, and a quantity
 * text is taken from the parsed minimum value. The returned BarcodeResult holds a flag that is
 * false on the modal and dialog branches and true otherwise, a message, and whether an item was
 * found. BarcodeDialogListener restarts scanning when that dialog is cancelled.
 */
package com.aldatix.shared.utils

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.navigation.NavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aldatix.EdafApplication
import com.aldatix.item.adapter.ProductListAdapter
import com.aldatix.libraries.core.barcode.parser.BarcodeParser
import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.managers.BasketListener
import com.aldatix.managers.BasketManager
import com.aldatix.managers.TranslationManager
import com.aldatix.models.BarcodeResult
import com.aldatix.models.CrossReference
import com.aldatix.models.Item
import com.aldatix.shared.ModalActivity
import com.aldatix.shared.activities.BarcodeScannerActivity
import io.realm.RealmResults
import com.aldatix.R

object Barcode {

    /**
     * Shows the candidate items as a vertical list inside a dialog. Tapping one hides the dialog
     * and opens ModalActivity with the same extras as the single-match path.
     */
    private fun showMultipleItemListFromBarcode(
        context: Context?,
        dialogManager: DialogManager,
        data : ArrayList<Item>,
        count: String,
        navController: NavController?,
        fromCamera: Boolean
    ) {
        val recyclerViewLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        val selectItemDialogView  = LayoutInflater.from(context).inflate(R.layout.dialog_select_item_from_list, null)
        val rvItems = selectItemDialogView.findViewById<RecyclerView>(R.id.rvItems)
        val onClick: (Item) -> Unit = { item: Item ->
            dialogManager.hide()

            val intent = Intent(context, ModalActivity::class.java)

            intent.putExtra("fromCamera", fromCamera)
            intent.putExtra("itemId", item.id)
            intent.putExtra("modalType", 0)
            intent.putExtra("count", count)

            context?.startActivity(intent)
        }

        // The adapter holds a list of Any, so the click callback casts each entry back to Item.
        rvItems.adapter = ProductListAdapter(ArrayList<Any>(data)) { onClick(it as Item) }
        rvItems.layoutManager = recyclerViewLayoutManager
        rvItems.addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))

        // The negative button is enabled, and its cancel is handled by BarcodeDialogListener.
        dialogManager.showMessageDialog(
            TranslationManager.translate("SelectItem"),
            "",
            null,
            true,
            view = selectItemDialogView,
            callbacks = BarcodeDialogListener(),
            showNegative = true
        )
    }

    /**
     * This overload passes fromCamera as false and drops the BarcodeResult.
     */
    fun showItemFromBarcode(context: Context?, barCode: String?, navController: NavController?, dialogManager: DialogManager?) {
        showItemFromBarcode(context, barCode, false, navController, dialogManager)
    }

    fun showItemFromBarcode(context: Context?, barCode: String?, fromCamera: Boolean, navController: NavController?, dialogManager: DialogManager?) : BarcodeResult {
        // Without a context nothing can be shown, so the result reports no item and an empty
        // message.
        if (context == null) {
            return BarcodeResult(true, "", false)
        }

        // Any dialog already open is hidden before a new result is presented.
        dialogManager?.hide()

        val realm = EdafApplication.realm
        // Both !! throw when barCode is null or the parser returns no result.
        val parseResult = BarcodeParser.getResultOf(barCode!!)!!
        var crossReferences : RealmResults<CrossReference>? = if (parseResult.code != null && realm != null && parseResult.code != null) {
            CrossReference.getReferencesFromBarcode(realm, parseResult.code!!)
        } else {
            null
        }

        // Fall back to the prefix when the full code matches nothing
        if ((crossReferences == null || crossReferences.size == 0) && parseResult.prefix != null) {
            // This lookup runs only when the full code matched nothing. When that happens, the
            // prefix matches replace the empty result.
            crossReferences = if (realm != null) {
                CrossReference.getReferencesFromBarcode(realm, parseResult.prefix!!)
            } else {
                null
            }
        }

        // The count is the parsed minimum value as text, or empty when there is none. An empty
        // count becomes quantity 1.0 in the basket and is passed unchanged to the modal. A
        // minValue printing as 3 gives count "3" and quantity 3.0.
        val count = if (parseResult.minValue != null) {
            parseResult.minValue!!.toString()
        } else {
            ""
        }

        if (crossReferences != null && crossReferences.size != 0) {
            if (crossReferences.size == 1) {
                // A single reference with no item, or with a hidden item, is reported as
                // ItemNotActive.
                if (crossReferences[0]?.item == null || crossReferences[0]?.item?.isHidden == true) {
                    return BarcodeResult(true, TranslationManager.translate("ItemNotActive"), false)
                }

                // The user's autoAddItemToBasket setting chooses between adding the item directly
                // and opening the modal.
                if (Utils.currentUser?.autoAddItemToBasket == true) {
                    var resultMessage = ""
                    val itemName = crossReferences[0]?.item?.itemName

                    // The item is added in its sales unit of measure, and the !! throws if that
                    // unit is missing.
                    BasketManager.increaseItem(
                        crossReferences[0]?.item!!,
                        if (count.isEmpty()) 1.0 else count.toDouble(),
                        crossReferences[0]?.item?.objSalesunitOfMeasure!!,
                        "",
                        0,
                        object : BasketListener {
                            // resultMessage changes only here. The message returned below includes
                            // it only if onError ran before increaseItem returned.
                            override fun onError(message: String?) {
                                resultMessage = "$itemName ${TranslationManager.translate("AddedToBasketMessage")}"
                            }

                            override fun onBasketChanged(ruleResult: BasketManager.RuleResult) {
                            }
                        }
                    )

                    return BarcodeResult(true, resultMessage, crossReferences[0]?.item != null)
                }
                else {
                    // The modal opens only when the reference has both an itemId and a unit of
                    // measure code. Without them nothing opens, yet the result still reports a
                    // found item whenever itemId is set.
                    if (crossReferences[0]?.itemId != null && crossReferences[0]?.unitOfMeasureCode != null) {
                        val intent = Intent(context, ModalActivity::class.java)

                        intent.putExtra("fromCamera", fromCamera)
                        intent.putExtra("itemId", crossReferences[0]?.itemId!!)
                        intent.putExtra("modalType", 0)
                        intent.putExtra("count", count)

                        context.startActivity(intent)
                    }
                    return BarcodeResult(false, "", crossReferences[0]?.itemId != null)
                }
            }
            else{
                // The dialog is shown only if at least one reference has a visible item. The list
                // built below still takes every non-null item, hidden ones included.
                return if (crossReferences.any { it.item != null && it.item?.isHidden != true }) {
                    val data = ArrayList<Item>()

                    for (crossReference in crossReferences) {
                        crossReference?.item?.let { data.add(it) }
                    }

                    // dialogManager must be non-null on this path, or the !! throws.
                    showMultipleItemListFromBarcode(context, dialogManager!!, data, count, navController, fromCamera)
                    // The found flag looks only at the first reference.
                    BarcodeResult(false, "", crossReferences[0]?.item != null)
                } else {
                    BarcodeResult(true, TranslationManager.translate("ItemNotActive"), false)
                }

            }
        }
        else{
            // Neither the full code nor the prefix produced any reference.
            return BarcodeResult(true, TranslationManager.translate("CouldNotFindItemWithBarcode"), false)
        }
    }

    class BarcodeDialogListener : DialogManager.DialogHandlers {
        override fun onCancel() {
            super.onCancel()

            val currentUser = Utils.currentUser
            // Scanning restarts with readBarcode(null) only when a user is set and
            // autoCloseScannerAfterItemFoundStatus is false. With no current user nothing happens.
            if (currentUser != null && !currentUser.autoCloseScannerAfterItemFoundStatus) {
                val activity = BarcodeScannerActivity.getMainActivity()

                activity?.readBarcode(null)
            }
        }

        override fun onOk() {
            super.onOk()
        }

        override fun onCancelBottom() {
            super.onCancelBottom()
        }
    }
}
