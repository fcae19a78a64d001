/*
 * Collects a new entry's fields through setters, then validate lists the rules it breaks and
 * getDescription renders it as one line of text. Several setters are aliases that write the same
 * field, so the last call among them wins. Unset date, count and amount stay null, and both
 * validate and getDescription skip null values.
 */
package com.brabeza.spv;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;

import com.brabeza.DataSource;
import com.brabeza.title_amount;

/**
 * A new entry as the entry panel collects it: checks its rules and describes it.
 */
public class EntryBuilder {
    private DataSource dataSource;
    /**
     * Starts empty so getDescription can test its length; setNote(null) would make getDescription
     * throw.
     */
    private String note = "";
    private Date firstDate;
    private Date lastDate;
    /**
     * An Integer rather than int, so null can mean no count was given.
     */
    private Integer count;
    private title_amount amount;

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setStartDate(Date date) {
        firstDate = date;
    }

    /**
     * Writes the same field as setStartDate.
     */
    public void setFirstDate(Date date) {
        firstDate = date;
    }

    public void setEndDate(Date date) {
        lastDate = date;
    }

    public void setSecondDate(Date date) {
        lastDate = date;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAmount(title_amount amount) {
        this.amount = amount;
    }

    public void setRate(title_amount rate) {
        // setAmount, setRate and setUnitRate all write the one amount field.
        amount = rate;
    }

    public void setUnitRate(title_amount rate) {
        amount = rate;
    }

    /**
     * @return the rules the entry breaks, as messages; empty where it keeps them all.
     */
    public ArrayList<String> validate(DataSource dataSource) {
        ArrayList<String> errors = new ArrayList<String>();
        // Checks the document passed in, not the one stored by setDataSource.
        if (dataSource == null) {
            errors.add(Messages.getString("entry.noDocument"));
        }
        if (firstDate == null) {
            errors.add(Messages.getString("entry.noDate"));
        } else if (lastDate != null && lastDate.before(firstDate)) {
            errors.add(Messages.getString("entry.endBeforeStart"));
        }
        // && binds tighter than ||, so unset values are skipped: count 0 or amount -5 each add
        // this one message, and both together still add it once.
        if (count != null && count <= 0 || amount != null && amount.getAmount() <= 0) {
            errors.add(Messages.getString("entry.notPositive"));
        }
        return errors;
    }

    public String getDescription() {
        // firstDate must be set first; validate reports it when it is not.
        StringBuilder text = new StringBuilder(DateFormats.format(firstDate));
        if (lastDate != null) {
            text.append(" - ").append(DateFormats.format(lastDate));
        }
        if (count != null) {
            text.append(", ").append(count).append(' ').append(Messages.getString("entry.times"));
        }
        if (amount != null) {
            // For example, amount 1500 with interval MONTH appends ", 1,500 per " (in an English
            // locale) and then the text for key interval.month.
            text.append(", ").append(NumberFormat.getInstance().format(amount.getAmount())).append(' ')
                    .append(Messages.getString("entry.per")).append(' ')
                    .append(Messages.getString("interval." + amount.getInterval().name().toLowerCase()));
        }
        if (note.length() > 0) {
            text.append(": ").append(note);
        }
        return text.toString();
    }
}
