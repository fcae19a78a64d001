/*
 * Builds a Swing toolbar of five filter combo boxes (status, type, date, level, resource) and
 * turns each choice into a text value stored in a five-slot list indexed by FilterType ordinal.
 * Date choices go through selectDateRange, which works out day, week, month, quarter and year
 * bounds and builds a Condition list, then setFilterValue describes that list, wraps the values in
 * a Setting and, when a document is open, runs a FilterCommand and tells the owner. setFilter runs
 * the other way, pushing a saved Setting back into the combos while the updating flag blocks
 * re-saving. Settings and resource notifications rebuild the level and resource choices through
 * populateLevels and populateResources.
 */
package com.brabeza.spv;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

/**
 * Toolbar with status, type, date, level and resource filters.
 */
public class DateFilterToolBar extends JToolBar implements SettingsChangeListener, ResourceChangeListener {

    /**
     * Current filter text per filter kind, one slot per FilterType ordinal; created in init and
     * refilled by resetValues, setFilterValue and setFilter.
     */
    private ArrayList<String> filterValues = null;

    /**
     * Filter combos built in init; for each, index 0 holds the matching ALL_* entry, which
     * resetFilters and setFilter select to clear a filter.
     */
    private JComboBox
            statusCombo,
            typeCombo,
            dateCombo,
            levelCombo,
            resourceCombo;

    /**
     * Receives filterChanged(false, this) after setFilterValue sends a FilterCommand.
     */
    private FilterOwner owner = null;

    /**
     * Set back to null by resetFilters.
     */
    Selection selection = null;

    /**
     * Combo index of the last date choice that reached setFilterValue; a cancelled date or
     * interval dialog selects it again.
     */
    private int dateIndex = 0;

    /**
     * Read by init to choose the date list: when false, ten more date choices are appended after
     * the five presets.
     */
    private boolean usingLevels = false;

    /**
     * Popup menu created in init with this toolbar as its argument.
     */
    FilterMenu menu;

    /**
     * Default date condition list (one IS_ANY_VALUE condition, built in init); setFilterValue
     * describes it when given a null list.
     */
    LinkedList<com.brabeza.Condition> filterList = null;

    /**
     * Filter state as a Setting; setFilterValue rebuilds it under the same name, and setFilter
     * replaces it.
     */
    Setting filter = null;

    /**
     * True only while setFilter pushes values into the combos, so setFilterValue records text but
     * saves no Setting and sends no command.
     */
    private boolean updating = false;

    /**
     * Actions bound to the level and resource combos, kept so a later bind can remove the old
     * action before adding a new one.
     */
    private Action levelListener = null;

    private Action resourceListener = null;

    /**
     * Source of the level count; set only by the DataSource constructor, so onSettingsChanged
     * repopulates levels only for toolbars built that way.
     */
    private DataSource dataSource = null;

    /**
     * True while a settings or resource notification is rebuilding a combo.
     */
    private boolean refreshing = false;

    /**
     * Display labels read once at class load through Messages.getString; selectDateRange compares
     * the selected combo text to these constants with equals, so each combo entry must be the same
     * text as its constant.
     */
    public static final String ALL_STATUSES = Messages.getString(decryptString(decryptChars("")));

    public static final String ALL_TYPES = Messages.getString(decryptString(decryptChars("")));

    public static final String ALL_DATES = Messages.getString(decryptString(decryptChars("")));

    public static final String ALL_LEVELS = Messages.getString(decryptString(decryptChars("")));

    public static final String ALL_RESOURCES = Messages.getString(decryptString(decryptChars("")));

    public static final String THIS_WEEK = Messages.getString(decryptString(decryptChars("")));

    public static final String NOT_THIS_WEEK = Messages.getString(decryptString(decryptChars("")));

    public static final String THIS_MONTH = Messages.getString(decryptString(decryptChars("")));

    public static final String NOT_THIS_MONTH = Messages.getString(decryptString(decryptChars("")));

    public static final String TODAY = Messages.getString(decryptString(decryptChars("")));

    public static final String NOT_TODAY = Messages.getString(decryptString(decryptChars("")));

    public static final String THIS_QUARTER = Messages.getString(decryptString(decryptChars("")));

    public static final String NOT_THIS_QUARTER = Messages.getString(decryptString(decryptChars("")));

    public static final String THIS_YEAR = Messages.getString(decryptString(decryptChars("")));

    public static final String NOT_THIS_YEAR = Messages.getString(decryptString(decryptChars("")));

    public static final String FROM_TODAY = Messages.getString(decryptString(decryptChars("")));

    public static final String FROM_THIS_WEEK = Messages.getString(decryptString(decryptChars("")));

    public static final String FROM_THIS_MONTH = Messages.getString(decryptString(decryptChars("")));

    public static final String FROM_THIS_QUARTER = Messages.getString(decryptString(decryptChars("")));

    public static final String FROM_THIS_YEAR = Messages.getString(decryptString(decryptChars("")));

    public static final String BETWEEN_DATES = Messages.getString(decryptString(decryptChars("")));

    public static final String ON_DATE = Messages.getString(decryptString(decryptChars("")));

    public static final String NOT_BETWEEN_DATES = Messages.getString(decryptString(decryptChars("")));

    public static final String FIRST_PRESET = Messages.getString(decryptString(decryptChars("")));

    public static final String SECOND_PRESET = Messages.getString(decryptString(decryptChars("")));

