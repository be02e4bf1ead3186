/*
 * Edits the server's report schedule with three mutually exclusive checkboxes (none, daily,
 * weekly) and their period, weekday and hour choices, laid out in a 3x3 grid, plus a separate bar
 * of three buttons in view. applyConfiguration copies a ScheduleSettings into the controls, and
 * collectConfiguration builds a new ScheduleSettings back from them. updateState must run after
 * any change of mode so that only the chosen mode's choices stay enabled.
 */
package com.ixravik.ui.table;

import com.ixravik.rmi.MonitorService;
import com.ixravik.rmi.ScheduleSettings;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * The server's report schedule (none, daily every few hours, weekly) as the
 * client edits it, and the reset of the server's tables. The buttons sit in
 * view, which the session window shows; the panel itself is shown in the
 * dialog that ConfigListener opens for an edit or a reset.
 */
class ConfigPanel extends Panel {

    // server reference and its last configuration read
    MonitorService remote = null;

    /**
     * Last settings read from the server; when not null, collectConfiguration copies its interval
     * and expiry into the settings it builds.
     */
    ScheduleSettings configuration = null;

    // gui components
    Panel view = null;

    Button refreshButton = null;

    Button editButton = null;

    Button resetButton = null;

    private Checkbox noneCheck = null;

    private Checkbox dailyCheck = null;

    private Checkbox weeklyCheck = null;

    private Choice periodChoice = null;

    private Choice weekdayChoice = null;

    private Choice hourChoice = null;

    ConfigPanel(MonitorService service) {
        remote = service;
        jbInit();
    }

    private void jbInit() {
        // One listener receives both the item events of the three checkboxes and the action events
        // of the three buttons.
        ConfigListener listener = new ConfigListener(this);
        CheckboxGroup group = new CheckboxGroup();
        noneCheck = new Checkbox("", false, group);
        // Daily starts selected, so a fresh panel shows the daily schedule until
        // applyConfiguration changes it.
        dailyCheck = new Checkbox("", true, group);
        weeklyCheck = new Checkbox("", false, group);
        noneCheck.addItemListener(listener);
        dailyCheck.addItemListener(listener);
        weeklyCheck.addItemListener(listener);
        periodChoice = new Choice();
        // Index 0..23 holds periods 1..24, so a period is its index plus one on both the apply and
        // the collect side.
        for (int i = 1; i <= 24; i++) {
            periodChoice.add("" + i);
        }
        // Locale.UK gives English day names whatever the default locale; the choice index is the
        // weekday minus ScheduleSettings.SUNDAY.
        String[] days = new DateFormatSymbols(Locale.UK).getWeekdays();
        weekdayChoice = new Choice();
        for (int day = ScheduleSettings.SUNDAY; day <= ScheduleSettings.SATURDAY; day++) {
            weekdayChoice.add(days[day]);
        }
        hourChoice = new Choice();
        // The hour index equals the hour, 0..23.
        for (int i = 0; i < 24; i++) {
            hourChoice.add("" + i);
        }
        // Cells fill row by row; the blank panels keep each mode's controls lined up in its own
        // row.
        setLayout(new GridLayout(3, 3, 5, 5));
        add(noneCheck);
        add(new Panel());
        add(new Panel());
        add(dailyCheck);
        add(periodChoice);
        add(hourChoice);
        add(weeklyCheck);
        add(weekdayChoice);
        add(new Panel());

        // The buttons are not added to this panel, so a caller must show view itself.
        view = new Panel();
        view.setLayout(new FlowLayout(FlowLayout.LEFT));
        refreshButton = new Button();
        editButton = new Button();
        resetButton = new Button();
        refreshButton.addActionListener(listener);
        editButton.addActionListener(listener);
        resetButton.addActionListener(listener);
        view.add(refreshButton);
        view.add(editButton);
        view.add(resetButton);
        // With daily selected, the period and hour choices start enabled and the weekday choice
        // disabled.
        updateState();
    }

    // only the choices of the chosen schedule can be changed
    void updateState() {
        periodChoice.setEnabled(dailyCheck.getState());
        weekdayChoice.setEnabled(weeklyCheck.getState());
        // Both daily and weekly use the hour, so it is disabled only for none.
        hourChoice.setEnabled(!noneCheck.getState());
    }

    void applyConfiguration(ScheduleSettings settings) {
        switch (settings.getMode()) {
        case ScheduleSettings.MODE_DAILY:
            dailyCheck.setState(true);
            // The period is clamped to 1..24 before it becomes an index: 0 selects index 0 (1
            // hour), 30 selects index 23, and 6 selects index 5.
            periodChoice.select(Math.min(Math.max(settings.getPeriodHours(), 1), 24) - 1);
            break;
        case ScheduleSettings.MODE_WEEKLY:
            weeklyCheck.setState(true);
            // Choice.select throws IllegalArgumentException on an index out of range, so the
            // weekday must lie from SUNDAY to SATURDAY.
            weekdayChoice.select(settings.getWeekday() - ScheduleSettings.SUNDAY);
            break;
        default:
            noneCheck.setState(true);
        }
        // A negative hour leaves the hour choice as it was.
        if (settings.getHour() >= 0) {
            hourChoice.select(settings.getHour());
        }
        // Calling setState from code fires no item event, so the enabled states have to be
        // refreshed here.
        updateState();
    }

    // the schedule shown, with the interval and expiry of the configuration read
    ScheduleSettings collectConfiguration() {
        ScheduleSettings settings = new ScheduleSettings();
        if (configuration != null) {
            settings.setInterval(configuration.getInterval());
            settings.setExpiry(configuration.getExpiry());
        }
        int hour = hourChoice.getSelectedIndex();
        if (dailyCheck.getState()) {
            // Period index 5, for example, schedules every 6 hours.
            settings.scheduleDaily(periodChoice.getSelectedIndex() + 1, hour);
        } else if (weeklyCheck.getState()) {
            settings.scheduleWeekly(weekdayChoice.getSelectedIndex() + ScheduleSettings.SUNDAY, hour);
        } else {
            // For none, the selected hour is read but not used.
            settings.reset();
        }
        return settings;
    }
}
