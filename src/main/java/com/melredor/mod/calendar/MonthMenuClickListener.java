/*
 * Menu handler for MonthView. Item ids 0 and 1 open activity dialogs 1 and 2, and id 3 prepares
 * the selected day and opens dialog 3. Id 2 and unknown ids do nothing, and every click is
 * reported as handled.
 */
package com.melredor.mod.calendar;

import android.util.Log;
import android.view.MenuItem;

import com.britenex.melredor.data.MyApp;

final class MonthMenuClickListener
    implements android.view.MenuItem.OnMenuItemClickListener
{
    final MonthView monthView;

    public final boolean onMenuItemClick(MenuItem menuitem)
    {
        if(MyApp.debug) Log.e("MonthView", "onMenuItemClick");
        switch(menuitem.getItemId())
        {
        case 0:
            monthView.activity.showDialog(1);
            break;

        case 1:
            monthView.activity.showDialog(2);
            break;

        case 2:
        default:
            break;

        case 3:
            monthView.activity.prepareSelectedDay();
            // Removing dialog 3 first discards the cached instance, so showDialog builds it again
            // with the day just prepared.
            monthView.activity.removeDialog(3);
            monthView.activity.showDialog(3);
            break;
        }
        return true;
    }

    private MonthMenuClickListener(MonthView monthview)
    {
        super();
        monthView = monthview;
    }

    MonthMenuClickListener(MonthView monthview, byte byte0)
    {
        this(monthview);
    }
}
