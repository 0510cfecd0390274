/*
 * Runs the checkout screen for the active basket. It reads and writes BasketManager.salesHeader
 * and lets the user pick a shipment method (self pickup, hall pickup, showroom or transport), a
 * ship-to address, a requested date, a daily priority and a note, then park or send the order.
 * onCreate runs prepareUI, prepareVisibility, prepareData and prepareActions in that order, so
 * views are filled and the saved method is applied before any listener exists. The chosen method
 * lives in selectedShipmentMethod and is mirrored into the header's quoteType and showroomOrder
 * through setSelectedShipmentMethod and setDocumentType. Each header write uses its own Realm
 * transaction. Sending passes amount checks, a confirmation, header validation and an optional
 * user-account choice before BasketManager uploads the header and the screen closes with RESULT_OK
 * and a message extra.
 */
package com.aldatix.basket.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.DatePicker
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.aldatix.R.color as ColorIds
import com.aldatix.R.id as ViewIds
import app.result.StartIntentContract
import com.aldatix.R.drawable as DrawableIds
import com.aldatix.R.color as SharedColorIds
import app.ui.binding.FormLayoutBinding
import app.ui.dpToPx
import app.ui.DateExtensionsKt.isSameDay
import app.ui.util.DateParts
import app.ui2.SelectionItem
import com.aldatix.base.BaseActivity
import com.aldatix.libraries.ui.components.selections.EdfFloatingLabelSelection
import com.aldatix.libraries.ui.managers.DialogManager
import com.aldatix.managers.BasketListener
import com.aldatix.managers.BasketManager
import com.aldatix.managers.TranslationManager
import com.aldatix.models.Address
import com.aldatix.models.ListData
import com.aldatix.models.OrderChallenge
import com.aldatix.models.UserWithoutAccount
import com.aldatix.shared.activities.BarcodeScannerActivity
import com.aldatix.shared.utils.Utils
import com.aldatix.shared.utils.WHFormatter
import com.aldatix.shared.views.EdafAppBar
import org.json.JSONObject
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class BasketOperationsActivity : BaseActivity() {

    private lateinit var binding: FormLayoutBinding
    private lateinit var priorityList: ArrayList<ListData>
    private var orderDocumentSelectionType = 0
    /**
     * When true, each date field first asks the server through validateOrder, and its picker opens
     * only from that callback.
     */
    private var onlineOrderValidationRequired = false
    /**
     * Earliest pickable date in epoch milliseconds, taken from a server challenge threshold; null
     * lets the picker fall back to today. It keeps its last value between dialogs until a
     * validation returns no challenges.
     */
    private var requiredMinDateTime: Long? = null

    private var selectedPriority: ListData? = null
    private var selectedAddress: SelectionItem? = null
    private var selectedRequestedShipmentDate: Date? = null
    /**
     * Derived once from the header when the activity is built, reading back what
     * setSelectedShipmentMethod writes: showroomOrder wins, then quoteType 1 gives SelfPickup and
     * 2 gives SelfPickupHall, and 0 or any other value gives Transport. For example showroomOrder
     * false with quoteType 2 starts the screen on SelfPickupHall.
     */
    private var selectedShipmentMethod: String = when {
        BasketManager.salesHeader.showroomOrder -> "Showroom"
        BasketManager.salesHeader.quoteType != 0 -> {
            when (BasketManager.salesHeader.quoteType) {
                1 -> "SelfPickup"
                2 -> "SelfPickupHall"
                else -> "Transport"
            }
        }
        else -> "Transport"
    }

    /**
     * Registered in onCreate; back ends the screen with RESULT_CANCELED, while the send and park
     * paths return RESULT_OK.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            this@BasketOperationsActivity.setResult(RESULT_CANCELED)
            finish()
        }
    }

    /**
     * Launcher for the barcode scanner used by the showroom option.
     */
    private lateinit var showRoomOrder: ActivityResultLauncher<Intent>

    /**
     * Registering in init creates the launcher before the activity starts, as the Activity Result
     * API requires. The scanner's reply goes to completeShowRoomProcess, and a missing barcode
     * extra is passed as an empty string, so it counts as a non-matching scan.
     */
    init {
        this.showRoomOrder = registerForActivityResult(StartIntentContract()) {
            val data = it.data
            if (data?.hasExtra("barcode") == true) {
                completeShowRoomProcess(data.getStringExtra("barcode"))
            } else {
                completeShowRoomProcess("")
            }
        }
    }

    /**
     * Address choices in fixed order: index 0 is a Transport placeholder and index 1 a Showroom
     * placeholder. Only when the customer has ship-to addresses do a default placeholder and those
     * addresses follow, so a size above 2 means at least one real address exists.
     */
    private val selectionShipToAddressList = ArrayList<SelectionItem>()
    private lateinit var appBar: EdafAppBar
    private lateinit var dvdBtnSendOrderShowRoom: LinearLayout
    private lateinit var dvdSelfPickup: LinearLayout
    private lateinit var dvdSelfPickupHall: LinearLayout

    /**
     * Last gate before upload. For a multi-user account with stored UserWithoutAccount records the
     * user must pick one; otherwise the order is sent at once.
     */
    private fun checkMultiUserAndSendOrder() {
        val realm = this.realm
        val userList = realm?.where(UserWithoutAccount::class.java)?.findAll()
        // The dialog runs only when both conditions hold; a multi-user account with no stored
        // users goes straight to sending.
        if (Utils.currentUser?.isMultiUserAccount!! && userList != null && userList.size > 0) {
            val list = ArrayList<SelectionItem>()
            list.addAll(userList)
            get_dialogManager()?.showSelectionRadioDialog(
                TranslationManager.translate("PleaseSelectYourUserAccount"),
                list,
                null,
                object : DialogManager.SelectionHandlers {
                    override fun onItemConfirmed(selectedItem: SelectionItem?, v: View) {
                        super.onItemConfirmed(selectedItem, v)
                        // Confirming without a choice only shows a toast, and nothing is sent from
                        // this confirmation.
                        if (selectedItem == null) {
                            get_dialogManager()?.showToast(
                                TranslationManager.translate("PleaseSelectYourUserAccount"),
                                TranslationManager.translate("Close"),
                                true,
                                true
                            )
                        } else {
                            // The chosen user's selectionCode becomes the basket's multi-user id
                            // before the upload starts.
                            BasketManager.setMultiUserId(selectedItem.selectionCode)
                            showWarningAndSendOrder()
                        }
                    }
                },
                true,
                true
            )
        } else {
            showWarningAndSendOrder()
        }
    }

    /**
     * Shows the view with this id under the binding root when state is true and sets it to GONE
     * otherwise; a null id or an id not found there changes nothing.
     */
    private fun checkPermissionForView(state: Boolean, id: Int?) {
        id?.let {
            binding.root.findViewById<View?>(it)?.apply {
                if (state) {
                    this.visibility = View.VISIBLE
                } else {
                    this.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Scanner result handler. Only a barcode equal to IAMATSHOWROOM, ignoring case, switches the
     * order to showroom. With any other or a null code selectedShipmentMethod keeps its value, and
     * re-checking that method's radio button takes the check off the showroom option the user
     * tapped.
     */
    private fun completeShowRoomProcess(barcode: String?) {
        if (barcode != null) {
            if (barcode.uppercase(Locale.getDefault()).contentEquals("IAMATSHOWROOM")) {
                // Writes quoteType 0 and showroomOrder true; setSelectedShipmentMethod then writes
                // the same values again and clears the text fields.
                setDocumentType(0, true)
                setSelectedShipmentMethod("Showroom")
                updateDocumentTypeRadioGroup()
            } else {
                updateDocumentTypeRadioGroup()
            }
        } else {
            updateDocumentTypeRadioGroup()
        }
    }

    /**
     * Builds a Date from the picker's day, month and year on a Calendar that starts at the current
     * moment, so the time of day of now is kept. The picker month is zero-based like Calendar's,
     * so month 0 with day 15 gives the 15th of January.
     */
    private fun getDateFromDatePicker(datePicker: DatePicker): Date {
        val day = datePicker.dayOfMonth
        val month = datePicker.month
        val year = datePicker.year

        val calendar = Calendar.getInstance()
        calendar[year, month] = day
        return calendar.time
    }

    @SuppressLint("SetTextI18n")
    private fun prepareActions() {
        binding.apply {
            // Each text change writes the note to the header in its own Realm transaction. The
            // listener is attached after prepareData has set the saved note, so filling the field
            // at start does not write it back.
            inputLabel.editText.doAfterTextChanged { text ->
                val realm = this@BasketOperationsActivity.realm
                realm?.beginTransaction()
                BasketManager.salesHeader.comment = text?.toString()
                realm?.commitTransaction()
            }

            // Opens the 1 to 100 priority list with the current choice preselected;
            // PrioritySelectionHandler stores the pick.
            singleLineLayout.setOnClickListener {
                get_dialogManager()?.showSelectionRadioDialog(
                    TranslationManager.translate("DailyPriority"),
                    priorityList,
                    selectedPriority,
                    PrioritySelectionHandler(this@BasketOperationsActivity)
                )
            }

            // Parking asks for confirmation first; ParkOrderHandler does the upload.
            firstButton.setOnClickListener {
                get_dialogManager()?.showMessageDialog(
                    TranslationManager.translate("Basket"),
                    TranslationManager.translate("AreYouSureToParkOrder"),
                    TranslationManager.translate("Yes"),
                    isCancelable = true,
                    callbacks = ParkOrderHandler(this@BasketOperationsActivity)
                )
            }

            secondButton.setOnClickListener {
                // Send checks run in order and stop at the first hit: a zero or negative amount,
                // then the customer minimum when the setting is on and the minimum is above zero,
                // then the network. For example, with a minimum of 50 and an amount of 40 the
                // minimum message is shown with the formatted 50.
                if (BasketManager.salesHeader.amount <= 0) {
                    get_dialogManager()?.showMessageDialog(
                        TranslationManager.translate("Error"),
                        TranslationManager.translate("OrderCannotHaveNegativeAmount"),
                        TranslationManager.translate("OK"),
                        isCancelable = false,
                        callbacks = object : DialogManager.DialogHandlers {
                            override fun onOk() {
                                super.onOk()
                                get_dialogManager()?.hide()
                            }
                        }
                    )
                } else if (Utils.getAppSetting()?.minimumOrderAmountEnabled!! &&
                    Utils.getCustomer()?.minimumOrderAmount!! > 0 &&
                    (BasketManager.salesHeader.amount < Utils.getCustomer()?.minimumOrderAmount!!)
                ) {
                    get_dialogManager()?.showMessageDialog(
                        TranslationManager.translate("Error"),
                        TranslationManager.translate("OrderCannotHasLessThanMinimumAmount") + " " + Utils.getMoney(
                            Utils.getCustomer()?.minimumOrderAmount!!
                        ),
                        TranslationManager.translate("OK"),
                        isCancelable = false,
                        callbacks = object : DialogManager.DialogHandlers {
                            override fun onOk() {
                                super.onOk()
                                get_dialogManager()?.hide()
                            }
                        }
                    )
                } else if (checkNetwork()) {
                    // Reached only when checkNetwork() returns true; a false result adds nothing
                    // here.
                    get_dialogManager()?.showMessageDialog(
                        TranslationManager.translate("Basket"),
                        TranslationManager.translate("AreYouSureToSendOrder"),
                        TranslationManager.translate("Yes"),
                        isCancelable = true,
                        callbacks = object : DialogManager.DialogHandlers {
                            override fun onOk() {
                                super.onOk()
                                // validateSalesHeader returns null when the header passes; any
                                // returned text is shown as the error and the send stops there.
                                when (val message = BasketManager.validateSalesHeader()) {
                                    null -> {
                                        checkMultiUserAndSendOrder()
                                    }
                                    else -> {
                                        get_dialogManager()?.showMessageDialog(
                                            TranslationManager.translate("Error"),
                                            message,
                                            TranslationManager.translate("OK"),
                                            isCancelable = false,
                                            callbacks = SendOrderErrorHandler(this@BasketOperationsActivity)
                                        )
                                    }
                                }
                            }
                        }
                    )
                }
            }

            /*
            * Self Pickup related
            * */
            radioOne.setOnCheckedChangeListener { _, _ ->
                selfPickupSelected(false)
            }

            /*
            * Self Pickup in Hall related
            * */
            radioTwo.setOnCheckedChangeListener { _, _ ->
                selfPickupHallSelected(false)
            }

            /*
            * Send to showroom related
            * */
            binding.radioThree.setOnCheckedChangeListener { _, _ ->
                showRoomSelected()
            }

            // Each radio listener fires for both the newly checked and the unchecked button, so
            // every handler tests isChecked itself and hides its own row when unchecked. The false
            // argument clears any date the header holds when the user switches method.
            radioFour.setOnCheckedChangeListener { _, _ ->
                transportSelected(false)
            }

            // The dropdown icon on the address field shows only when a real address exists and the
            // setting allows choosing; showAddressSelectionDialog applies the same two conditions.
            if (selectionShipToAddressList.size > 2 && Utils.getAppSetting()
                    ?.customerShipToAddressSelectionEnabled == true
            ) {
                selectionThree.endIcon.visibility = View.VISIBLE
            } else {
                selectionThree.endIcon.visibility = View.GONE
            }

            selectionThree.setOnClickListener {
                showAddressSelectionDialog(binding.selectionThree)
            }

            selectionFour.setOnClickListener {
                // With online validation on, the date dialog opens only after the server's answer. A
                // date challenge's note is shown above the picker.
                if (onlineOrderValidationRequired) {
                    validateOrder { note ->
                        showDateSelectionDialog(
                            dateSelectionListener = { _, dateString ->
                                dateString?.let {
                                    // Only the text is set here; showDateSelectionDialog stores
                                    // the Date in selectedRequestedShipmentDate before this
                                    // callback and on the header right after it.
                                    selectionFour.textValue = it
                                }
                            },
                            cancelListener = {},
                            note = note,
                            TranslationManager.translate("ShippingDate")
                        )
                    }
                } else {
                    showDateSelectionDialog(
                        dateSelectionListener = { _, dateString ->
                            dateString?.let {
                                selectionFour.textValue = it
                            }
                        },
                        cancelListener = {},
                        note = "",
                        TranslationManager.translate("ShippingDate")
                    )
                }
            }

            // Pickup date field, with the same flow as the shipping date: validation first when
            // required, then the picker, writing the formatted text into selectionOne.
            selectionOne.setOnClickListener {
                if (onlineOrderValidationRequired) {
                    validateOrder { note ->
                        showDateSelectionDialog(
                            dateSelectionListener = { _, dateString ->
                                dateString?.let {
                                    selectionOne.textValue = it
                                }
                            },
                            cancelListener = {},
                            note = note,
                            TranslationManager.translate("PickUpDate")
                        )
                    }
                } else {
                    showDateSelectionDialog(
                        dateSelectionListener = { _, dateString ->
                            dateString?.let {
                                selectionOne.textValue = it
                            }
                        },
                        cancelListener = {},
                        note = "",
                        TranslationManager.translate("PickUpDate")
                    )
                }
            }

            // Hall pickup date field, with the same flow, writing into selectionTwo.
            selectionTwo.setOnClickListener {
                if (onlineOrderValidationRequired) {
                    validateOrder { note ->
                        showDateSelectionDialog(
                            dateSelectionListener = { _, dateString ->
                                dateString?.let {
                                    selectionTwo.textValue = it
                                }
                            },
                            cancelListener = {},
                            note = note,
                            TranslationManager.translate("HallPickupDate")
                        )
                    }
                } else {
                    showDateSelectionDialog(
                        dateSelectionListener = { _, dateString ->
                            dateString?.let {
                                selectionTwo.textValue = it
                            }
                        },
                        cancelListener = {},
                        note = "",
                        TranslationManager.translate("HallPickupDate")
                    )
                }
            }
        }
    }

    /**
     * Runs before any listener exists, so the radio checks it sets do not reach the handlers; it
     * calls the matching handler itself instead.
     */
    private fun prepareData() {
        updateDocumentTypeRadioGroup()

        priorityList = ArrayList()
        // Priorities are the strings 1 to 100. The header's value is preselected when it falls in
        // that range and 1 otherwise, so a header priority of 0 or of 150 both preselect 1.
        for (i in 1..100) {
            priorityList.add(ListData(i.toString(), i.toString()))
            if (i == BasketManager.salesHeader.dailyPriority) {
                selectedPriority = ListData(i.toString(), i.toString())
            }
        }
        if (selectedPriority == null) {
            selectedPriority = ListData("1", "1")
        }

        selectionShipToAddressList.clear()
        selectionShipToAddressList.add(TransportAddressItem())
        selectionShipToAddressList.add(ShowroomAddressItem())
        // Throws if the customer or its ship-to list is null.
        val list = Utils.getCustomer()?.shipToAdresses!!

        if (list.size > 0) {
            selectionShipToAddressList.add(DefaultAddressItem())
            selectionShipToAddressList.addAll(list)
        }

        // Must follow the list build, since the fallback picks index 1.
        updateSelectedAddress()

        // With real addresses present, the address dialog opens straight away if the setting
        // allows it.
        if (selectionShipToAddressList.size > 2) {
            showAddressSelectionDialog(binding.selectionThree)
        }

        // For header type 2 the amounts show as a dash and the discount percentage is reset to 0
        // through BasketManager.
        val isOtherSale = BasketManager.salesHeader.type == 2
        binding.apply {
            valueTwo.text = if (isOtherSale) "-" else Utils.getMoneyWith2Digits(BasketManager.salesHeader.amount)
            hintTwo.text = if (isOtherSale) "-" else Utils.getMoneyWith2Digits(BasketManager.salesHeader.vatAmount)
            hintThree.text = if (isOtherSale) "-" else Utils.getMoneyWith2Digits(BasketManager.salesHeader.grossAmount)
        }
        
        if (isOtherSale) {
            val realm = this.realm!!
            BasketManager.updateDiscountPercentage(
                realm = realm,
                discountPercentage = 0.0
            )
        }        

        // A null comment throws here.
        val comment = BasketManager.salesHeader.comment!!
        binding.inputLabel.setText(comment)

        // A priority of 0 leaves the subtitle as the localized layout set it.
        if (BasketManager.salesHeader.dailyPriority != 0) {
            binding.singleLineLayout.subTitle = BasketManager.salesHeader.dailyPriority.toString()
        }

        // A header without a ship-to code takes the code of the resolved address. The placeholders
        // carry a null code, so when the fallback item is resolved the code passed on is null.
        if (BasketManager.salesHeader.shipToAddressCode.isNullOrEmpty() && selectedAddress?.selectionCode != null) {
            BasketManager.setShipmentAddressCode(selectedAddress!!.selectionCode)
        }

        // Address names may span lines; the second line is shown when there is one, else the whole
        // name. For example a name A\nB shows B, and a name without a newline hits the index error
        // and is shown whole.
        if (selectedAddress?.selectionName != null) {
            val splitted = selectedAddress!!.selectionName!!.split("\n")
            try {
                binding.selectionThree.textValue = splitted[1]
            } catch (_: Exception) {
                binding.selectionThree.textValue = selectedAddress!!.selectionName!!
            }
        }

        // Applies the saved method with keepSelectedDate true so the stored date survives. The
        // showroom case has no such flag; it launches the scanner at once and clears any saved
        // date.
        when (selectedShipmentMethod) {
            "Transport" -> {
                transportSelected(true)
            }
            "Showroom" -> {
                showRoomSelected()
            }
            "SelfPickupHall" -> {
                selfPickupHallSelected(true)
            }
            "SelfPickup" -> {
                selfPickupSelected(true)
            }
        }

        // Check dates from database
        BasketManager.salesHeader.requestedShipmentDate?.let { savedDate ->
            val now = Date()
            // A date before today is dropped from the header and from all three date fields. A
            // date earlier on the same day is kept, since the picker still offers today.
            if (savedDate.before(now) && !isSameDay(savedDate, now)) {
                BasketManager.setRequestedShipmentDateOfActiveSalesHeader(null)
                selectedRequestedShipmentDate = null
                binding.selectionFour.textValue = ""
                binding.selectionOne.textValue = ""
                binding.selectionTwo.textValue = ""
            }
        }
    }

    /**
     * Must run first in onCreate, since prepareVisibility reads the three layouts looked up here.
     */
    private fun prepareUI() {
        val appBarTitle = "appBarTitle"
        val title = intent.getStringExtra(appBarTitle)
        appBar = findViewById(ViewIds.appBar)

        dvdBtnSendOrderShowRoom = findViewById(ViewIds.dvdBtnSendOrderShowRoom)
        dvdSelfPickup = findViewById(ViewIds.dvdSelfPickup)
        dvdSelfPickupHall = findViewById(ViewIds.dvdSelfPickupHall)

        appBar.appBarTitleView.text = title
        appBar.searchButton.isVisible = false

        // The menu button closes the screen without setting a result, so the caller gets
        // Activity's default RESULT_CANCELED.
        appBar.menuButton.isVisible = true
        appBar.menuButton.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                DrawableIds.menuButtonIcon
            )
        )
        appBar.menuButton.imageTintList =
            ContextCompat.getColorStateList(this, ColorIds.menuButtonTint)
        appBar.menuButton.setOnClickListener {
            finish()
        }
        appBar.backLayout.isVisible = false

        binding.apply {
            // Parking is offered unless the setting is exactly true; a missing setting leaves the
            // button visible.
            binding.firstButton.isVisible =
                Utils.getAppSetting()?.parkOrderDisabled != true
            TranslationManager.localizeButton(binding.firstButton)
            TranslationManager.localizeButton(binding.secondButton)
            TranslationManager.localizeTitleLayout(binding.singleLineLayout)

            radioOne.text = TranslationManager.translate("SelfPickup")
            radioTwo.text = TranslationManager.translate("SelfPickupHall")
            radioThree.text = TranslationManager.translate("SendOrderShowroom")
            radioFour.text = TranslationManager.translate("Transport")

            // The pickup rows start hidden, and the selection handlers show the one that matches
            // the checked radio.
            rowSix.isVisible = false
            rowSeven.isVisible = false

            selectionThree.hint = TranslationManager.translate("ShipmentAdress")
            selectionFour.hint = TranslationManager.translate("ShippingDate")
            selectionOne.hint = TranslationManager.translate("PickUpDate")
            selectionTwo.hint = TranslationManager.translate("HallPickupDate")

            binding.inputLabel.setHint(TranslationManager.translate("TapToEditNote"))

            // Check dates from database
            BasketManager.salesHeader.requestedShipmentDate?.let { requestedDate ->
                when (selectedShipmentMethod) {
                    "SelfPickup" -> {
                        // Fills only the date field of the saved method, formatted dd/MM/yyyy;
                        // setSelectedShipmentMethod later clears the fields of the other methods.
                        binding.selectionOne.textValue = WHFormatter.dateToString(
                                requestedDate,
                                "dd/MM/yyyy"
                            )
                    }
                    "SelfPickupHall" -> {
                        binding.selectionTwo.textValue = WHFormatter.dateToString(
                                requestedDate,
                                "dd/MM/yyyy"
                            )
                    }
                    "Transport" -> {
                        binding.selectionFour.textValue = WHFormatter.dateToString(
                                requestedDate,
                                "dd/MM/yyyy"
                            )
                    }
                }
            }
        }
    }

    /**
     * Shows or hides rows from the app settings. An orderDocumentSelectionType of 1 or more shows
     * self pickup, and 2 or more adds hall pickup; showroom has its own flag. A null setting value
     * throws on the !! reads.
     */
    private fun prepareVisibility() {
        binding.apply {
            checkPermissionForView(
                Utils.getAppSetting()?.salesHeaderCommentEnabled!!,
                binding.inputLabel.id
            )
            checkPermissionForView(
                Utils.getAppSetting()?.orderDailyPriorityAllowed!!,
                binding.rowEight.id
            )

            val discount = BasketManager.salesHeader.discount
            // The discount row appears only for a positive discount.
            checkPermissionForView(discount > 0.0, binding.rowFour.id)

            /*
            * Document Types
            * */
            checkPermissionForView(
                Utils.getAppSetting()?.orderDocumentSelectionType!! >= 1,
                binding.radioOne.id
            )
            checkPermissionForView(
                Utils.getAppSetting()?.orderDocumentSelectionType!! >= 1,
                dvdSelfPickup.id
            )
            checkPermissionForView(
                Utils.getAppSetting()?.orderDocumentSelectionType!! >= 2,
                binding.radioTwo.id
            )
            checkPermissionForView(
                Utils.getAppSetting()?.orderDocumentSelectionType!! >= 2,
                dvdSelfPickupHall.id
            )
            checkPermissionForView(
                Utils.getAppSetting()?.showRoomEnabled!!,
                binding.radioThree.id
            )
            checkPermissionForView(
                Utils.getAppSetting()?.showRoomEnabled!!,
                dvdBtnSendOrderShowRoom.id
            )
        }
        // Among the visible LinearLayout children of rowTwo, the last nested LinearLayout found is
        // hidden. Only that one view is hidden, and nothing is hidden if none is found.
        var dateSelectVisibility : View? = null
        binding.rowTwo.children.forEach {
            if (it is LinearLayout && it.visibility == View.VISIBLE) {
                it.children.forEach {
                    if (it is LinearLayout) {
                        dateSelectVisibility = it
                    }
                }
            }
        }
        dateSelectVisibility?.visibility = View.GONE
    }

    /**
     * Shows the message as a toast, returns it under the message extra with RESULT_OK and closes
     * the screen.
     */
    private fun refreshScreenAfterOrderSentWithMessage(message: String) {
        // Intent Methods
        val intent = Intent()
        intent.putExtra("message", message)
        get_toastManager()?.showToast(message)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Hall pickup handler, fired on both check and uncheck. When the button is checked and
     * keepSelectedDate is false, the date is cleared locally and on the header; then the hall row
     * is shown and the method is stored.
     */
    private fun selfPickupHallSelected(keepSelectedDate: Boolean) {
        //INFO:Self Pickup in Hall related
        if (binding.radioTwo.isChecked) {
            if (!keepSelectedDate) {
                selectedRequestedShipmentDate = null
                // The header is written only when it holds a date.
                if (BasketManager.salesHeader.requestedShipmentDate != null) {
                    BasketManager.setRequestedShipmentDateOfActiveSalesHeader(null)
                }
            }

            binding.rowSeven.isVisible = true
            setSelectedShipmentMethod("SelfPickupHall")
        } else {
            binding.rowSeven.isVisible = false
        }
    }

    /**
     * Self pickup handler, with the same rules as the hall handler but for rowSix.
     */
    private fun selfPickupSelected(keepSelectedDate: Boolean) {
        //INFO:Self Pickup related
        if (binding.radioOne.isChecked) {
            if (!keepSelectedDate) {
                selectedRequestedShipmentDate = null
                if (BasketManager.salesHeader.requestedShipmentDate != null) {
                    BasketManager.setRequestedShipmentDateOfActiveSalesHeader(null)
                }
            }

            binding.rowSix.isVisible = true
            setSelectedShipmentMethod("SelfPickup")
        } else {
            binding.rowSix.isVisible = false
        }
    }

    /**
     * Writes quoteType and showroomOrder in one Realm transaction; these are the values the
     * selectedShipmentMethod initializer reads back. Without a Realm the fields are set outside
     * any transaction.
     */
    private fun setDocumentType(documentType: Int, showroomOrder: Boolean) {
        val realm = this.realm
        realm?.beginTransaction()
        BasketManager.salesHeader.quoteType = documentType
        BasketManager.salesHeader.showroomOrder = showroomOrder
        realm?.commitTransaction()
    }

    /**
     * Clears the date and address fields that do not belong to the new method and writes its
     * document type. Transport gives 0 without showroom, SelfPickup 1, SelfPickupHall 2, and
     * Showroom or any unknown value gives 0 with showroom. Transport keeps selectionThree and
     * selectionFour.
     */
    private fun setSelectedShipmentMethod(value: String) {
        // Resolves selectedAddress from the header's code before the fields are cleared.
        updateSelectedAddress()
        when (value) {
            "Transport" -> {
                binding.selectionOne.textValue = ""
                binding.selectionTwo.textValue = ""

                setDocumentType(0, false)
            }
            "Showroom" -> {
                binding.selectionFour.textValue = ""
                binding.selectionThree.textValue = ""
                binding.selectionOne.textValue = ""
                binding.selectionTwo.textValue = ""
                setDocumentType(0, true)
            }
            "SelfPickupHall" -> {
                binding.selectionFour.textValue = ""
                binding.selectionOne.textValue = ""
                binding.selectionThree.textValue = ""

                setDocumentType(2, false)
            }
            "SelfPickup" -> {
                binding.selectionFour.textValue = ""
                binding.selectionTwo.textValue = ""
                binding.selectionThree.textValue = ""

                setDocumentType(1, false)
            }
            else -> {
                binding.selectionFour.textValue = ""
                binding.selectionThree.textValue = ""
                binding.selectionOne.textValue = ""
                binding.selectionTwo.textValue = ""

                setDocumentType(0, true)
            }
        }

        // Stored last. updateDocumentTypeRadioGroup reads this value, for example to restore the
        // radio after a non-matching showroom scan.
        selectedShipmentMethod = value
    }

    /**
     * Opens only when real addresses exist and the setting is on. Confirming stores the item,
     * writes its code to the header and shows its second line, or the whole name if it has one
     * line. A null confirmation changes nothing.
     */
    private fun showAddressSelectionDialog(shipToAddrLabel: EdfFloatingLabelSelection?) {
        if (selectionShipToAddressList.size > 2) {

            if (Utils.getAppSetting()?.customerShipToAddressSelectionEnabled == true) {

                get_dialogManager()?.showSelectionRadioDialog(
                    TranslationManager.translate("ShipmentAdress"),
                    selectionShipToAddressList,
                    selectedAddress,
                    object : DialogManager.SelectionHandlers {
                        override fun onItemConfirmed(selectedItem: SelectionItem?, v: View) {
                            super.onItemConfirmed(selectedItem, v)
                            selectedItem?.let {
                                selectedAddress = it
                                BasketManager.setShipmentAddressCode(selectedAddress!!.selectionCode)
                                // A confirmed item with a null selectionName throws here.
                                val splitted = it.selectionName!!.split("\n")
                                shipToAddrLabel?.let { targetLabel ->
                                    try {
                                        targetLabel.textValue = splitted[1]
                                    } catch (_: Exception) {
                                        targetLabel.textValue = it.selectionName!!
                                    }
                                }
                            }
                        }
                    }, showSearch = true
                )
            }
        }
    }

    /**
     * Builds a padded vertical layout with an optional note above a DatePicker and shows it in the
     * message dialog. On OK the date goes to selectedRequestedShipmentDate, then to the caller as
     * a Date plus its dd/MM/yyyy text, then onto the header. Cancel only calls cancelListener.
     */
    private fun showDateSelectionDialog(
        dateSelectionListener: ((Date, String?) -> Unit),
        cancelListener: (() -> Unit),
        note: String,
        dialogTitle: String
    ) {
        val container = LinearLayout(this)
        val containerLayoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        containerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL
        container.orientation = LinearLayout.VERTICAL
        container.setPaddingRelative(
            dpToPx(16f, this),
            dpToPx(16f, this),
            dpToPx(16f, this),
            dpToPx(16f, this)
        )

        if (note.isNotEmpty()) {
            val textView = AppCompatTextView(this)
            textView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            textView.setTextColor(ContextCompat.getColor(this, SharedColorIds.noteText))
            textView.setPaddingRelative(
                dpToPx(0f, this),
                dpToPx(0f, this),
                dpToPx(0f, this),
                dpToPx(12f, this)
            )
            textView.gravity = Gravity.CENTER
            textView.text = note
            container.addView(textView)
        }

        val datePicker = DatePicker(this)
        // Today is the lower bound unless a server challenge set requiredMinDateTime, which
        // replaces it whether earlier or later.
        datePicker.minDate = Date().time

        requiredMinDateTime?.let {
            datePicker.minDate = it
        }

        val preSelectedRequestedShipmentDate: Date? =
            BasketManager.salesHeader.requestedShipmentDate

        // The header's saved date preselects the picker; without one the picker opens on its
        // default, the current date.
        if (preSelectedRequestedShipmentDate != null) {
            datePicker.updateDate(
                DateParts.year(preSelectedRequestedShipmentDate),
                DateParts.month(preSelectedRequestedShipmentDate),
                DateParts.dayOfMonth(preSelectedRequestedShipmentDate)
            )
        }

        datePicker.setPaddingRelative(
            dpToPx(16f, this),
            dpToPx(0f, this),
            dpToPx(16f, this),
            dpToPx(0f, this)
        )

        container.addView(datePicker)

        get_dialogManager()?.showMessageDialog(
            dialogTitle,
            null,
            TranslationManager.translate("OK"),
            view = container,
            isCancelable = true,
            callbacks = object : DialogManager.DialogHandlers {
                override fun onOk() {
                    super.onOk()
                    getDateFromDatePicker(datePicker).also {
                        selectedRequestedShipmentDate = it
                        dateSelectionListener(it, WHFormatter.dateToString(it, "dd/MM/yyyy"))
                        BasketManager.setRequestedShipmentDateOfActiveSalesHeader(it)
                    }
                }

                override fun onCancel() {
                    super.onCancel()
                    cancelListener()
                }
            }
        )

    }

    /**
     * When checked, clears any requested date and opens the scanner. The method switches only if
     * completeShowRoomProcess sees the expected barcode. Unchecking does nothing here.
     */
    private fun showRoomSelected() {
        if (binding.radioThree.isChecked) {
            selectedRequestedShipmentDate = null
            if (BasketManager.salesHeader.requestedShipmentDate != null) {
                BasketManager.setRequestedShipmentDateOfActiveSalesHeader(null)
            }

            Intent(
                this,
                BarcodeScannerActivity::class.java
            ).apply {
                putExtra("keepLatestFlashStatus", true)
                putExtra(
                    "Page_Title",
                    TranslationManager.translate("Barcode")
                )
                putExtra(
                    "Page_Message",
                    TranslationManager.translate("PleaseScanTheShowroomBarcode")
                )
            }.also {
                showRoomOrder.launch(it)
            }
        }

    }

    /**
     * Uploads the header behind a progress dialog. The onError callback ends the screen: its text,
     * or the translated Success when it is null, becomes the returned message. onBasketChanged
     * keeps the screen open and shows the rule's message.
     */
    private fun showWarningAndSendOrder() {
        get_dialogManager()?.showProgress()

        BasketManager.sendSalesHeaderToServer(
            BasketManager.salesHeader,
            lifecycle,
            null,
            object : BasketListener {
                override fun onError(s: String?) {
                    get_dialogManager()?.hide()
                    var message = TranslationManager.translate("Success")
                    s?.let {
                        message = it
                    }
                    refreshScreenAfterOrderSentWithMessage(message)
                }

                override fun onBasketChanged(failure: BasketManager.RuleResult) {
                    get_dialogManager()?.hide()
                    get_dialogManager()?.showMessageDialog(
                        TranslationManager.translate("Basket"),
                        failure.message,
                        TranslationManager.translate("OK"),
                        isCancelable = true,
                        callbacks = null
                    )
                }

            },
            conSessionErrorListener
        )
    }

    /**
     * Transport handler, with the same date clearing as the pickup handlers but for rowNine. It
     * then refreshes selectionThree from the resolved address.
     */
    private fun transportSelected(keepSelectedDate: Boolean) {
        //INFO: Send to transport
        if (binding.radioFour.isChecked) {

            if (!keepSelectedDate) {
                selectedRequestedShipmentDate = null
                if (BasketManager.salesHeader.requestedShipmentDate != null) {
                    BasketManager.setRequestedShipmentDateOfActiveSalesHeader(null)
                }
            }

            binding.rowNine.isVisible = true
            setSelectedShipmentMethod("Transport")

            selectedAddress?.selectionName?.let { selectionName ->
                val splitted = selectionName.split("\n")
                try {
                    binding.selectionThree.textValue = splitted[1]
                } catch (_: Exception) {
                    binding.selectionThree.textValue = selectionName
                }
            }
        } else {
            binding.rowNine.isVisible = false
        }
    }

    /**
     * Checks the radio button of the current method. An empty method clears the group, and any
     * other unknown value leaves it as it is. Checking a button fires its listener once listeners
     * are attached.
     */
    private fun updateDocumentTypeRadioGroup() {
        when (selectedShipmentMethod) {
            "Transport" -> {
                binding.radioFour.isChecked = true
            }
            "Showroom" -> {
                binding.radioThree.isChecked = true
            }
            "SelfPickupHall" -> {
                binding.radioTwo.isChecked = true
            }
            "SelfPickup" -> {
                binding.radioOne.isChecked = true
            }
            "" -> binding.radioGroup.clearCheck()
        }
    }

    /**
     * Picks the item whose Address code equals the header's ship-to code, with a null code
     * compared as empty. Placeholders are not Address, so they never match. Without a match it
     * falls back to index 1, the showroom placeholder, so the list must already be filled or this
     * throws.
     */
    private fun updateSelectedAddress() {
        selectedAddress = selectionShipToAddressList.firstOrNull {
            (it as? Address)?.code.contentEquals(
                BasketManager.salesHeader.shipToAddressCode ?: ""
            )
        } ?: selectionShipToAddressList[1]
    }

    @SuppressLint("SimpleDateFormat")
    private fun validateOrder(validate: ((note: String) -> Unit)) {
        get_dialogManager()?.showProgress()

        var wrappedRequestValues: List<*>? = null

        val orderJson = JSONObject(BasketManager.salesHeader.getJson(false).toString())

        // A transport error goes to conSessionErrorListener, and the errorMessage check below
        // still runs.
        Utils.apiRequest.preValidateOrder(orderJson) { challengeList, errorMessage, error ->
            error?.let {
                conSessionErrorListener.onErrorResponse(it)
            }

            if (errorMessage != null) {
                get_dialogManager()?.hide()
                get_dialogManager()?.showMessageDialog(
                    TranslationManager.translate("Error"),
                    errorMessage,
                    TranslationManager.translate("OK"),
                    isCancelable = false,
                    callbacks = SendOrderErrorHandler(this@BasketOperationsActivity)
                )
            } else {
                get_dialogManager()?.hide()
                if (!challengeList.isNullOrEmpty()) {
                    wrappedRequestValues = challengeList
                    for (challenge: OrderChallenge in challengeList as List<OrderChallenge>) {
                        if (challenge.name == "RequestedShipmentDate") {
                            val note = challenge.note ?: ""
                            val dateFormat: DateFormat =
                                SimpleDateFormat("dd-MM-yyyy")
                            // The threshold must be day-first dd-MM-yyyy, unlike the dd/MM/yyyy
                            // shown in the fields; a null threshold throws.
                            val date = dateFormat.parse(challenge.threshold!!)
                            requiredMinDateTime = date?.time
                            validate(note)
                        }
                    }
                } else {
                    requiredMinDateTime = null
                    validate("")
                }
            }
        }
    }

    /**
     * The dialog manager is set before the prepare steps because they show dialogs, and the four
     * prepare calls must keep their order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FormLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        set_dialogManager(DialogManager(this@BasketOperationsActivity))
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        // Throws if the app setting or this value is null.
        orderDocumentSelectionType = Utils.getAppSetting()?.orderDocumentSelectionType!!
        onlineOrderValidationRequired =
            Utils.getAppSetting()?.onlineOrderValidationRequired == true

        prepareUI()
        prepareVisibility()
        prepareData()
        prepareActions()
    }

    /**
     * Saves the notification to globals rather than showing it on this screen.
     */
    override fun showNotification(notificationMessage: String?) {
        Utils.saveToGlobals("openAfterNotification", 2)
        Utils.saveToGlobals("notificationMessage", "$notificationMessage")
    }

    // Stores the chosen daily priority on the active sales header
    private class PrioritySelectionHandler(
        private val activity: BasketOperationsActivity
    ) : DialogManager.SelectionHandlers {
        /**
         * Only ListData items count. The code is parsed as an Int, or 0 if it is not numeric, and
         * written in a Realm transaction before the subtitle shows the name.
         */
        override fun onItemConfirmed(selectedItem: SelectionItem?, v: View) {
            super.onItemConfirmed(selectedItem, v)
            if (selectedItem is ListData) {
                activity.selectedPriority = selectedItem
                val realm = activity.realm
                realm?.beginTransaction()
                BasketManager.salesHeader.dailyPriority = selectedItem.selectionCode?.toIntOrNull() ?: 0
                realm?.commitTransaction()
                activity.binding.singleLineLayout.subTitle = selectedItem.selectionName.orEmpty()
            }
        }
    }

    // Parks the basket on the server and closes the screen
    private class ParkOrderHandler(
        private val activity: BasketOperationsActivity
    ) : DialogManager.DialogHandlers {
        /**
         * Hides the confirmation, then uploads the header to the parked orders.
         */
        override fun onOk() {
            super.onOk()
            activity.get_dialogManager()?.hide()
            // The basket goes to the server's parked orders; the screen closes once it is there.
            BasketManager.sendParkedHeaderToServer(BasketManager.salesHeader, object : BasketListener {
                // A changed basket is reported as a toast and the screen stays open.
                override fun onBasketChanged(ruleResult: BasketManager.RuleResult) {
                    activity.get_dialogManager()?.showToast(ruleResult.message, TranslationManager.translate("OK"))
                }

                override fun onError(message: String?) {
                    // Parking reports RESULT_OK.
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            })
        }
    }

    // Closes the error dialog shown when the sales header is not valid
    private class SendOrderErrorHandler(
        private val activity: BasketOperationsActivity
    ) : DialogManager.DialogHandlers {
        /**
         * Only hides the dialog, so the user stays on the form.
         */
        override fun onOk() {
            super.onOk()
            activity.get_dialogManager()?.hide()
        }
    }

    /**
     * Placeholder entry with a null code. Choosing it writes a null ship-to code to the header,
     * and updateSelectedAddress can never match it by code.
     */
    private class TransportAddressItem : SelectionItem {
        override val selectionCode: String? = null
        override val selectionName: String? = TranslationManager.translate("Transport")
    }

    /**
     * Showroom placeholder; index 1 in the address list and the fallback of updateSelectedAddress.
     */
    private class ShowroomAddressItem : SelectionItem {
        override val selectionCode: String? = null
        override val selectionName: String? = TranslationManager.translate("SendOrderShowroom")
    }

    /**
     * Placed before the customer's own addresses, and only when the customer has at least one.
     */
    private class DefaultAddressItem : SelectionItem {
        override val selectionCode: String? = null
        override val selectionName: String? = TranslationManager.translate("ShipmentAdress")
    }
}
