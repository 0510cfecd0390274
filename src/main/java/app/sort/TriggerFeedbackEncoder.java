package app.sort;

/**
 * Joins the helper chain: ComparisonsKt gets maxOf/minOf and compareValues through it.
 */
public abstract class TriggerFeedbackEncoder extends MathArrays {
}
