/*
 * Shows a date picker inside an AlertDialog that can hide one of the year, month or day fields
 * according to pickerMode, and titles itself with the chosen date in a matching format. The
 * constructor fixes the mode, inflates the picker, sets the confirm and cancel buttons, starts the
 * picker at today and hides the unused field. Each date change re-initialises the picker and
 * rebuilds the title from the shared calendar. The confirm button passes the picker's year, month
 * and day to the given OnDateSetListener. The date survives state restore through the bundle keys
 * "year", "month" and "day".
 */
package com.mivaro.epa.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.example.ui.R;

import java.util.Calendar;
import java.util.Locale;

public class CustomDatePickerDialog extends AlertDialog implements
        DialogInterface.OnClickListener, DatePicker.OnDateChangedListener {

    private final DatePicker datePicker;
    private final DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * In hideUnusedPickerFields, mode 0 hides the year, 1 hides the month and 2 hides the day. In
     * updateTitle, 0 drops the year, 2 drops the day, and anything else shows the full date with
     * the weekday.
     */
    private int pickerMode;
    private String language;
    /**
     * This is used only to turn the current year, month and day into a timestamp for the title. It
     * starts at the current date and time.
     */
    private final Calendar calendar;

    public CustomDatePickerDialog(Context context,
                                  DatePickerDialog.OnDateSetListener dateSetListener) {
        this(context, 0, dateSetListener);
    }

    /**
     * The mode is set before updateTitle and before the fields are hidden, because both read
     * pickerMode. The picker is initialised with this dialog as its change listener, so later
     * changes reach onDateChanged.
     */
    public CustomDatePickerDialog(Context context, int theme,
                                  DatePickerDialog.OnDateSetListener dateSetListener) {
        super(context, resolveThemeId(context, 3));
        this.dateSetListener = dateSetListener;
        calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        language = Locale.getDefault().getLanguage();
        // Called before the picker exists because the mode must be final before the title and
        // fields are set up. In English locales before Honeycomb, mode 2 becomes 1.
        setPickerMode(2);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custome_date_picker, null);
        setView(view);
        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEGATIVE, "取消", this);
        updateTitle(year, monthOfYear, dayOfMonth);
        datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        datePicker.init(year, monthOfYear, dayOfMonth, this);
        // From Honeycomb on, fields are found by their spinner ranges. Before that, the child at
        // index pickerMode in the picker's first child is hidden by position.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB)
            hideUnusedPickerFields(datePicker);
        else
            ((ViewGroup) datePicker.getChildAt(0))
                    .getChildAt(pickerMode).setVisibility(View.GONE);
    }

    /**
     * A theme of 0 is resolved to the current theme's datePickerDialogTheme resource, and any
     * non-zero value is returned unchanged.
     */
    static int resolveThemeId(Context context, int theme) {
        if (theme == 0) {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.datePickerDialogTheme,
                    outValue, true);
            theme = outValue.resourceId;
        }
        return theme;
    }

    /**
     * This remaps the mode for English before Honeycomb, where fields are hidden by position.
     * Calling it repeatedly rotates the mode further each time,
     * 2→1→0→2, so setPickerMode must apply it exactly once per call.
     */
    private void adjustModeForLocale() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB
                && this.language.equals(Locale.ENGLISH.getLanguage()))
            switch (this.pickerMode) {
                case 0:
                    this.pickerMode = 2;
                    break;
                case 1:
                    this.pickerMode = 0;
                    break;
                case 2:
                    this.pickerMode = 1;
                    break;
                default:
                    break;
            }
    }

    /**
     * Writes the date into the shared calendar and builds the title from it. Mode 0 gives month
     * and day, mode 2 gives year and month, and any other mode gives an abbreviated weekday,
     * month, day and year.
     */
    private void updateTitle(int year, int month, int day) {
        this.calendar.set(Calendar.YEAR, year);
        this.calendar.set(Calendar.MONTH, month);
        this.calendar.set(Calendar.DAY_OF_MONTH, day);
        setTitle(this.pickerMode == 0 ? DateUtils.formatDateTime(
                getContext(), calendar.getTimeInMillis(),
                DateUtils.FORMAT_NO_YEAR)
                : this.pickerMode == 2 ? DateUtils.formatDateTime(
                getContext(), calendar.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_YEAR
                        | DateUtils.FORMAT_NO_MONTH_DAY) : DateUtils
                .formatDateTime(getContext(), calendar.getTimeInMillis(),
                        DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_SHOW_WEEKDAY
                                | DateUtils.FORMAT_SHOW_YEAR
                                | DateUtils.FORMAT_ABBREV_WEEKDAY
                                | DateUtils.FORMAT_ABBREV_MONTH));
    }

    /**
     * This expects the picker's first child to hold, as its first child, a group of NumberPickers.
     * It tells them apart by maximum value and hides the one that matches pickerMode.
     */
    private void hideUnusedPickerFields(DatePicker picker) {
        ViewGroup spinners = (ViewGroup) ((ViewGroup) picker
                .getChildAt(0)).getChildAt(0);
        int count = spinners.getChildCount();
        for (int i = 0;; i++) {
            if (i >= count)
                return;
            NumberPicker numberPicker = (NumberPicker) spinners
                    .getChildAt(i);
            int maxValue = numberPicker.getMaxValue();
            // year field: more than two digits; month field: at most 12; otherwise day field
            if (String.valueOf(maxValue).length() > 2) {
                if (pickerMode == 0)
                    numberPicker.setVisibility(View.GONE);
                continue;
            }
            // Month maximums are at most 12, while day maximums are 28 to 31, so a value like 31
            // falls through to the day case and is hidden in mode 2.
            if (maxValue <= 12) {
                if (pickerMode == 1)
                    numberPicker.setVisibility(View.GONE);
            } else if (pickerMode == 2)
                numberPicker.setVisibility(View.GONE);
        }
    }

    /**
     * After construction this changes only the title format, from the next date change on. Fields
     * are hidden only in the constructor, so the visible picker fields stay as they were.
     */
    public void setPickerMode(int onPickerMode) {
        this.pickerMode = onPickerMode;
        adjustModeForLocale();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id) {
        switch (id) {
            case BUTTON_NEGATIVE:
                cancel();
                break;

            case BUTTON_POSITIVE:
                // Clearing focus first commits a value still being typed into a spinner, so the
                // listener gets the picker's final date.
                this.datePicker.clearFocus();
                if (this.dateSetListener != null)
                    this.dateSetListener.onDateSet(this.datePicker,
                            this.datePicker.getYear(),
                            this.datePicker.getMonth(),
                            this.datePicker.getDayOfMonth());
        }

    }

    @Override
    public void onDateChanged(DatePicker picker, int year,
                              int monthOfYear, int dayOfMonth) {
        // Re-initialising sets the picker to the reported date and keeps this dialog as its
        // listener. The title then follows the new date.
        this.datePicker.init(year, monthOfYear, dayOfMonth, this);
        updateTitle(year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Keys missing from the bundle read as 0.
        int year = savedInstanceState.getInt("year");
        int month = savedInstanceState.getInt("month");
        int day = savedInstanceState.getInt("day");
        this.datePicker.init(year, month, day, this);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle bundle = super.onSaveInstanceState();
        bundle.putInt("year", this.datePicker.getYear());
        bundle.putInt("month", this.datePicker.getMonth());
        bundle.putInt("day", this.datePicker.getDayOfMonth());
        return bundle;
    }
}