    public static final String THIRD_PRESET = Messages.getString(decryptString(decryptChars("")));

    public static final String FOURTH_PRESET = Messages.getString(decryptString(decryptChars("")));

    public static final String FIFTH_PRESET = Messages.getString(decryptString(decryptChars("")));

    public static final String LABEL_29 = Messages.getString(decryptString(decryptChars("")));

    public static final String LABEL_30 = Messages.getString(decryptString(decryptChars("")));

    public static final String LABEL_31 = Messages.getString(decryptString(decryptChars("")));

    public static final String SIXTH_PRESET = Messages.getString(decryptString(decryptChars("")));

    public static final String LABEL_33 = Messages.getString(decryptString(decryptChars("")));

    public static final String LABEL_34 = Messages.getString(decryptString(decryptChars("")));

    public static final String LABEL_35 = Messages.getString(decryptString(decryptChars("")));

    public static final String LABEL_36 = Messages.getString(decryptString(decryptChars("")));

    public static final String LABEL_37 = Messages.getString(decryptString(decryptChars("")));

    public static final String LABEL_38 = Messages.getString(decryptString(decryptChars("")));

    public static final String LABEL_39 = Messages.getString(decryptString(decryptChars("")));

    public static final String LABEL_40 = Messages.getString(decryptString(decryptChars("")));

    public static final String LABEL_41 = Messages.getString(decryptString(decryptChars("")));

    public static final String LABEL_42 = Messages.getString(decryptString(decryptChars("")));

    public static final String LABEL_43 = Messages.getString(decryptString(decryptChars("")));

    public static boolean skipFlag;

    /**
     * Message keys used by index: 0 in setFilter, 1 as the resource group prefix, 2 for the
     * resource load error, 3 for the locked notice, 4 for the toolbar label.
     */
    private static final String[] labelKeys = {
            decryptString(decryptChars("")),
            decryptString(decryptChars("")),
            decryptString(decryptChars("")),
            decryptString(decryptChars("")),
            decryptString(decryptChars(""))
    };

    /**
     * Create the filter toolbar.
     *
     * @param name ToolBar name.
     * @param owner object that is using this toolbar.
     * @param usingLevels value reported by isUsingLevels(); when false, more date choices are listed.
     */
    public DateFilterToolBar(final String name, final FilterOwner owner, final boolean usingLevels) {
        // usingLevels must be assigned before init, because init reads it when building the date
        // choices.
        super(name);
        this.usingLevels = usingLevels;

        init(owner);
    }

    /**
     * Create the filter toolbar.
     *
     * @param name ToolBar name.
     * @param owner object that is using this toolbar.
     * @param dataSource source of the level count.
     */
    public DateFilterToolBar(final String name, final FilterOwner owner, final DataSource dataSource) {
        // This form always uses levels (short date list) and keeps the data source for later level
        // refreshes.
        super(name);
        this.usingLevels = true;
        this.dataSource = dataSource;

        init(owner);
    }

    /**
     * Stores the description of a condition list in the slot for one filter kind and, unless
     * setFilter is running, saves a new Setting and applies it. The slot is chosen by
     * filter.ordinal(), so the list must already hold an entry at that position, which resetValues
     * ensures. A FilterCommand is sent for the active editor only when a document exists and
     * UpdateGuard is not active; otherwise the values are kept but nothing is applied.
     */
    private void setFilterValue(final FilterType filter, LinkedList<com.brabeza.Condition> list) {

        //fall back to the current date filter list
        if (null == list) {
            // A null list, as the ALL_DATES case passes, is described from the default
            // IS_ANY_VALUE list, so that slot gets the any-value description.
            list = this.filterList;
        }
        String dateFilter = SPVFrame.getDocument().describe(list);
        filterValues.set(filter.ordinal(), dateFilter);

        // When setFilter is loading a Setting, stop here so a saved filter is not written back or
        // re-applied as a new command.
        if (updating == false) {

            //save values to the filter
            this.filter = new Setting(this.filter.getName(), filterValues);

            // The Setting passed in the command is built fresh from filterValues with the current
            // name, separate from the object kept in this.filter.
            if (SPVFrame.hasDocument() && !UpdateGuard.isActive()) {
                //update the current document
                SPVFrame.execute(new FilterCommand(Workbench.getInstance().getActiveEditor().getKey(), new Setting(this.filter.getName(), filterValues)));
                owner.filterChanged(false, this);
            }
        }
    }

