package com.brabeza.spv;

import java.awt.Frame;
import java.util.Date;

/**
 * Modal dialog asking for a start and an end date; result 1 when confirmed with dates it reads.
 */
class IntervalDialog {
    private static int result;
    private static Date[] dates;

    static void showDialog(Frame owner) {
        dates = DateDialog.ask(owner, "interval.title", "interval.start", "interval.end");
        result = dates == null ? 0 : 1;
    }

    static int getResult() {
        return result;
    }

    static Date getStart() {
        return dates[0];
    }

    static Date getEnd() {
        return dates[1];
    }
}
