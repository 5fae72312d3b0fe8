/*
 * Shows one month as a six-row, seven-column grid, drawn into an offscreen bitmap that is then
 * copied to the screen. reloadEvents queries the DBAdapter for the displayed month and fills
 * per-day arrays (counts, one record title, a colour index) and a list of EventSummary items, all
 * keyed by day of month. onDraw walks the 42 cells, turning each cell's Julian day into that
 * day-of-month index relative to julianDayOfFirst, and draws backgrounds chosen by pressState,
 * count badges, titles, week numbers and day numbers. The needsRedraw flag decides whether the
 * buffer is rebuilt or only re-copied, and reloadEvents must have run before the first draw of a
 * current-month cell, since the drawing helpers read its arrays. Touches go through a
 * GestureDetector, and a context menu is offered only when the selection lies in the displayed
 * month.
 */
package com.melredor.mod.calendar;

import android.app.DatePickerDialog;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;

import com.melredor.R;
import com.britenex.melredor.data.ColorStore;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.EventTypes;
import com.britenex.melredor.data.MyApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The month calendar view.
 */
public final class MonthView extends View implements View.OnCreateContextMenuListener {
	
	/**
	 * Shared by all instances: zero means the static sizes below are still in DIP, so only the
	 * first constructed view scales them.
	 */
	private static float density = 0;
	
	// Sizes in DIP, scaled to pixels on first use
	static int topPadding = 0;
	static int cellGap = 1;
    private static int dayNumberTextSize = 15;
	private static int dayNumberBottomPadding = 5;
    private static int weekNumberHeight = 17;
    private static int weekNumberTextSize = 12;
    private static int weekNumberPadding = 3;
    private static int weekNumberRightOffset = 20;
    private static int weekNumberGap = 3;
    private static int eventDotGap = 4;
    private static int eventBadgePadding = 2;
    private static int eventDotSize = 20;
    private static float badgeCornerRadius = 4f;
    private static int eventTitlePadding = 6;
    private static int eventTextSize = 12;
    static int minimumCellSize = 50;
    
    // Colors (ARGB)
    private final int colorText = 0xFF595959;
    private final int colorHighlight = 0x20595959;
    private final int colorDayText = 0xFF595959;
    private final int colorGridLine = 0xFFA0A0A0;
    private final int colorPrevMonthText = 0xFF404040;
    private final int colorBusyBar = 0xFF800505;
    private final int colorDarkBackground = 0xFF0B0580;
    private final int colorWhite = 0xFFFFFFFF;
	
    
    // Times used for selection and drawing
    private Time pivotTime = new Time();
    long lastUpdateTime;
    boolean interactive;
    Time tempTime = new Time();
    
    // Layout and drawing variables
    int cellHeight;
    int cellWidth;
    int gridLeft;
    /**
     * Indexed directly by day of month (1 to 31), so slot 0 is never written by reloadEvents.
     */
    int eventCounts[];
    /**
     * Holds at most one record title per day; the colour index for that same day is kept in
     * eventColors.
     */
    String eventTitles[];
    private int eventColors[];
    /**
     * EventSummary objects, one per class event in the month; drawEventTitles scans the whole list
     * for each cell.
     */
    private List eventItems;
    
    /**
     * Scratch Time shared by getTimeAtPosition and getSelectedMillis; each call overwrites it, so
     * callers should use the returned millis, not this object.
     */
    Time selectionTime = new Time();
    private Rect cellRect = new Rect();
    /**
     * When false, onDraw only copies the existing buffer; anything that changes what a cell shows
     * must set it and invalidate.
     */
    boolean needsRedraw = true;
    /**
     * bufferCanvas draws into buffer; it is null until updateLayout runs with a positive size, and
     * again after detaching.
     */
    private Canvas bufferCanvas;
    private Bitmap buffer;
    private Rect bufferBounds = new Rect();
    
    private boolean showWeekNumbers = true;
    private boolean showEvents = false;
	    
    
	MonthActivity activity;
    private DBAdapter eventDb;
    Time currentMonthTime;
    Time todayTime;
    MonthGridHelper monthCalendar;   
    /**
     * Only recycled and cleared in this class; onSizeChanged and onDetachedFromWindow empty it.
     */
    private SparseArray bitmapCache = new SparseArray(4);
    private MonthMenuClickListener menuHandler = new MonthMenuClickListener(this, (byte) 0);
    private GestureDetector gestureDetector;
    
    /**
     * Julian day of the 1st of the displayed month; the first cell of the grid is this minus the
     * column of day 1.
     */
    private int julianDayOfFirst;
    /**
     * Read from CalendarPrefs and used only to colour Saturday and Sunday day numbers;
     * MonthGridHelper is given its week start separately.
     */
    private int weekStartDay;
	
    private Resources resources;
    private Drawable selectedBackground;
    private Drawable pressedBackground;
    private Drawable longPressBackground;
    private Drawable todayBackground;    
    
    private Drawable background;
    private int otherMonthColor;
    private int weekBannerColor;
    private int otherMonthBannerColor;    
    private int otherMonthDayNumberColor;
    
    private int dayNumberColor;
    private int todayNumberColor;
    private int saturdayColor;
    private int sundayColor;
    private int busyBitsColor;
    private int backgroundColor;
    
    
    