    /**
     * Initialize the filter toolbar.
     *
     * @param owner the owner of this toolbar.
     */
    public void init(final FilterOwner owner) {

        boolean skip = skipFlag;

        //add as a listener for settings changes
        SettingsNotifier.getInstance().addListener(this);

        this.owner = owner;

        //set the properties for this toolbar
        this.setFloatable(false);

        // Add label.
        this.add(new JLabel(Messages.getString(labelKeys[4])));
        // Add separator.
        this.addSeparator();

        // Add filter popup menu.
        menu = new FilterMenu(this);

        // Build filter values.
        filterValues = new ArrayList<String>(FilterType.values().length);
        // The value list is filled before the Setting is built from it, so the Setting starts with
        // the five ALL_* defaults.
        resetValues();

        //create the filter
        filter = new Setting("", filterValues);

        // Add status filter.
        Vector<String> vecStatuses = new Vector<String>();
        // Status choices start with ALL_STATUSES at index 0, which resetFilters and setFilter rely
        // on to clear this filter.
        vecStatuses.addElement(ALL_STATUSES);
        vecStatuses.addElement(LABEL_31);
        vecStatuses.addElement(LABEL_33);
        vecStatuses.addElement(LABEL_30);
        vecStatuses.addElement(LABEL_29);
        vecStatuses.addElement(LABEL_36);
        vecStatuses.addElement(LABEL_35);
        vecStatuses.addElement(LABEL_34);
        statusCombo = new JComboBox<String>(vecStatuses);
        // Capping the maximum size at the preferred size keeps the toolbar layout from stretching
        // the combo across spare width.
        statusCombo.setMaximumSize(statusCombo.getPreferredSize());
        this.add(statusCombo);
        this.addSeparator();

        // Add type filter.
        Vector<String> vecTypes = new Vector<String>();
        vecTypes.addElement(ALL_TYPES);
        vecTypes.addElement(LABEL_38);
        vecTypes.addElement(LABEL_39);
        vecTypes.addElement(LABEL_37);
        typeCombo = new JComboBox<String>(vecTypes);
        typeCombo.setMaximumSize(typeCombo.getPreferredSize());
        this.add(typeCombo);
        this.addSeparator();

        // Add date filter.
        Vector<String> vecDates = new Vector<String>();
        vecDates.addElement(ALL_DATES);
        vecDates.addElement(FROM_TODAY);
        vecDates.addElement(BETWEEN_DATES);
        vecDates.addElement(THIS_WEEK);
        vecDates.addElement(NOT_THIS_WEEK);
        vecDates.addElement(THIS_MONTH);
        vecDates.addElement(NOT_THIS_MONTH);
        vecDates.addElement(ON_DATE);
        vecDates.addElement(FIRST_PRESET);
        vecDates.addElement(SECOND_PRESET);
        vecDates.addElement(THIRD_PRESET);
        vecDates.addElement(FOURTH_PRESET);
        vecDates.addElement(FIFTH_PRESET);

        // Only toolbars created without levels get today, quarter, year and the 'from this ...'
        // choices; selectDateRange also handles these labels, so they work whenever they appear in
        // the combo.
        if (!usingLevels) {

            //additional date selections
            vecDates.addElement(TODAY);
            vecDates.addElement(NOT_TODAY);
            vecDates.addElement(THIS_QUARTER);
            vecDates.addElement(NOT_THIS_QUARTER);
            vecDates.addElement(THIS_YEAR);
            vecDates.addElement(NOT_THIS_YEAR);
            vecDates.addElement(FROM_THIS_WEEK);
            vecDates.addElement(FROM_THIS_MONTH);
            vecDates.addElement(FROM_THIS_QUARTER);
            vecDates.addElement(FROM_THIS_YEAR);
        }

        dateCombo = new JComboBox<String>(vecDates);
        dateCombo.setMaximumSize(dateCombo.getPreferredSize());
        this.add(dateCombo);
        this.addSeparator();

        // Set initial date filter list.
        filterList = new LinkedList<com.brabeza.Condition>();
        // This default list is the fallback setFilterValue describes whenever a date choice yields
        // no list.
        filterList.add(new com.brabeza.Condition(
                        0,
                        com.brabeza.Operator.IS_ANY_VALUE,
                        null,
                        null,
                        true
                )
        );

        // Add level filter.
        Vector<String> vecSeverities = new Vector<String>();
        vecSeverities.addElement(ALL_LEVELS);
        vecSeverities.addElement(LABEL_43);
        levelCombo = new JComboBox<String>(vecSeverities);
        // The level combo is capped at its size with the two initial entries; populateLevels adds
        // entries later without changing this cap.
        levelCombo.setMaximumSize(new Dimension(
                        (int) levelCombo.getPreferredSize().getWidth(),
                        (int) levelCombo.getPreferredSize().getHeight()
                )
        );
        this.add(levelCombo);
        this.addSeparator();

        // Add resource scope.
        Vector<String> vecResources = new Vector<String>();
        vecResources.addElement(ALL_RESOURCES);
        resourceCombo = new JComboBox<String>(vecResources);
        // Resource names can be long, so the width is fixed at 200 pixels while the height follows
        // the preferred size.
        resourceCombo.setMaximumSize(new Dimension(200, (int) resourceCombo.getPreferredSize().getHeight()));
        this.add(resourceCombo);
        this.addSeparator();

        // Add action listeners.
        statusCombo.addActionListener(new StatusFilterListener(this, ALL_STATUSES));
        // Listeners are attached only after all combos and filterList exist, so filling the combos
        // during construction triggers no filter handling.
        typeCombo.addActionListener(new TypeFilterListener(this, ALL_TYPES));
        dateCombo.addActionListener(new DateFilterListener(this, ALL_DATES));
        bindLevelListener();
        bindResourceListener();

        if (skip) {
            SPVFrame.checkFlag = !SPVFrame.checkFlag;
        }
    }

    /**
     * Bind level listener.
     */
    private void bindLevelListener() {
        // Removing the previous action first keeps repeated binding from leaving two level actions
        // on the combo.
        if (levelListener != null) {
            levelCombo.removeActionListener(levelListener);
        }
        levelListener = new LevelFilterAction(this);
        levelCombo.addActionListener(levelListener);
    }

    /**
     * Bind resource listener.
     */
    private void bindResourceListener() {
        // Same replacement as for levels: at most one resource action stays bound.
        if (resourceListener != null) {
            resourceCombo.removeActionListener(resourceListener);
        }
        resourceListener = new ResourceFilterAction(this);
        resourceCombo.addActionListener(resourceListener);
    }

