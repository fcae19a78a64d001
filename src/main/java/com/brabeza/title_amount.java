package com.brabeza;

/**
 * An amount per interval, entered for the open document.
 */
public class title_amount {
    private final double amount;
    private final Interval interval;

    public title_amount(double amount, Interval interval, ActiveDocument document) {
        this.amount = amount;
        this.interval = interval;
    }

    public double getAmount() {
        return amount;
    }

    public Interval getInterval() {
        return interval;
    }
}