    /**
     * Obtain a view for the month.
     */
	public MonthView(MonthActivity activity) 
	{
		super(activity);
		if (MyApp.debug)	Log.e("MonthView", "MonthView");
	    
		// Scaling happens once per process because density is static. With density 1.5,
		// dayNumberTextSize 15 becomes 22 (22.5 truncated by the int cast), while topPadding 0
		// stays 0 and cellGap 1 becomes 1.
		if(density == 0){ 
	        density = getContext().getResources().getDisplayMetrics().density;
	        if(density != 1){
	        	topPadding = (int) (topPadding * density);
	        	cellGap = (int) (cellGap * density);
	            dayNumberTextSize =  (int) (dayNumberTextSize * density);
	        	weekNumberHeight = (int) (weekNumberHeight * density);
	            weekNumberTextSize = (int) (weekNumberTextSize * density);
	            weekNumberPadding = (int) (weekNumberPadding * density);
	            weekNumberRightOffset = (int) (weekNumberRightOffset * density);
	            weekNumberGap = (int)(weekNumberGap * density);
	            eventDotGap = (int)(eventDotGap * density);
	            eventBadgePadding = (int) (eventBadgePadding * density);
	            eventDotSize = (int) (eventDotSize * density);
	            badgeCornerRadius *= density;
	            eventTitlePadding = (int) (eventTitlePadding * density);
	            eventTextSize = (int) (eventTextSize * density);
	            minimumCellSize = (int) (minimumCellSize * density);
	        }
	    }
	    
		// Opened and closed again inside each reloadEvents call.
		eventDb = new DBAdapter(activity);
		if (MyApp.debug)	Log.e("MonthView", "init");
		
        setFocusable(true);
        setClickable(true);
        setOnCreateContextMenuListener(this);
        		
		this.activity= activity;
		// Compute the Julian day of the first of the month
		currentMonthTime = new Time();
		long now = System.currentTimeMillis();
		currentMonthTime.set(now);
        // Normalizing with monthDay 1 gives the millis of the 1st, from which the Julian day of
        // the month's first day is taken.
        currentMonthTime.monthDay = 1;
        long millis = currentMonthTime.normalize(true);
        julianDayOfFirst = Time.getJulianDay(millis, currentMonthTime.gmtoff);
        weekStartDay = CalendarPrefs.getWeekStartDay(activity);
        
		// Resets to the full current date, so currentMonthTime keeps today's day and time rather
		// than the 1st computed just above.
		currentMonthTime.set(now);
		// Built from today's date; the week start passed here is activity.getWeekStart() plus one,
		// not weekStartDay.
		monthCalendar = new MonthGridHelper(
				currentMonthTime.year,
				currentMonthTime.month,
                currentMonthTime.monthDay,
                activity.getWeekStart() + 1);
		
		todayTime = new Time();
		todayTime.set(System.currentTimeMillis());
		
		resources = activity.getResources();
	    selectedBackground = resources.getDrawable(R.drawable.month_view_selected);
	    pressedBackground = resources.getDrawable(R.drawable.month_view_pressed);
	    longPressBackground = resources.getDrawable(R.drawable.month_view_longpress);
	    todayBackground = resources.getDrawable(R.drawable.month_view_today_background);
	    background = resources.getDrawable(R.drawable.month_view_background);
	    
		Resources res = this.getResources();
		otherMonthColor = res.getColor(R.color.month_other_month);
		weekBannerColor = res.getColor(R.color.month_week_banner);
		otherMonthBannerColor = res.getColor(R.color.month_other_month_banner);
		otherMonthDayNumberColor = res.getColor(R.color.month_other_month_day_number);
		dayNumberColor = res.getColor(R.color.month_day_number);
		todayNumberColor = res.getColor(R.color.month_today_number);
		saturdayColor = res.getColor(R.color.month_saturday);
		sundayColor = res.getColor(R.color.month_sunday);
		busyBitsColor = res.getColor(R.color.month_busybits);
		backgroundColor = res.getColor(R.color.month_bgcolor);
		
		// Gesture callbacks are handled by MonthViewGestureListener, which gets this view.
		gestureDetector = new GestureDetector(getContext(), new MonthViewGestureListener(this));
	}
	
    
    @Override
	public final void onCreateContextMenu(ContextMenu contextMenu, View view,
			ContextMenu.ContextMenuInfo contextMenuInfo) {
    	if (MyApp.debug)	Log.e("MonthView", "onCreateContextMenu");
    	
		// Show context menu if we are on the current month
    	if (monthCalendar.getSelectedMonthOffset() == 0){
		
    	    // Get the day of the month for this cell
    	    Calendar calendar = Calendar.getInstance();
    	    calendar.setTimeInMillis(getSelectedMillis());
    	    int day = calendar.get(Calendar.DAY_OF_MONTH);
    	    
    	    java.text.DateFormat sdf;
    	    String title;
    		
    	    sdf = DateFormat.getMediumDateFormat(this.getContext());
    	    // Header is the medium-format date followed by the abbreviated weekday in parentheses,
    	    // both from the selected cell's millis.
    	    title = sdf.format(getSelectedMillis()) + " (" + DateFormat.format("E", getSelectedMillis()) + ")";
    	    
    	    contextMenu.setHeaderTitle(title);
    	    
    	    int groupId = 0;
    	    
    	    // Items are added in the order date, new event, delete, with ids 3, 0 and 1; every
    	    // item shares menuHandler as its click listener.
    	    int itemId = 3;
			int itemLabel = R.string.gridcalendar_date_label;
			contextMenu.add(groupId, itemId, Menu.NONE, itemLabel).setOnMenuItemClickListener(menuHandler);
    		
    		itemId = 0;
    		itemLabel = R.string.common_new_event;
    		contextMenu.add(groupId, itemId, Menu.NONE, itemLabel).setOnMenuItemClickListener(menuHandler);

    		// selectedEventIndex starts at 0 and is not changed in this class, so the delete item
    		// appears only after other code sets it above zero.
    		if (selectedEventIndex > 0) {
    			itemId = 1;
    			itemLabel = R.string.common_delete_event;
    			contextMenu.add(groupId, itemId, Menu.NONE, itemLabel)
    					.setOnMenuItemClickListener(menuHandler);
    		}
    	}
    }       
    
    
    /**
     * Reload events from the database
     */
    public final void reloadEvents() { 
    	if (MyApp.debug)	Log.e("MonthView", "reloadEvents");
    	
        // Get all events for the entire month.
        eventCounts = new int[32];
        eventTitles = new String[32];
        eventColors = new int[32];
        for (int i=0; i<32; i++) {
        	eventCounts[i] = 0;
        }
        
        // Get the events for the month.
        eventDb.open();
        eventItems = new ArrayList();
        
        Calendar today = Calendar.getInstance();        
        // monthCalendar.getMonth() is passed straight to Calendar, which counts January as 0, the
        // same convention computeWeekNumber relies on with its 0 and 11 checks.
        today.set(monthCalendar.getYear(), monthCalendar.getMonth(), 1, 0, 0, 0);
        today.set(Calendar.MILLISECOND, 0);
        long from = today.getTimeInMillis();
        // The end of the range is the last millisecond before the 1st of the following month (the
        // query's end is inclusive). Calendar.add rolls December over into January of the next year.
        today.add(Calendar.MONTH, 1);
        // For a displayed March this gives from = March 1 00:00:00.000 and to = March 31
        // 23:59:59.999 in the default time zone.
        long to = today.getTimeInMillis() - 1;    
        if (MyApp.debug)	Log.e("MonthView", "Period: " + DateFormat.format("MM/dd/yyyy hh:mm:ss sss aa",  from) + "~" + DateFormat.format("MM/dd/yyyy hh:mm:ss sss aa",  to));    
        
        // Query the class events for the month and count them per day.
        Cursor cursor = eventDb.queryClassesInRangeJoin(
                new String[] { "cls.starttime", "cls.type", "crs.zint4" }, from, to, null);
        int n = cursor.getCount();
        for (int i=0; i<n; i++) {        	
        	cursor.moveToPosition(i);      	
        	// Column positions are fixed by the query: 0 is time, 1 is type and 2 is the course colour here. The
        	// records query below uses 1, 2 and 3. Reordering either query breaks these reads.
        	long cursorTime = cursor.getLong(0);
        	int cursorType = cursor.getInt(1);
        	int courseColor = cursor.getInt(2);
        	// The same Calendar is reused to turn each start time into a day of month; because the
        	// query range is one month, the day falls in 1 to 31.
        	today.setTimeInMillis(cursorTime);
            int day = today.get(Calendar.DAY_OF_MONTH);
            // Every class event is counted for its day and also kept as an EventSummary for the
            // optional event lines.
            eventCounts[day] += 1;
            EventSummary event = new EventSummary(this, (byte) 0);
            event.day= day;
            // cursorType must be a valid index into EventTypes.eventTypeShortNames, or this throws.
            event.label = EventTypes.eventTypeShortNames[cursorType];
            event.color = courseColor;
            eventItems.add(event);
                        
            if (MyApp.debug)	Log.e("MonthView", (i+1) + ". " + DateFormat.format("MM/dd/yyyy hh:mm:ss sss aa",  cursorTime));        	
        }
        cursor.close();
                
        // ** ASSIGMENT RECORDS **/
        cursor = eventDb.queryRecordsInRange(from, to);
        n = cursor.getCount();
        for (int i=0; i<n; i++) {        	
        	cursor.moveToPosition(i);      	
        	long cursorTime = cursor.getLong(1);
        	String cursorText = cursor.getString(2);
        	int colorIndex = cursor.getInt(3);
        	today.setTimeInMillis(cursorTime);
            int day = today.get(Calendar.DAY_OF_MONTH);
            
            if (MyApp.debug)	Log.e("MonthView", (i+1) + ". " + DateFormat.format("MM/dd/yyyy hh:mm:ss sss aa",  cursorTime) + "/" + cursorText);  
            
            // A later record on the same day replaces the earlier title and colour, so each day
            // shows only the last record returned.
            eventTitles[day] = cursorText; 
            eventColors[day] = colorIndex;
        }
        cursor.close();
              
       
        if (MyApp.debug)	Log.e("MonthView", monthCalendar.getYear() + "/" + monthCalendar.getMonth());
        
        eventDb.close();
        // Forces the next onDraw to rebuild the buffer with the new counts and titles.
        needsRedraw = true;
        invalidate();
    }   
       