    /**
     * Checks if the filter settings are locked, logging a notice if so.
     *
     * @return true if changes are locked.
     */
    private boolean checkLocked() {
        if (AppEnvironment.isLocked()) {
            AppLog.message(
                    10,
                    DateFilterToolBar.labelKeys[3]);
        }
        return AppEnvironment.isLocked();
    }

    /**
     * Build list of dates for the date range selected.
     *
     * @param label the label to use for the date.
     * @param calenderDate Calendar date to use for the daterange.  if null then todays date will be used.
     */
    public void selectDateRange(String label, GregorianCalendar calenderDate) {

        // Builds the condition list for a date choice and hands it to setFilterValue. An empty
        // label means the combo's current item is used. Bounds for today, this week, month,
        // quarter and year are all worked out up front from one reference time, and the matching
        // branch below picks which pair to use. Dialog-based choices return early when the dialog
        // is not confirmed, restoring the previous combo index without changing the filter.
        boolean skip = skipFlag;

        // Get first and last dates of the range.
        String filter = !label.equals("") ? label : (String) dateCombo.getSelectedItem();

        // Use the current date for building ranges.
        GregorianCalendar compositeToday = new GregorianCalendar();
        // useToday stays true only when no calendar date is given; it selects the relative
        // condition builders instead of fixed ranges.
        boolean useToday = true;

        //use today's date
        if (calenderDate == null) {
            // With no date given the reference time is the current system time.
            compositeToday.setTimeInMillis(System.currentTimeMillis());
            if (skip) {
                compositeToday.setTimeInMillis(calenderDate.getTimeInMillis());
                useToday = false;
            }

            //use the calendarDate
        } else {
            useToday = false;
            // With a date given, all bounds are taken from that date and the branches below build
            // fixed (non-relative) conditions.
            compositeToday.setTimeInMillis(calenderDate.getTimeInMillis());
        }

        // Each bound is a clone, so adjusting it leaves compositeToday and the other bounds
        // untouched.
        GregorianCalendar todayStart = (GregorianCalendar) compositeToday.clone();
        CalendarUtil.truncate(todayStart, false);
        GregorianCalendar todayEnd = (GregorianCalendar) todayStart.clone();
        CalendarUtil.truncate(todayEnd, false);
        // The day end is one second before the next day's start: a start of 00:00:00 gives
        // 23:59:59 the same day.
        todayEnd.add(Calendar.DAY_OF_YEAR, 1);
        todayEnd.add(Calendar.SECOND, -1);

        // Calculate dates for the current week, starting on the configured first day of week.
        compositeToday.setFirstDayOfWeek(SPVFrame.getDocument().getFirstDayOfWeek());
        // Days since the configured week start: with Monday (2) as first day and today Wednesday
        // (4), (4 - 2 + 7) % 7 = 2; on a Sunday (1) it is (1 - 2 + 7) % 7 = 6. Adding 7 keeps the
        // value non-negative before the modulo.
        int weekday = (compositeToday.get(Calendar.DAY_OF_WEEK) - compositeToday.getFirstDayOfWeek() + 7) % 7;
        GregorianCalendar thisWeekStart = (GregorianCalendar) compositeToday.clone();
        // Stepping back that many days lands on the first day of the current week, whose time is
        // then truncated.
        thisWeekStart.add(Calendar.DAY_OF_MONTH, -weekday);
        CalendarUtil.truncate(thisWeekStart, false);
        GregorianCalendar thisWeekEnd = (GregorianCalendar) thisWeekStart.clone();
        // Week end is seven days after the week start minus one second, the last second of the
        // sixth day after the start.
        thisWeekEnd.add(Calendar.DAY_OF_MONTH, 7);
        thisWeekEnd.add(Calendar.SECOND, -1);

        // Calculate dates for current month.
        GregorianCalendar currentMonthStart = (GregorianCalendar) compositeToday.clone();
        // The month end is one second before the start advanced by one month, so month length is
        // handled by the calendar.
        CalendarUtil.truncate(currentMonthStart, true);
        GregorianCalendar currentMonthEnd = (GregorianCalendar) currentMonthStart.clone();
        currentMonthEnd.add(Calendar.MONTH, 1);
        currentMonthEnd.add(Calendar.SECOND, -1);

        // Calculate dates for current quarter.
        int currentQuarter = CalendarUtil.quarterOf(compositeToday.get(Calendar.MONTH));
        GregorianCalendar currentQuarterStart = (GregorianCalendar) compositeToday.clone();
        // The month is set to 3 * quarter - 3; for quarter 2 that is 3, which Calendar counts as
        // April because its months start at 0.
        currentQuarterStart.set(Calendar.MONTH, 3 * currentQuarter - 3);
        CalendarUtil.truncate(currentQuarterStart, true);
        GregorianCalendar currentQuarterEnd = (GregorianCalendar) currentQuarterStart.clone();
        currentQuarterEnd.add(Calendar.MONTH, 3);
        currentQuarterEnd.add(Calendar.SECOND, -1);

        // Calculate dates for the year starting with the current month.
        GregorianCalendar currentYearStart = (GregorianCalendar) compositeToday.clone();
        CalendarUtil.truncate(currentYearStart, true);
        // Forcing the AD era keeps the year bounds in the common era before adding a year.
        currentYearStart.set(Calendar.ERA, GregorianCalendar.AD);
        GregorianCalendar currentYearEnd = (GregorianCalendar) currentYearStart.clone();
        // The year end is one second before the start moved forward one year.
        currentYearEnd.add(Calendar.YEAR, 1);
        currentYearEnd.add(Calendar.SECOND, -1);

        // Define the dates using which the report will be built.
        LinkedList<com.brabeza.Condition> dateList = null;

        // No date restriction selected.
        if (filter.equals(ALL_DATES) && !skip) {
            // ALL_DATES passes a null list, so setFilterValue stores the description of the
            // default any-value list.
            dateIndex = dateCombo.getSelectedIndex();
            setFilterValue(FilterType.DATE, dateList);
            return;
        } else if (filter.equals(BETWEEN_DATES)) {
            IntervalDialog.showDialog(SPVFrame.mainFrame);
            // Anything other than a result of 1 counts as cancelled: the combo goes back to the
            // last applied index and no filter is changed.
            if (IntervalDialog.getResult() != 1) {
                // the interval dialog was not confirmed.
                dateCombo.setSelectedIndex(dateIndex);
                return;
            }
            // Both bounds come from the confirmed interval dialog.
            dateList = com.brabeza.Condition.between(IntervalDialog.getStart(), IntervalDialog.getEnd());
        } else if (filter.equals(TODAY)) {
            // For TODAY, THIS_WEEK, THIS_MONTH, THIS_QUARTER and THIS_YEAR a given date yields a
            // fixed range built with true, while the current time yields a relative range built
            // with code 2 and the same bounds.
            if (!useToday) {
                dateList = com.brabeza.Condition.range(todayStart.getTime(), todayEnd.getTime(), true);
            } else {
                dateList = com.brabeza.Condition.relativeRange(
                        2,
                        todayStart.getTime(),
                        todayEnd.getTime()
                );
            }
        } else if (filter.equals(THIS_WEEK)) {
            if (!useToday) {
                dateList = com.brabeza.Condition.range(
                        thisWeekStart.getTime(),
                        thisWeekEnd.getTime(),
                        true
                );
            } else {
                dateList = com.brabeza.Condition.relativeRange(
                        2,
                        thisWeekStart.getTime(),
                        thisWeekEnd.getTime()
                );
            }
        } else if (filter.equals(THIS_MONTH)) {
            if (!useToday) {
                dateList = com.brabeza.Condition.range(
                        currentMonthStart.getTime(),
                        currentMonthEnd.getTime(),
                        true
                );
            } else {
                dateList = com.brabeza.Condition.relativeRange(
                        2,
                        currentMonthStart.getTime(),
                        currentMonthEnd.getTime()
                );
            }
        } else if (filter.equals(THIS_QUARTER)) {
            if (!useToday) {
                dateList = com.brabeza.Condition.range(
                        currentQuarterStart.getTime(),
                        currentQuarterEnd.getTime(),
                        true
                );
            } else {
                dateList = com.brabeza.Condition.relativeRange(
                        2,
                        currentQuarterStart.getTime(),
                        currentQuarterEnd.getTime()
                );
            }
        } else if (filter.equals(THIS_YEAR)) {
            if (!useToday) {
                dateList = com.brabeza.Condition.range(
                        currentYearStart.getTime(),
                        currentYearEnd.getTime(),
                        true
                );
            } else {
                dateList = com.brabeza.Condition.relativeRange(
                        2,
                        currentYearStart.getTime(),
                        currentYearEnd.getTime()
                );
            }
        } else if (filter.equals(NOT_TODAY)) {
            // The NOT_ choices mirror the ones above but pass false to range and code 3 to
            // relativeRange.
            if (!useToday) {
                dateList = com.brabeza.Condition.range(todayStart.getTime(), todayEnd.getTime(), false);
            } else {
                dateList = com.brabeza.Condition.relativeRange(
                        3,
                        todayStart.getTime(),
                        todayEnd.getTime()
                );
            }
        } else if (filter.equals(NOT_THIS_WEEK)) {
            if (!useToday) {
                dateList = com.brabeza.Condition.range(
                        thisWeekStart.getTime(),
                        thisWeekEnd.getTime(),
                        false
                );
            } else {
                dateList = com.brabeza.Condition.relativeRange(
                        3,
                        thisWeekStart.getTime(),
                        thisWeekEnd.getTime()
                );
            }
        } else if (filter.equals(NOT_THIS_MONTH)) {
            if (!useToday) {
                dateList = com.brabeza.Condition.range(
                        currentMonthStart.getTime(),
                        currentMonthEnd.getTime(),
                        false
                );
            } else {
                dateList = com.brabeza.Condition.relativeRange(
                        3,
                        currentMonthStart.getTime(),
                        currentMonthEnd.getTime()
                );
            }
        } else if (filter.equals(NOT_THIS_QUARTER)) {
            if (!useToday) {
                dateList = com.brabeza.Condition.range(
                        currentQuarterStart.getTime(),
                        currentQuarterEnd.getTime(),
                        false
                );
            } else {
                dateList = com.brabeza.Condition.relativeRange(
                        3,
                        currentQuarterStart.getTime(),
                        currentQuarterEnd.getTime()
                );
            }
        } else if (filter.equals(NOT_THIS_YEAR)) {
            if (!useToday) {
                dateList = com.brabeza.Condition.range(
                        currentYearStart.getTime(),
                        currentYearEnd.getTime(),
                        false
                );
            } else {
                dateList = com.brabeza.Condition.relativeRange(
                        3,
                        currentYearStart.getTime(),
                        currentYearEnd.getTime()
                );
            }
        } else if (filter.equals(FROM_TODAY)) {
            // The FROM_ choices use span with a given date and relativeSpan with the current time,
            // each from the period's start and end.
            if (!useToday) {
                dateList = com.brabeza.Condition.span(todayStart.getTime(), todayEnd.getTime());
            } else {
                dateList = com.brabeza.Condition.relativeSpan(todayStart.getTime(), todayEnd.getTime());
            }
        } else if (filter.equals(FROM_THIS_WEEK)) {
            if (!useToday) {
                dateList = com.brabeza.Condition.span(thisWeekStart.getTime(), thisWeekEnd.getTime());
            } else {
                dateList = com.brabeza.Condition.relativeSpan(thisWeekStart.getTime(), thisWeekEnd.getTime());
            }
        } else if (filter.equals(FROM_THIS_MONTH)) {
            if (!useToday) {
                dateList = com.brabeza.Condition.span(currentMonthStart.getTime(), currentMonthEnd.getTime());
            } else {
                dateList = com.brabeza.Condition.relativeSpan(currentMonthStart.getTime(), currentMonthEnd.getTime());
            }
        } else if (filter.equals(FROM_THIS_QUARTER)) {
            if (!useToday) {
                dateList = com.brabeza.Condition.span(currentQuarterStart.getTime(), currentQuarterEnd.getTime());
            } else {
                dateList = com.brabeza.Condition.relativeSpan(currentQuarterStart.getTime(), currentQuarterEnd.getTime());
            }
        } else if (filter.equals(FROM_THIS_YEAR)) {
            if (!useToday) {
                dateList = com.brabeza.Condition.span(currentYearStart.getTime(), currentYearEnd.getTime());
            } else {
                dateList = com.brabeza.Condition.relativeSpan(currentYearStart.getTime(), currentYearEnd.getTime());
            }
        } else if (filter.equals(ON_DATE)) {
            // Pick a single date.
            DateDialog.showDialog(SPVFrame.mainFrame, ValueKind.DATE);
            // Only a result of 1 from the date dialog goes on; otherwise the previous date choice
            // is restored and the method returns.
            if (DateDialog.getResult() != 1) {
                // the date dialog was not confirmed.
                dateCombo.setSelectedIndex(dateIndex);
                return;
            }
            Date selectedDate = DateDialog.getDate();
            // If the confirmed dialog gives no date, dateList stays null and the default any-value
            // list is described.
            if (selectedDate != null) {
                dateList = com.brabeza.Condition.on(selectedDate);
            }
        } else if (filter.equals(NOT_BETWEEN_DATES)) {
            IntervalDialog.showDialog(SPVFrame.mainFrame);
            // NOT_BETWEEN_DATES uses the interval dialog like BETWEEN_DATES but builds a
            // notBetween list; on cancel it restores the previous index.
            if (1 == IntervalDialog.getResult()) {
                dateList = com.brabeza.Condition.notBetween(IntervalDialog.getStart(), IntervalDialog.getEnd());
            } else {
                dateCombo.setSelectedIndex(dateIndex);
                return;
            }
        } else if (filter.equals(FIRST_PRESET)) {
            // Preset choices take their condition lists from Condition without using the computed
            // bounds.
            dateList = com.brabeza.Condition.firstPreset();
        } else if (filter.equals(SECOND_PRESET)) {
            dateList = com.brabeza.Condition.secondPreset();
        } else if (filter.equals(THIRD_PRESET)) {
            dateList = com.brabeza.Condition.thirdPreset();
        } else if (filter.equals(FOURTH_PRESET)) {
            dateList = com.brabeza.Condition.fourthPreset();
        } else if (filter.equals(FIFTH_PRESET)) {
            dateList = com.brabeza.Condition.fifthPreset();
        } else if (filter.equals(SIXTH_PRESET)) {
            dateList = com.brabeza.Condition.sixthPreset();
        }

        // Define date range filter.
        dateIndex = dateCombo.getSelectedIndex();
        // dateIndex now records the applied choice for later restores; a label matching none of
        // the branches leaves dateList null, so the default list is described.
        setFilterValue(FilterType.DATE, dateList);
    }

