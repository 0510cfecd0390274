/*
 * Declares no members; whatever it provides comes from TriggerFeedbackEncoder.
 */
package app.sort;

public abstract class ComparisonsKt extends TriggerFeedbackEncoder {
}
