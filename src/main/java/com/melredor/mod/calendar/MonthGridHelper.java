package com.melredor.mod.calendar;

import android.util.MonthDisplayHelper;

public final class MonthGridHelper extends MonthDisplayHelper
{
    private int selectedColumn;
    private int selectedRow;

    /**
     * Arguments are year, month, selected day and week start day. The day picks the initially
     * selected cell.
     */
    public MonthGridHelper(int i, int j, int k, int l)
    {
        super(i, j, l);
        selectedRow = getRowOf(k);
        selectedColumn = getColumnOf(k);
    }

    public final void setSelectedCell(int i, int j)
    {
        selectedRow = i;
        selectedColumn = j;
    }

    public final int getSelectedMonthOffset()
    {
        // Returns 0 inside the month, -1 for an outside cell in row 0 (previous month), and 1 for
        // an outside cell in any other row (next month).
        return isWithinCurrentMonth(selectedRow, selectedColumn) ? 0 : selectedRow != 0 ? 1 : -1;
    }

    public final int getSelectedDay()
    {
        return getDayAt(selectedRow, selectedColumn);
    }

    public final boolean isSelectedCell(int i, int j)
    {
        return selectedRow == i && selectedColumn == j;
    }
}