    /**
     * @return the dateCombo
     */
    public JComboBox getDateCombo() {
        return dateCombo;
    }

    /**
     * @return the levelCombo
     */
    public JComboBox getLevelCombo() {
        return levelCombo;
    }

    /**
     * @return the resourceCombo
     */
    public JComboBox getResourceCombo() {
        return resourceCombo;
    }

    /**
     * @return the statusCombo
     */
    public JComboBox getStatusCombo() {
        return statusCombo;
    }

    /**
     * @return the typeCombo
     */
    public JComboBox getTypeCombo() {
        return typeCombo;
    }

    /**
     * @return whether levels are used
     */
    public boolean isUsingLevels() {
        return usingLevels;
    }

    /**
     * @see JComponent#setEnabled(boolean)
     */
    @Override
    public void setEnabled(final boolean enabled) {
        boolean skip = skipFlag;

        // Each child combo, label and separator is enabled or disabled before the toolbar itself.
        Component[] components = getComponents();
        int loop = 0;
        int size = components.length;
        while (loop < size) {
            components[loop].setEnabled(enabled);
            loop++;
            if (skip) {
                return;
            }
        }

        super.setEnabled(enabled);
    }

    /**
     * Reset filters.
     */
    public void resetFilters() {
        // Index 0 of every combo is its ALL_* entry, so this clears every filter choice; any
        // filter handling comes from the combos' own listeners.
        statusCombo.setSelectedIndex(0);
        typeCombo.setSelectedIndex(0);
        dateCombo.setSelectedIndex(0);
        levelCombo.setSelectedIndex(0);
        resourceCombo.setSelectedIndex(0);
        selection = null;
    }

