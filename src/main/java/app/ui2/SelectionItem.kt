package app.ui2

/**
 * An entry of the UI kit's selection dialogs and lists (SelectionRadioView, SelectionListView,
 * SelectionDialogView). A null or empty selectionCode marks a header or placeholder row;
 * contentColor, when set, colours the row's text and icon.
 */
interface SelectionItem {
    val selectionCode: String?
    val selectionName: String?
    val contentColor: Int?
        get() = null
}
