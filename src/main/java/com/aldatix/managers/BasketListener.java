/*
 * Callback for basket updates: a rule result on change, a message on error.
 */
package com.aldatix.managers;

public interface BasketListener {
    void onBasketChanged(BasketManager.RuleResult ruleResult);

    void onError(String message);
}