    /**
     * @return current filter values.
     */
    public ArrayList<String> getFilterValues() {
        // Returns the toolbar's own list, so a caller's changes alter the values that
        // setFilterValue and setFilter keep writing into.
        return filterValues;
    }

    private LinkedList<com.brabeza.Condition> parseResourceList(final String selectedValue) {

        // Resource group entries are shown as the message for labelKeys[1], a space, then the
        // group name, matching what populateResources adds.
        String selectedPrefix = Messages.getString(labelKeys[1]) + " ";

        // A group entry has its prefix cut off, leaving the group name, which is passed with true.
        if (selectedValue.startsWith(selectedPrefix)) {
            return com.brabeza.Condition.forResource(
                    selectedValue.substring(selectedPrefix.length()),
                    true,
                    SPVFrame.getDocument()
            );
        }

        // Any other text, including ALL_RESOURCES, is passed whole as a single resource name with
        // false.
        return com.brabeza.Condition.forResource(
                selectedValue,
                false,
                SPVFrame.getDocument()
        );
    }

    /**
     * @return filter list as an object.
     */
    public Setting getFilter() {
        return this.filter;
    }

    private void resetValues() {
        // setFilter and setFilterValue index this list by FilterType ordinal, so the five defaults
        // must stay in the order STATUS, TYPE, DATE, LEVEL, RESOURCE.
        filterValues.clear();
        filterValues.add(ALL_STATUSES);
        filterValues.add(ALL_TYPES);
        filterValues.add(ALL_DATES);
        filterValues.add(ALL_LEVELS);
        filterValues.add(ALL_RESOURCES);
    }

