package app.result

/**
 * Takes each item a UI-kit component is handed (a fab item, a day's calendar marker) before the
 * component uses it; an item must not be null.
 */
object EventHandler {
    fun handle(item: Any?) {
        requireNotNull(item)
    }
}