    private boolean reloadPending;
        
    /**
     * Clears the flag set by markReloadPending and repaints from the data already loaded; it does
     * not query the database itself.
     */
    public final void onReloaded() {
        reloadPending = false;
        needsRedraw = true;
        invalidate();
    }
    
    final void markReloadPending() {
        reloadPending = true;
    }
    
    @Override
    protected final void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
	    if (MyApp.debug)	Log.e("MonthView", "onSizeChanged");
	    
    	// Recomputes cell geometry and, when the size differs, replaces the offscreen buffer.
    	updateLayout(width, height);
    	needsRedraw = true;
    	// The buffers for each cell need to be recreated when the height or width changes. Clear the cache
        recycleBitmaps();
    }
    
    /**
     * Recomputes the sizes and cached values that depend on the dimensions and the drawing buffer.
     */
    private void updateLayout(int newWidth, int newHeight) {
    	// Six rows, each with topPadding above it. For a height of 600 and topPadding 0, each row
    	// is 100 pixels high.
    	cellHeight = (newHeight - topPadding*6) / 6;
    	// Seven columns and six gaps, followed by a centring offset. For a width of 480 and a gap
    	// of 1: (480 - 6) / 7 = 67, then gridLeft = (480 - 68 * 6 - 67) / 2 = 2.
    	cellWidth = (newWidth - cellGap*6) / 7;
        
        // Keep it centered
		gridLeft = (newWidth - ((cellWidth + cellGap) * 6) - cellWidth) / 2;
		
    	// Bitmap.createBitmap throws for zero or negative sizes, so before the first real layout
    	// no buffer is made and bufferCanvas stays null.
    	if ((buffer == null || buffer.isRecycled() || buffer.getHeight() != newHeight || buffer.getWidth() != newWidth) && newWidth > 0 && newHeight > 0) {
    		// Make a new buffer and canvas
    		if (buffer != null) {
    			buffer.recycle();
    		}
    		buffer = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
    		bufferCanvas = new Canvas(buffer);
    	}

		// Covers the whole view; onDraw uses it as both the source and destination rectangle of
		// the copy.
		bufferBounds.top = 0;
		bufferBounds.bottom = newHeight;
		bufferBounds.left = 0;
		bufferBounds.right = newWidth;
    }
    
    
    @Override
    protected final void onDetachedFromWindow() {
    	super.onDetachedFromWindow();
    	if (MyApp.debug)	Log.e("MonthView", "onDetachedFromWindow");
    	
    	// After this the buffer is recycled and bufferCanvas is null, so the next onDraw calls
    	// updateLayout, which sees isRecycled() and allocates a new bitmap.
    	recycleBitmaps();
    	if (buffer != null) {
    		buffer.recycle();
    	}
    	bufferCanvas = null;
    	needsRedraw = true;
    }    
    
    /**
     * Draw the calendar into our off screen buffer then copy that bitmap to the screen.
     */
    @Override
    protected final void onDraw(Canvas canvas) {    	
    	// The full rebuild runs only when flagged; otherwise the previous frame in buffer is
    	// copied as it is.
    	if (needsRedraw) {       	
            if (bufferCanvas == null) {
            	updateLayout(getWidth(), getHeight()); 
			}
    	    if (bufferCanvas != null) {
    	        // Clears every pixel to transparent before the cells are repainted.
    	        bufferCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
    	        	        	        
    	        // Starts julianDay at the top-left cell. If day 1 sits in column 3, that cell is
    	        // julianDayOfFirst - 3, and the cell holding day 1 gets index julianDay -
    	        // julianDayOfFirst + 1 = 1 in the helpers.
    	        int dayOffset = monthCalendar.getColumnOf(1);
    	        int julianDay = julianDayOfFirst - dayOffset;  
    	        
    	        Resources resources = getResources();
    	        int orientation = resources.getConfiguration().orientation;
       
    	        Paint p = new Paint();
    	        Rect rect = cellRect;
    	        Calendar calendar = null;
    	        int weekNumber = 0;
    	        if (showWeekNumbers) {
	    	        calendar = Calendar.getInstance();    	        
	    	        // The flag is true when day 1 is in column 0, so computeWeekNumber dates the
	    	        // top-left cell in the displayed month; otherwise in the previous month.
	    	        weekNumber = computeWeekNumber(0, dayOffset == 0, calendar);
    	        }
    	        
	            for (int row = 0; row < 6; row++) {
	            	
	            	for (int column=0; column<7; column++) {  
	            		
	            		boolean cellSelected = false;
	            		// pressState is 0 for none, 1 for clicked, 2 for selected and anything
	            		// else for long press, so with 0 no cell gets a selection background.
	            		if (pressState != 0) {
		            		cellSelected = monthCalendar.isSelectedCell(row, column);
	            		}
	            		
	            		boolean currentMonth = monthCalendar.isWithinCurrentMonth(row, column);
	            		
	            		// Matches only the cell's day number against the displayed year and month,
	            		// but it is read only after currentMonth has been checked, so
	            		// adjacent-month cells never get today styling.
	            		boolean isToday = monthCalendar.getDayAt(row, column) == todayTime.monthDay 
	    					   && monthCalendar.getYear() == todayTime.year
	    					   && monthCalendar.getMonth()== todayTime.month;
	            		
	            		// Set values x and y for rect
	        			int top = topPadding + (cellHeight + topPadding) * row;
	        			int left = gridLeft + (cellWidth + cellGap) * column;   	        			
	        			
	        			rect.left= left;
	        			rect.top = top;
	        			rect.right = left + cellWidth;           			
	        			rect.bottom = top + cellHeight;
	        			
	        			// Column 0 starts at -1 so its fill reaches the view's left edge past
	        			// gridLeft; column 6 is widened by gridLeft + 2 to reach the right edge.
	        			if (column == 0) {
	        				rect.left = -1;
	        				
	        			} else if (column == 6) {
	        				// Extend the last column to the right edge
	        				rect.right = rect.right + gridLeft + 2;
	        			}
	            		
	        			// The last row runs to the view's bottom, taking up the remainder of the
	        			// division: a height of 605 gives rows of 100 with the last ending at 605.
	        			if (row == 5) 	rect.bottom = getMeasuredHeight(); 
	    				      
	        			// Cell is current month
	        			if (currentMonth) {
	        				// The background drawable follows pressState: 2 selected, 1 pressed,
	        				// anything else long press.
	        				if (cellSelected) {				
	        					// PRESS_SELECTED
	        					if (pressState == 2) {	        						
	        						selectedBackground.setBounds(rect);
	        						selectedBackground.draw(bufferCanvas);	        								        					
	        					}
	        					// PRESS_CLICKED
	        					else if (pressState == 1) {
	        						pressedBackground.setBounds(rect);
	        						pressedBackground.draw(bufferCanvas);        					
	        					} 
	        					// PRESS_LONG
	        					else {
	        						longPressBackground.setBounds(rect);
	        						longPressBackground.draw(bufferCanvas);	        						
	        					}
	        							        					
	        					drawEventCount(julianDay, bufferCanvas, rect, p);        					
	        					drawEventTitles(julianDay, bufferCanvas, rect, p);
	        					
	        				} else {
	        					if (isToday) {      							
		                			p.setStyle(Paint.Style.FILL);        				
			        				p.setColor(0xFFAAAAAA);
			        				bufferCanvas.drawRect(rect, p);
	        					
	        					} else {              						
		                			// Grows the fill one pixel up, and left except in column 0, so
		                			// neighbouring fills meet under the grid lines. The shifted
		                			// rect is also what the badge, titles and numbers below use.
		                			rect.top--;
		                			if(column != 0) rect.left--;           				
			        				p.setStyle(Paint.Style.FILL);	          					
              				        p.setColor(0xffEEEEEE);
			        				bufferCanvas.drawRect(rect, p);
	        					}
	        					
	        					drawEventCount(julianDay, bufferCanvas, rect, p);
	        					
	        					drawEventTitles(julianDay, bufferCanvas, rect, p);
	        				
	        				}	        				
	        			}	
	        			
	        			// Week number
	        			if(showWeekNumbers && column == 0){
		        			// Paint style
		        			p.setStyle(Paint.Style.FILL);	
		        			p.setColor(0x20595959);
		        			int right2 = rect.right;
		        			rect.right = rect.right - weekNumberRightOffset - weekNumberGap;
		        			int bottom2 = rect.bottom;
		        			rect.bottom = rect.top + weekNumberHeight;
		        			
		        			rect.left++;
		        			rect.bottom = bottom2;
		        			rect.left--;
		        			rect.right = right2;
		        			
		        			p.setColor(0xFF595959);
		        			p.setAntiAlias(true);
		        			p.setTypeface(null);
		        			p.setTextSize(weekNumberTextSize);
		        		    p.setTextAlign(Align.LEFT);	        		    
		        		    // The week number sits weekNumberPadding in from the cell's left edge
		        		    // with its baseline weekNumberHeight - weekNumberPadding below the
		        		    // top: 3 and 14 pixels at density 1.
		        		    int xText = rect.left + weekNumberPadding ;
		        			int yText = rect.top + weekNumberHeight - weekNumberPadding;
		        		    bufferCanvas.drawText(String.valueOf(weekNumber), xText, yText, p);
	        			}
	            		
	        			// Month day number
	        			// Regardless if this cell is for the current or adjacent month
	        			// the day number is always drawn at the bottom left
	        			p.setStyle(Paint.Style.FILL);	
	        			p.setAntiAlias(true);
	        			p.setTypeface(null);
	        			p.setTextSize(dayNumberTextSize);
	        			
	        			// Colour precedence is: other month, then today unless selected, then
	        			// Sunday, Saturday, and finally the default.
	        			if (!currentMonth) {
	        				p.setColor(otherMonthDayNumberColor);		
	        				
	        			// If today's date
						} else if (isToday && !cellSelected)	{
							p.setColor(todayNumberColor);							
							
						// If sunday
						} else if (CalendarPrefs.isSunday(column, weekStartDay)) {
							p.setColor(sundayColor);
							
						// If saturday
						} else if (CalendarPrefs.isSaturday(column, weekStartDay)) {
							p.setColor(saturdayColor);
						
						} else {
							p.setColor(dayNumberColor);		
						}
	        			
	        			p.setTextAlign(Align.CENTER);
	        			
	        		    // Text is centre-aligned, so x is the number's centre; the 6 is raw
	        		    // pixels, so at density 1 the centre is 15 - 6 = 9 pixels from the left.
	        		    int x = rect.left + dayNumberTextSize - 6;           		    
	        			int y = rect.bottom - dayNumberBottomPadding;         			
	        		    bufferCanvas.drawText(String.valueOf(monthCalendar.getDayAt(row, column)), x, y, p);	        		  
	        		    
	        		    // Advances for every one of the 42 cells, including adjacent-month ones,
	        		    // so it always matches the cell being drawn.
	        		    julianDay++;
	            	} // END FOR EACH COL
	            	
	            	if (showWeekNumbers) {
	            		// Week numbers are incremented per row rather than recomputed, and only
	            		// recomputed from the calendar once the count reaches 53, which handles
	            		// the year rollover.
	            		++weekNumber;
	                    if (weekNumber >= 53) {
	                        // The flag is true while the next row's first cell is fewer than 31
	                        // days after the 1st, so that row is dated in the displayed month.
	                        weekNumber = computeWeekNumber(row + 1, julianDay - julianDayOfFirst < 31, calendar);
	                    }
	            	}
	            } // END FOR EACH ROW	
	            
	            // Drawn last so the lines lie over every cell fill.
	            drawGridLines(bufferCanvas, p);
	            
	            needsRedraw = false;
            }
   	    }
    	// Runs whether or not a rebuild happened; without a buffer nothing is drawn.
    	if (buffer != null) {
    		canvas.drawBitmap(buffer, bufferBounds, bufferBounds, null);
    	}
    }
    
    @Override
    public final boolean onTouchEvent(MotionEvent event) {      	 
    	// Gestures handled by the detector are consumed; the rest fall through to View so click,
    	// long-press and context-menu handling still apply.
    	boolean processed = gestureDetector.onTouchEvent(event);
        if (processed) {
            return true;
        }
    	return super.onTouchEvent(event);
    }
    
    /**
     * Returns the time of the cell at the given pixel position.
     */
    long getTimeAtPosition(int x, int y) {
        // Integer division maps pixels to cells: with topPadding 0 and cellHeight 100, y = 250
        // gives row 2.
        int row = (y - topPadding) / (topPadding + cellHeight);
        int column = (x - gridLeft) / (cellGap + cellWidth);
        // Needed because column 6 is widened to the right edge. An x left of gridLeft gives a
        // small negative numerator, which truncates to column 0.
        if (column > 6) column = 6;
        
        MonthGridHelper grid = monthCalendar;
        Time time = selectionTime;
        time.set(currentMonthTime);
        // With column 2, row 2 and offset 3 this is 2 + 14 - 3 + 1 = 14; normalize rolls values
        // below 1 or past month end into the adjacent month.
        time.monthDay = column + row * 7 - grid.getOffset() + 1;
        return time.normalize(true);
    }
    
    private void recycleBitmaps() {
    	SparseArray bitmaps = this.bitmapCache;
        final int size = bitmaps.size();
        // Each value is cast to Bitmap, so the cache must only ever hold bitmaps.
        for (int i = 0; i < size; i++) {
        	Bitmap bitmap = (Bitmap) bitmaps.valueAt(i);
            bitmap.recycle();
        }
        bitmaps.clear();
    }
    
    private void drawGridLines(Canvas canvas, Paint p) {
		
		p.setColor(0xFF595959);
		p.setAntiAlias(false);
		
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        // Line i is one pixel above row i; with topPadding 0 the first is at y = -1, outside the
        // view, and with cellHeight 100 the second is at 99.
        for (int i = 0; i < 6; i += 1) {
	    	// Draw a line separating the horizontal weeks
	    	int y = (i + 1) * topPadding + i * cellHeight - 1;
	    	canvas.drawLine(0, y, width, y, p);
        }
        
        // Draw lines separating the days
        for (int j = 1; j < 7; j++) {
        	// Each vertical line is one pixel left of column j's start and runs from topPadding to
        	// the bottom of the view.
        	int xweek = gridLeft + (cellWidth + cellGap) * j - 1;
			canvas.drawLine(xweek, topPadding, xweek, height, p);
        }
	}
   
    private void drawEventCount(int julianDay, Canvas canvas, Rect rect, Paint p) {    	
		// Only called for current-month cells, so this is the cell's day of month, 1 to 31.
		int index = julianDay - julianDayOfFirst + 1;
    	
    	if (eventCounts[index] > 0) {
    		
        	String eventString = String.valueOf(eventCounts[index]);
        	p.setStyle(Paint.Style.FILL);
        	p.setAntiAlias(true);
        	p.setTypeface(Typeface.DEFAULT_BOLD);
        	p.setTextSize(eventTextSize);
        	p.setTextAlign(Align.CENTER);
        	
        	int m =  (int)(p.measureText(eventString, 0, eventString.length()));
        	int h = eventTextSize + eventBadgePadding;
        	// The badge is never narrower than it is tall. At density 1, h = 12 + 2 = 14, and a
        	// one-digit count about 7 pixels wide gives w = max(9, 14) = 14.
        	int w = Math.max(m + eventBadgePadding, h);
            int rEnd = rect.right - eventBadgePadding;               
            RectF rf = new RectF(rEnd - w, rect.bottom - eventBadgePadding - h,
            		rEnd, rect.bottom - eventBadgePadding);           
            				
            // Equals rEnd - w / 2, the badge's horizontal centre, which suits the centre-aligned
            // text.
            int x = (2 * rEnd - w) / 2;
    	    int y = rect.bottom - eventBadgePadding - eventBadgePadding - 1;
    	    
            p.setColor(0xFFFFA326);				
            canvas.drawRoundRect (rf,  badgeCornerRadius, badgeCornerRadius, p);
            p.setColor(0xFFFFFFFF);
            canvas.drawText(eventString, x, y, p);               
            	
    	}    
	}
    
	private void drawEventTitles(int julianDay, Canvas canvas, Rect rect, Paint p) {
		
		// Baseline limit above the day number; title and event lines must stay above it.
		int lastY = rect.bottom - dayNumberBottomPadding - dayNumberTextSize;
		
		int index = julianDay - julianDayOfFirst + 1;
		int start = 0; 
		int end = 0;
		String label = ""; 
		int color = 0;
		
		
		// Line counter: line n has its baseline at rect.top + eventTextSize * n.
		int count = 1;
		
		// Paint for the assignment and event titles
		p.setStyle(Paint.Style.FILL);
		p.setAntiAlias(true);
		p.setTypeface(Typeface.DEFAULT);
		p.setTextSize(eventTextSize);
		p.setTextAlign(Align.LEFT);
		
		/** PRINT ASSIGNMENTS **/
		int labelLeft = rect.left + 1;
		if (eventTitles[index] != null && eventTitles[index].length() > 0) {
			
			label = eventTitles[index]; 
			color = eventColors[index];
		    // eventColors holds an index into ColorStore.colors, not an ARGB value.
		    p.setColor(ColorStore.colors[color]);
			
			end = label.length(); 
			int len = label.length();   
			// end becomes one character before the first prefix wider than cellWidth - 1, or the
			// whole label if none is. If the 7-character prefix is the first too wide, end = 5.
			for (int j=0; j< len; j++) {
        		 if (p.measureText(label, start, j) > cellWidth - 1){
        			 end = j - 1;
						break;
					}
				}	
			// The first line of the record title is drawn even when showEvents is on.
			canvas.drawText(label, start, end, labelLeft, rect.top + eventTextSize * count, p);
			count++;
			
			if (MyApp.debug)  Log.e("MonthView", "Line: length,start,end: " + count + "; " + len + "," + start + "," + end + ": " + label.substring(start, end));
			
			// Wrap the rest of the assignment title onto following lines
			for (int i=0; i<10; i++) {
				
				// With events shown, the wrap loop stops at once, leaving the remaining lines for
				// event rows.
				if (showEvents) 	break;
				
				// Continues with the text after the part just drawn, measured again from its own
				// start.
				label = label.substring(end);
				start = 0;
				end = label.length();
				len = label.length();   
	        	
				for (int j=0; j< len; j++) {
	        		 if (p.measureText(label, start, j) > cellWidth - 1){
	        			 end = j - 1;
							break;
						}
					}	
				
				// Ends when nothing remains (empty remainder gives end 0) or when not even one
				// character fits.
				if (end <= 0) {
					start = 0;
					break;
				}
				
				// if top of the text > bottom of the cell; break
				int y1 = rect.top + eventTextSize * count;
				
				// Stops before a line's baseline would reach the day number area.
				if (lastY <= y1) {
					break;			
				}
				
				canvas.drawText(label, start, end, labelLeft, y1, p);
				count++;
				if (MyApp.debug)  Log.e("MonthView", "Line: length,start,end: " + count + "; " + len + "," + start + "," + end + ": " + label);
			}
		}
	    
	    /** EVENTS **/
		if (showEvents) {
		
			 
			// Event text is grey; only the dot takes the event's colour.
			p.setColor(0xFF666666);
	    	
			for (int i=0; i<eventItems.size(); i++) {
				// Both sides are days of month, so every summary for this cell's day is drawn, in
				// list order.
				if ( ((EventSummary) eventItems.get(i) ).day == index) {
					// The dot diameter is 6 pixels times MyApp.density, not the density field of
					// this view.
					int finish = rect.top + eventTextSize * count;
											  						
					// Diameter of the event circle
					int circleDiameter = (int) (6.0F * MyApp.density);
					
					// Draw Event title 
					label = ((EventSummary) eventItems.get(i) ).label;
					
					end = label.length(); 
					int len = label.length();   
					for (int j=0; j<len; j++) {
		        		 // The width budget leaves room for the dot and a 3-pixel gap: cellWidth -
		        		 // diameter - 4.
		        		 if (p.measureText(label, start, j) > cellWidth - circleDiameter - 3 - 1){
		        			 end = j - 1;
								break;
							}
						}
					
					// If bottom of the text > bottom of the cell; stop
					if (lastY <= finish) {	
						// Returns instead of continuing, so once a line would cross lastY the
						// remaining events for this cell are skipped.
						return;
					}
					
					// Fill the circle
					color = ((EventSummary) eventItems.get(i) ).color;
					// A course colour of 0 falls back to a fixed blue.
					if (color == 0) { color = 0xFF0079D5; }		      				    				
					p.setColor(color);	
					
					// The dot spans from 6 pixels below the line's top to 2 above its baseline: at
					// density 1 and text size 12, 6 wide and 4 tall.
					RectF rf = new RectF(labelLeft + 1, finish - eventTextSize + 6, 
							labelLeft + 1 + circleDiameter, finish - 2);
					
					// Draw circle
		    		canvas.drawOval(rf,  p);
		    		
		    		// Reset the color of the text
		    		p.setColor(0xFF666666);
		    		
		    		// Draw text
		    		canvas.drawText(label, 0, end, labelLeft + circleDiameter + 3, finish, p);	
					
		    		count++;
				} 	
			}
		}				
	}
   
    /**
	 * Compute the week number for the given row.
	 */
	private int computeWeekNumber(int row, boolean prevMonth, Calendar calendar) {
		// Reuses the passed Calendar, so fields not set here, such as the time of day, come from
		// its earlier state.
		calendar.set(Calendar.DAY_OF_MONTH, monthCalendar.getDayAt(row, 0));
		// When true, the row's first cell is dated in the displayed month and year.
		if (prevMonth) {
			calendar.set(Calendar.MONTH, monthCalendar.getMonth());
			calendar.set(Calendar.YEAR, monthCalendar.getYear());
			
		} else {
			int month, year;
			int currentMonth = monthCalendar.getMonth();
			// Rows 0 and 1 are dated in the previous month (January wraps to December of the year
			// before), and later rows in the next month (December wraps to January).
			if (row < 2) {
				// Rows in the first two weeks belong to the previous month
				if (currentMonth == 0) {
					month = 11;
					year = monthCalendar.getYear() - 1;
				} else {
					month = currentMonth - 1;
					year = monthCalendar.getYear();
				}
				
			} else {
				// Later rows belong to the next month
				if (currentMonth == 11) {
					month = 0;
					year = monthCalendar.getYear() + 1;
				} else {
					month = currentMonth + 1;
					year = monthCalendar.getYear();
				}
			}
			
			calendar.set(Calendar.MONTH, month);
			calendar.set(Calendar.YEAR, year);
		}
		// The result follows Calendar's locale rules for week of year, which need not match the
		// grid's week start.
		return calendar.get(Calendar.WEEK_OF_YEAR);
	}
  
	final void setDisplayedTime(Time date) {
		// pivotTime keeps the full time of day, which getSelectedMillis reuses later.
		pivotTime.set(date);
		currentMonthTime.set(date);
		currentMonthTime.monthDay = 1;
		long millis = currentMonthTime.normalize(true);
		julianDayOfFirst = Time.getJulianDay(millis, currentMonthTime.gmtoff);
		currentMonthTime.set(date);
		// Keeps the week start of the previous helper, so changing the month never changes the
		// first column.
		monthCalendar = new MonthGridHelper(
                date.year, date.month, date.monthDay, monthCalendar.getWeekStartDay());
		// Events are not reloaded here; callers must call reloadEvents afterwards, as
		// MonthPickerDialog does.
		needsRedraw = true;
		invalidate();
	}
	
    /**
     * Get the time that is currently selected by the user.
     */
    public final long getSelectedMillis() {
    	// The date comes from the displayed month and the grid's selected day, while the hour,
    	// minute and second come from pivotTime.
    	Time time = selectionTime;
        time.set(currentMonthTime);
        time.monthDay = monthCalendar.getSelectedDay();
        time.second = pivotTime.second;
        time.minute = pivotTime.minute;
        time.hour = pivotTime.hour;
        return time.normalize(true);
    }	
 
    /**
     * Get the current time displayed.
     */
    public final Time getCurrentMonthTime() {
    	return currentMonthTime;
    }
    
   public final void clearPressState() {
	   // Neither sets needsRedraw nor invalidates, so the buffer keeps its current highlight until
	   // something else forces a rebuild.
	   pressState = 0;
   }
   
   public final void setShowWeekNumbers(boolean val){
	   // Takes effect on the next buffer rebuild, not immediately.
	   showWeekNumbers = val;
   }
   
   public final void setShowEvents(boolean val){
	   // When on, record titles are limited to one line and event lines are drawn beneath them.
	   showEvents = val;
   }
	   
   /***** Selection *****/
   
   // Holds current state of cell selection
   int pressState=0;   
   
   /**
    * Compared with zero only when building the context menu.
    */
   int selectedEventIndex = 0;
	
    /** Month Picker Dialog **/	
	class MonthPickerDialog implements DatePickerDialog.OnDateSetListener {
		/**
		 * Receives the date chosen in a DatePickerDialog and moves the view to it.
		 */
		@Override
		public void onDateSet(DatePicker view, int year, int month, int monthDay) {
			// pivotTime is normalized before setDisplayedTime copies it, so an out-of-range day
			// rolls over first.
			pivotTime.year = year;
			pivotTime.month = month;
			pivotTime.monthDay = monthDay;
			
			if (MyApp.debug)  Log.e("MonthView", "year/month/day: " + year + "/" + (month+1) +"/" + monthDay);
				
			pivotTime.normalize(true);
			setDisplayedTime(pivotTime);
			// Must follow setDisplayedTime, because the query range is read from the new
			// monthCalendar's year and month.
			reloadEvents();
		}
	}

	
   
}
