/*
 * Reacts to basket operations started from the product detail screen. When onError is called it
 * hides the keyboard, closes the detail fragment and, on tablets whose user has showQuantityPanel
 * set, opens a full-screen count view with the quantity and unit, item name, unit breakdown and
 * basket total in pieces. A rule failure passed to onBasketChanged shows an error dialog with its
 * message instead.
 */
package com.aldatix.item.fragment

import android.content.Intent
import com.aldatix.basket.activity.FullscreenCountActivity
import com.aldatix.managers.BasketListener
import com.aldatix.managers.BasketManager
import com.aldatix.managers.TranslationManager
import com.aldatix.shared.utils.KeyboardUtils
import com.aldatix.shared.utils.Utils

class ProductDetailBasketListener(private val fragment : ProductDetailFragment, private val quantity : Double) : BasketListener {
    override fun onError(errMessage : String?) {
        fragment.binding?.inputAction?.edtNumberInput?.editText?.let{
            it.clearFocus()
            KeyboardUtils.hideKeyboardFromField(fragment.requireContext(),it)
        }
        fragment.ensureClosingOfFragment()
                // On a tablet, a null user makes the forced unwrap throw NullPointerException; off
                // a tablet the user is never read.
                if (Utils.isTablet() && Utils.getUser()?.showQuantityPanel!!){
            val txt1s = Utils.getDoubleToShow(quantity)+ " " + fragment.selectedUnitOfMeasure!!.presentationName;
            val txt4s = " (" + fragment.selectedUnitOfMeasure!!.quantityPer + " x "+ fragment.item!!.objBaseUnitOfMeasure?.presentationName+")"
            var txt4sNew = "";
            // The breakdown is left out when the chosen unit is the very same object as the base
            // unit; otherwise it reads as " (quantityPer x base unit name)".
            if (fragment.selectedUnitOfMeasure === fragment.item!!.objBaseUnitOfMeasure){
                txt4sNew = ""
            }
            else{
                txt4sNew = txt4s
            }
            val intent = Intent(fragment.requireContext(), FullscreenCountActivity::class.java);
            intent.putExtra("txt1s", txt1s);
            intent.putExtra("txt2s", fragment.item!!.itemName);
            intent.putExtra("txt4s", txt4sNew);
            intent.putExtra("txt3s", BasketManager.getTotalQuantityOfBasket().toString()  + "  " +  TranslationManager.translate("Piece"));
            fragment.startActivity(intent);
        }
    }

    override fun onBasketChanged(failure : BasketManager.RuleResult) {
        fragment.dialogManager2.showMessageDialog(TranslationManager.translate("Error"),failure.message,TranslationManager.translate("OK"),true,null,null,false,null,false)
    }
}
