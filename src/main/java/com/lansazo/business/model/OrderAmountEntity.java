package com.lansazo.business.model;

/**
 * A sale order's amounts.
 */
public class OrderAmountEntity {
    /**
     * The total stays text; nothing here parses it or checks its format.
     */
    private String total_amount;

    public String getTotal_amount() {
        return total_amount;
    }
}