    /**
     * Set the filter to the correct items.
     *
     * @param filter the filter settings.
     */
    public void setFilter(final Setting filter) {

        // The whole call is ignored while a dialog is open, leaving the current filter and combos
        // as they were.
        if (DialogState.isOpen() == false) {

            this.filter = filter;
            // Set before touching the combos so that any filter handling they trigger reaches
            // setFilterValue with saving and commands switched off.
            updating = true;
            // A value containing the labelKeys[0] message is cleared and its items replaced with
            // the five defaults.
            if (this.filter.getValue().contains(Messages.getString(labelKeys[0]))) {
                this.filter.setValue("");
                resetValues();
                this.filter.setItems(filterValues);
            }

            // A Setting with no items just clears every combo to its ALL_* entry.
            boolean noItems = filter.hasNoItems();
            if (noItems) {
                getStatusCombo().setSelectedIndex(0);
                getTypeCombo().setSelectedIndex(0);
                getDateCombo().setSelectedIndex(0);
                getLevelCombo().setSelectedIndex(0);
                getResourceCombo().setSelectedIndex(0);
            }
            if (!noItems || skipFlag) {
                ArrayList<String> items = filter.getItems();
                // Each combo selects the item at its FilterType ordinal; text that matches no
                // entry in a non-editable combo leaves its selection unchanged.
                getStatusCombo().setSelectedItem(items.get(FilterType.STATUS.ordinal()));
                getTypeCombo().setSelectedItem(items.get(FilterType.TYPE.ordinal()));
                getDateCombo().setSelectedItem(items.get(FilterType.DATE.ordinal()));
                getLevelCombo().setSelectedItem(items.get(FilterType.LEVEL.ordinal()));
                getResourceCombo().setSelectedItem(items.get(FilterType.RESOURCE.ordinal()));
                // The value list is replaced with the loaded items, so later setFilterValue calls
                // change the loaded values slot by slot.
                filterValues.clear();
                filterValues.addAll(items);
            }

            // Cleared only at the end, after all five combos have been set.
            updating = false;
        }
    }

