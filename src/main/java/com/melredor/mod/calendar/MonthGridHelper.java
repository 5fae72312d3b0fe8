/*
 * Extends Android's MonthDisplayHelper, which maps a month onto a 6×7 grid, and adds one selected
 * cell. The constructor selects the cell of the given day. getSelectedMonthOffset tells whether
 * the selection lies in the shown month, the month before or the month after.
 */
package com.melredor.mod.calendar;

import android.util.MonthDisplayHelper;

public final class MonthGridHelper extends MonthDisplayHelper
{
    private int selectedColumn;
    private int selectedRow;

    /**
     * The day picks the initially selected cell.
     */
    public MonthGridHelper(int year, int month, int day, int weekStartDay)
    {
        super(year, month, weekStartDay);
        selectedRow = getRowOf(day);
        selectedColumn = getColumnOf(day);
    }

    public final void setSelectedCell(int row, int column)
    {
        selectedRow = row;
        selectedColumn = column;
    }

    public final int getSelectedMonthOffset()
    {
        // A cell outside the month in row 0 belongs to the previous month (-1); any other outside
        // cell belongs to the next month (1).
        return isWithinCurrentMonth(selectedRow, selectedColumn) ? 0 : selectedRow != 0 ? 1 : -1;
    }

    public final int getSelectedDay()
    {
        // For cells outside the month, MonthDisplayHelper returns the adjacent month's day number.
        return getDayAt(selectedRow, selectedColumn);
    }

    public final boolean isSelectedCell(int row, int column)
    {
        return selectedRow == row && selectedColumn == column;
    }
}
