package app.update.model

/** The version rule a compatibility issue breaks. */
enum class ConstraintOperator {
    EQUAL, GREATER_THAN, GREATER_THAN_OR_EQUAL, LESS_THAN, LESS_THAN_OR_EQUAL
}