    /**
     * Set all filter values from the current date filter list.
     */
    public void refreshValues() {
        com.brabeza.Document document = SPVFrame.getDocument();
        filterValues.set(FilterType.STATUS.ordinal(), document.describe(filterList));
        filterValues.set(FilterType.TYPE.ordinal(), document.describe(filterList));
        filterValues.set(FilterType.DATE.ordinal(), document.describe(filterList));
        filterValues.set(FilterType.LEVEL.ordinal(), document.describe(filterList));
        filterValues.set(FilterType.RESOURCE.ordinal(), document.describe(filterList));
    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    /**
     * Set the number of levels that can be used to select data.
     *
     * @param levelCount the number of levels.
     */
    public void setLevelCount(int levelCount) {
        // Levels and resources are rebuilt together; both clear their combos first, so stale
        // entries do not remain.
        populateLevels(levelCount);
        populateResources();
    }

    /**
     * Populate list with the levels passed.
     *
     * @param levelCount the number of levels to add.
     */
    private void populateLevels(int levelCount) {

        boolean skip = skipFlag;

        // Add level filter.
        JComboBox levelCombo = getLevelCombo();

        // removeAllItems drops every entry, including the initial two, which are then added back
        // at indices 0 and 1.
        levelCombo.removeAllItems();
        // Adjust level drop-down filter to match the number of levels.

        levelCombo.addItem(ALL_LEVELS);
        levelCombo.addItem(LABEL_43);
        // Numbered levels follow the two fixed entries: a count of 3 gives ALL_LEVELS, LABEL_43,
        // 1, 2, 3; a count of 0 or less leaves only the two fixed entries.
        for (int loop = 1; loop <= levelCount; ++loop) {
            levelCombo.addItem(String.valueOf(loop));
            if (skip) {
                break;
            }
        }
    }

    /**
     * Populates the resources drop down with data.
     */
    private void populateResources() {

        boolean skip = skipFlag;

        //get the list of resources for the current document
        LinkedList<com.brabeza.Resource> resources;
        // If reading the resources throws an exception, the error key is logged and the combo
        // keeps its current entries.
        try {
            resources = SPVFrame.getDocument().getResources();
        } catch (OutOfMemoryError e) {
            // Re-throw errors
            throw e;
        } catch (Exception e) {
            AppLog.error(labelKeys[2]);
            return;
        }

        LinkedList<String> sorted = new LinkedList<String>();
        for (com.brabeza.Resource resource : resources) {
            String displayName = resource.getDisplayName();
            if (skip) {
                break;
            }
            // Resources with a null or empty display name are left out of the list.
            if (displayName != null && displayName.length() > 0) {
                sorted.add(displayName);
            }
        }

        // Names are sorted in String natural order, which is case-sensitive, so uppercase names
        // sort before lowercase ones.
        Collections.sort(sorted);

        JComboBox resourceCombo = getResourceCombo();
        resourceCombo.removeAllItems();

        resourceCombo.addItem(ALL_RESOURCES);
        for (String name : sorted) {

            resourceCombo.addItem(name);
            if (skip) {
                break;
            }
        }

        // Group entries come after all single resources and use the same prefix that
        // parseResourceList strips.
        String resourcePrefix = Messages.getString(labelKeys[1]) + " ";
        for (String machineName : SPVFrame.getDocument().getResourceGroups()) {

            resourceCombo.addItem(resourcePrefix + machineName);

            if (skip) {
                break;
            }
        }
    }

    @Override
    public void onSettingsChanged(com.brabeza.Preference settings, List<com.brabeza.Preference> changedSettings) {
        // A null or empty change list does nothing; otherwise levels are reloaded, but only when
        // this toolbar was built with a DataSource.
        if (changedSettings != null && changedSettings.size() > 0) {
            this.refreshing = true;
            //refresh the level choices
            if (dataSource != null) {
                // The level count comes from the data source, so the level choices follow its
                // current count.
                populateLevels(dataSource.getLevelCount());
            }
            this.refreshing = false;
        }
    }

    @Override
    public void onResourcesChanged(List<com.brabeza.Resource> resources) {

        // The passed list only decides whether to refresh; names are read again from the current
        // document in populateResources.
        if (resources != null && resources.size() > 0) {

            this.refreshing = true;
            populateResources();
            this.refreshing = false;
        }
    }

    /**
     * Decrypt the given string.
     */
    private static char[] decryptChars(final String value) {

        // Works on a char array of the input; only a one-character value is changed, by
        // processSingleChar, and every other length is returned as is.
        char[] chars = value.toCharArray();
        int length = chars.length;

        // With exactly one character the body runs once and returns, so the loop never repeats.
        while (length == 1) {
            //single character values are decoded here
            if (length != 0) {
                processSingleChar(chars);
                return chars;
            }
        }

        return chars;
    }

    /**
     * Process a single character.
     */
    private static void processSingleChar(char[] chars) {

        char val = chars[0];
        // XOR with 5 flips the low bits of the single character in place in the array.
        chars[0] = (char)(val ^ (char)5);
    }

    /**
     * Decrypt the given value.
     */
    private static String decryptString(final char[] chars) {

        // Changes the given array in place and builds the result from it, so the caller's array no
        // longer holds the original characters.
        char[] str = chars;
        int counter = 0;
        int length = str.length;

        while (true) {
            if (counter < length) {
                char i = str[counter];
                int deckey;
                // The key depends on the position modulo 5, so positions 0, 5, 10 use one key and
                // positions 4, 9, 14 use another.
                switch (counter % 5) {
                    case 0:
                        deckey = 111;
                        break;
                    case 1:
                        deckey = 96;
                        break;
                    case 2:
                        deckey = 85;
                        break;
                    case 3:
                        deckey = 58;
                        break;
                    default:
                        deckey = 5;
                }

                // XOR with the position's key replaces the character; applying the same key again
                // would return the original.
                str[counter] = (char) (i ^ deckey);
                counter++;
                continue;
            }

            break;
        }

        // intern returns the canonical String instance for these characters, so equal results
        // share one object.
        return (new String(str)).intern();
    }

    void applyFilterValue(final FilterType filter, LinkedList<com.brabeza.Condition> list) {
        // Package-level entry to setFilterValue for code in the same package, with the same
        // null-list fallback and updating rules.
        setFilterValue(filter, list);
    }

    LinkedList<com.brabeza.Condition> resourceList(final String selectedValue) {
        // Package-level entry to parseResourceList, giving code in the same package the same
        // group-prefix handling.
        return parseResourceList(selectedValue);
    }
}
