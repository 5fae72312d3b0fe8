/*
 * Previews an import file in three tabs (terms, courses, events) from the record lists held by a
 * CsvImporter, and reports errors before anything is written. onCreate reads the file path from
 * the intent, builds the views and listeners, shows a progress dialog, starts an ImportFileThread,
 * and shows whatever the importer already holds. updateSummary recounts records and errors,
 * rebuilds the error summary HTML, relabels tabs and buttons, and enables Import only when no
 * error is counted. Dialog 0 shows one record, dialog 1 shows the error summary or the import
 * result, and dialog 2 confirms importing everything.
 */
package com.melredor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.britenex.melredor.appwidget.WidgetUpdater;
import com.britenex.melredor.data.DBAdapter;
import com.britenex.melredor.data.MyApp;
import com.britenex.melredor.mod.csvimport.CourseRecord;
import com.britenex.melredor.mod.csvimport.CsvImporter;
import com.britenex.melredor.mod.csvimport.EventRecord;
import com.britenex.melredor.mod.csvimport.ImportListAdapter;
import com.britenex.melredor.mod.csvimport.SpreadsheetImporter;
import com.britenex.melredor.mod.csvimport.TermRecord;

public class ListImportFile2 extends Activity{
	/**
	 * Indexed by selectedTab in updateEmptyView, so the order must stay term, course, event to
	 * match the tab indexes.
	 */
	public static final String[] noDataMessages = new String[]{
		"No term data found.",
		"No course data found.",
		"No event data found."
	};
	/**
	 * Three messages indexed 0 to 2: no header row, no course matched to a term title, and a
	 * general error that points to the Error button.
	 */
	public static final String[] errorMessages = new String[]{
			"No valid header line found.\n\nThe 1st row should be the the header line with the titles of each column. For more information about the column titles, please check Help",
			"No course found.\n\nIf you have courses in the file, please make sure you have correct term title in [courseTermTitle] column.\n\nThe content of this column should match to the one in [termTitle] column. Otherwise, Class Buddy cannot understand which term the course belongs to",
			"Error found.\n\nplease check the error detail in [Error] button."
	};
		
	/**
	 * The position of each id here is its tab index. selectTab maps these ids back to 0, 1 and 2,
	 * and tabCount sizes tabViews.
	 */
	private static final int tabIds[] = new int[]{
			R.id.tv_tab0, R.id.tv_tab1, R.id.tv_tab2
	};
	private static final int tabCount = tabIds.length;
	
	
	private ListView listView;
	private TextView noDataView;
	private TextView[] tabViews = new TextView[tabCount];
	private Button importButton;
	private Button helpButton;
	private Button errorButton;
	private TextView termDetailView;
	private TextView errorDetailView;

	
	/**
	 * 0 is terms, 1 courses, 2 events. It chooses the list that the adapter, the empty view and
	 * detail dialog 0 read.
	 */
	int selectedTab;
	/**
	 * Index into the list of the selected tab, read by dialog 0. It must be inside that list's
	 * range when the dialog is prepared.
	 */
	int selectedRow;
	
	/**
	 * These counters are reset and recomputed on each updateSummary call. noDataCount is only ever
	 * 0 or 1.
	 */
	private int itemCount = 0;
	private int errorCount = 0;
	private int noDataCount = 0;
	private int termErrorCount = 0;
	private int courseErrorCount = 0;
	private int eventErrorCount = 0;
	/**
	 * Built by updateSummary and shown by dialog 1 when resultKind is 1.
	 */
	private String errorSummaryHtml = "";
	private boolean importDone = false;
	/**
	 * Chooses dialog 1's content: 1 shows the error summary, 2 shows the import result, and any
	 * other value leaves the text unchanged.
	 */
	int resultKind = 0;
	

	String filePath;
	
	private DBAdapter dbHelper;
	
	private SharedPreferences prefs;
    
    private int dateFormat, timeFormat;
    
    
    CsvImporter importer;
    WidgetUpdater widgetUpdater;

	/**
	 * Created with the activity instance, so it exists before onCreate starts the import thread.
	 */
	final Handler handler = new ImportFile2Handler(this);
    ProgressDialog loadingDialog;
    /**
     * onPause reads this to decide whether to close the database. A null value counts as not
     * running.
     */
    Thread importThread;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        //***** import parameter *****
        final Bundle extras = getIntent().getExtras();
        // Without extras, filePath stays null.
        if (extras != null) {
        	filePath = extras.getString("mSelectedAbsolutePath");
        }
		if(MyApp.debug) Log.e("ListImportFile2", "File:" + filePath);

        //***** external data *****
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        //***** internal data and states *****
		dbHelper = new DBAdapter(this);
		// The importer's terms, courses and events lists are read right after this by
		// refreshAdapter and updateEmptyView, before the thread has loaded anything.
		importer = new CsvImporter(this, dbHelper);
        widgetUpdater = new WidgetUpdater(this);
		
		//***** user interface *****
		setupViews();
		// Each tab view gets its own listener instance bound to this activity.
		for(int i=0; i<tabCount; i++) tabViews[i].setOnClickListener(new ImportButtonClickListener(this));
        importButton.setOnClickListener(new ImportDialogClickListener(this));
        helpButton.setOnClickListener(new ImportTypeHelpClickListener(this));
        errorButton.setOnClickListener(new ImportConfirmClickListener(this));
        listView.setOnItemClickListener(new ImportItemClickListener(this));
        
        // The defaults 7 and 0 apply when these preferences were never saved.
        dateFormat = prefs.getInt("format_date1", 7);
        timeFormat = prefs.getInt("format_time1", 0);

        //***** start background task *****
        loadingDialog = ProgressDialog.show(this, null, getString(R.string.listimport_main_loading), true, true);
    	new ImportFileThread(this).start();
    	
    	//***** show data as soon as possible *****
    	refreshAdapter();
    	updateTabStyles();
	    updateEmptyView();
	}
		
    @Override
    protected void onResume(){
    	// Opened before super.onResume, and paired with the conditional close in onPause.
    	dbHelper.open();
        super.onResume();
    }
    
    @Override
    protected void onPause(){
    	// An import still running writes through dbHelper, so the database then stays open.
    	if (importThread == null || !importThread.isAlive()) dbHelper.close();
    	super.onPause();
    }
    
    @Override
    protected void onDestroy(){
    	// Dismissing here keeps the progress window from outliving the activity if the activity
    	// ends during loading.
    	if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    	super.onDestroy();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState){
    	super.onSaveInstanceState(outState);
    }
    
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig){
    	super.onConfigurationChanged(newConfig);
    }

    /**
     * A new adapter is built on each call from selectedTab and all three lists. Callers run this
     * after the tab changes or after the lists change.
     */
    public final void refreshAdapter(){
		final ImportListAdapter adapter = new ImportListAdapter(this, selectedTab, importer.terms, importer.courses, importer.events);
		listView.setAdapter(adapter);
	}

    @Override
    protected Dialog onCreateDialog(int id){
    	Dialog diag = null;
    	switch(id){
	    	case 0:{
		        final LayoutInflater inflater = LayoutInflater.from(this);
		        final View textEntryView = inflater.inflate(R.layout.diag_scrollable_textview, null);
		        termDetailView = (TextView)textEntryView.findViewById(R.id.dia_tv_01);

		        // The title set here is replaced in onPrepareDialog according to the selected tab.
		        diag = new AlertDialog.Builder(this)
		        .setTitle("??")
		        .setView(textEntryView)
		        .setPositiveButton(R.string.share_import, new ImportConfirmDialogClickListener(this))
		        .setNegativeButton(R.string.share_close, null)
		        .create();
			}break;

	    	case 1:{
		        final LayoutInflater inflater = LayoutInflater.from(this);
		        final View textEntryView = inflater.inflate(R.layout.diag_scrollable_textview, null);
		        errorDetailView = (TextView)textEntryView.findViewById(R.id.dia_tv_01);

		        diag = new AlertDialog.Builder(this)
		        .setTitle("??")
		        .setView(textEntryView)
		        .setNegativeButton(R.string.share_close, null)
		        .create();
			}break;

	    	case 2:
	         diag = new AlertDialog.Builder(this)
	         .setIcon(android.R.drawable.ic_dialog_info)
	         .setTitle(R.string.share_import_all)
	         .setMessage("All the items will be imported.")
	         .setPositiveButton(R.string.share_ok, 
	                 new ImportStartClickListener(this))
	         .setNegativeButton(R.string.share_cancel, null)
	         .create();
	         break;
    	}
    	return diag;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog){
    	switch(id){
	    	case 0:{
		        final TextView view = termDetailView;
		        
		        if(MyApp.debug) Log.e("ListImportFile2", "Getting detail for " + selectedTab);
				final StringBuilder stb = new StringBuilder();
				switch(selectedTab){
				case 0:{
					final TermRecord r = importer.terms.get(selectedRow);
					
					stb.append("<h3>").append("New/Update/Error").append("</h3>");
					// The status is checked in order: a nonzero errorCode means Error, then an id
					// above 0 means Update, otherwise New. For example, errorCode 0 with id 5
					// gives Update.
					if(r.errorCode != 0){
						stb.append("<p><font color='#FF4040'>").append("Error!").append("<br><br>").append(r.errorCodeHtml).append("</font></p>");
					}else if(r.id > 0){
						stb.append("<p><font color='white'>").append("Update!").append("<br><br>").append("Term found. existing term will be updated.").append("</font></p>");
					}else{
						stb.append("<p><font color='white'>").append("New!").append("<br><br>").append("New term will be created for this row.").append("</font></p>");
					}
				
					stb.append("<h3>").append("Required columns").append("</h3>");
					stb.append("termTitle: <font color='white'>").append(r.title).append("</font>");
					
					stb.append("<h3>").append("Optional columns").append("</h3>");
					stb.append("termStartdate: <font color='white'>").append(r.startDateText).append("</font><br>");
					stb.append("termEnddate: <font color='white'>").append(r.endDateText).append("</font><br>");
					stb.append("termNote: <font color='white'>").append(r.note).append("</font><br>");
				}break;
				case 1:{
					final CourseRecord r = importer.courses.get(selectedRow);
					
					stb.append("<h3>").append("New/Update/Error").append("</h3>");
					if(r.errorCode != 0){
						stb.append("<p><font color='#FF4040'>").append("Error!").append("<br><br>").append(r.errorCodeHtml).append("</font></p>");
					}else if(r.termId > 0 && r.courseId > 0){
						stb.append("<p><font color='white'>").append("Update!").append("<br><br>").append("Course found. existing course will be updated.").append("</font></p>");
					}else{
						stb.append("<p><font color='white'>").append("New!").append("<br><br>").append("New course will be created with this row.").append("</font></p>");
					}

					stb.append("<h3>").append("Required columns").append("</h3>");
					stb.append("courseTermTitle: <font color='white'>").append(r.termTitle).append("</font><br>");
					stb.append("courseTitle: <font color='white'>").append(r.courseTitle).append("</font><br>");				
					
					stb.append("<h3>").append("Optional columns").append("</h3>");
					stb.append("courseLocation: <font color='white'>").append(r.location).append("</font><br>");
					stb.append("courseInstructor: <font color='white'>").append(r.instructor).append("</font><br>");
					stb.append("courseEmail: <font color='white'>").append(r.email).append("</font><br>");
					stb.append("courseWeb: <font color='white'>").append(r.web).append("</font><br>");
					stb.append("coursePhone: <font color='white'>").append(r.phone).append("</font><br>");
					stb.append("courseOffice: <font color='white'>").append(r.office).append("</font><br>");
					stb.append("courseCredit: <font color='white'>").append(r.credit).append("</font><br>");
					stb.append("courseGrade: <font color='white'>").append(r.grade).append("</font><br>");
					stb.append("courseNote: <font color='white'>").append(r.note).append("</font><br>");
				}break;
				case 2:{
					final EventRecord r = importer.events.get(selectedRow);
					
					stb.append("<h3>").append("New/Update/Error").append("</h3>");
					if(r.errorCode != 0){
						stb.append("<p><font color='#FF4040'>").append("Error!").append("<br><br>").append(r.errorCodeHtml).append("</font></p>");
					}else if(r.termId > 0 && r.courseId > 0 && r.existingId > 0){
						stb.append("<p><font color='white'>").append("Update!").append("<br><br>").append("Event found. existing item will be updated.").append("</font></p>");
					}else{
						stb.append("<p><font color='white'>").append("New!").append("<br><br>").append("New event will be created with provided info.").append("</font></p>");
					}
					
					stb.append("<h3>").append("Required columns").append("</h3>");
					stb.append("eventTermTitle: <font color='white'>").append(r.eventTermTitle).append("</font><br>");
					stb.append("eventCourseTitle: <font color='white'>").append(r.eventCourseTitle).append("</font><br>");
					stb.append("eventType: <font color='white'>").append(r.eventType).append("</font><br>");
					stb.append("eventDate: <font color='white'>").append(r.eventDate).append("</font><br>");
					stb.append("eventStarttime: <font color='white'>").append(r.eventStartTime).append("</font><br>");
				
					stb.append("<h3>").append("Optional columns").append("</h3>");
					stb.append("eventEndtime: <font color='white'>").append(r.eventEndTime).append("</font><br>");
					stb.append("eventLocation: <font color='white'>").append(r.location).append("</font><br>");
					stb.append("eventNote: <font color='white'>").append(r.note).append("</font><br>");
				}break;
				default:
					break;
				}
				if(MyApp.debug) Log.e("ListImportFile2", "Getting detail for " + stb.toString());
		        // The record fields are placed into the HTML as they are, and Html.fromHtml
		        // renders the tags into styled text.
		        view.setText(Html.fromHtml(stb.toString()));
		        
		        // A tab value outside 0 to 2 leaves the dialog title unchanged.
		        switch(selectedTab){
	        	case 0:
	        		dialog.setTitle("Term detail");
	        		break;
	        	case 1:
	        		dialog.setTitle("Course detail");
	        		break;
	        	case 2:
	        		dialog.setTitle("Event detail");
	        		break;
				}
			}break;

	    	case 1:{
		        switch(resultKind){
		        	case 1:{
				        errorDetailView.setText(Html.fromHtml(errorSummaryHtml));
				        
				        dialog.setTitle("Error detail");
			        }break;
		        	case 2:{
				        final TextView view = errorDetailView;
						final StringBuilder stb = new StringBuilder();
						// The created and updated counts below are listed whether or not the
						// importer reports an error.
						if(importer.errorCode != 0){
							stb.append("<h3><font color='white'>Error found during import</font></h3>");
							stb.append("Error code: " + importer.errorCode + "<br>" + importer.errorMessage + "<br>");
						}else{
							stb.append("<h3><font color='white'>Import completed</font></h3>");
						}
						stb.append("<h3><font color='white'>Items imported</font></h3>");
						stb.append("<b><font color='white'>").append("Term").append("</font></b><br>");
						stb.append("created: " + importer.termsCreated + "<br>");
						stb.append("updated: " + importer.termsUpdated + "<br><br>");
						
						stb.append("<b><font color='white'>").append("Course").append("</font></b><br>");
						stb.append("created: " + importer.coursesCreated + "<br>");
						stb.append("updated: " + importer.coursesUpdated + "<br><br>");
						
						stb.append("<b><font color='white'>").append("Event").append("</font></b><br>");
						stb.append("created: " + importer.eventsCreated + "<br>");
						stb.append("updated: " + importer.eventsUpdated + "<br><br>");
						
				        view.setText(Html.fromHtml(stb.toString()));
				        dialog.setTitle("Import result");
		        	}break;
				}
			}break;
		}
	}

	/**
	 * Call this after the importer's lists are filled. It changes views, so it must run on the
	 * thread that owns them. It only sets selectedTab; the list, tab styles and empty view change
	 * only when refreshAdapter, updateTabStyles and updateEmptyView run.
	 */
	public final void updateSummary(){
		final int[] indicator = new int[]{importer.terms.size(), importer.courses.size(), importer.events.size()};
		{
			itemCount = 0;
			noDataCount = 0;
			termErrorCount = 0;
			courseErrorCount = 0;
			eventErrorCount = 0;
			
			indicator[0] = importer.terms.size();
			indicator[1] = importer.courses.size();
			indicator[2] = importer.events.size();
			itemCount = indicator[0] + indicator[1] + indicator[2];
			
			// An empty file counts as one error, so errorCount is at least 1 and Import stays
			// disabled.
			if(itemCount == 0) noDataCount++;

			final StringBuilder termErrorStb = new StringBuilder();
			final StringBuilder courseErrorStb = new StringBuilder();
			final StringBuilder eventErrorStb = new StringBuilder();
			
			// Only records with a nonzero errorCode contribute, and each adds its own errorCount,
			// which can exceed 1. For example, term rows with errorCount 2 and 1 give
			// termErrorCount 3.
			for(int i=0; i<indicator[0]; i++){
				if(importer.terms.get(i).errorCode != 0){
					termErrorStb.append(importer.terms.get(i).errorCodeHtml);
					termErrorCount += importer.terms.get(i).errorCount;
				}
			}
			for(int i=0; i<indicator[1]; i++){
				if(importer.courses.get(i).errorCode != 0){
					courseErrorStb.append(importer.courses.get(i).errorCodeHtml);
					courseErrorCount += importer.courses.get(i).errorCount;
				}
			}
			for(int i=0; i<indicator[2]; i++){
				if(importer.events.get(i).errorCode != 0){
					eventErrorStb.append(importer.events.get(i).errorCodeHtml);
					eventErrorCount += importer.events.get(i).errorCount;
				}
			}
			
			// For an empty file: 1 + 0 + 0 + 0 = 1. For 2 term errors and 1 event error: 0 + 2 + 0
			// + 1 = 3.
			errorCount = noDataCount + termErrorCount + courseErrorCount + eventErrorCount;
			
			final StringBuilder stb = new StringBuilder();

			stb.append("<h3><font color='white'>").append("File content").append("</font></h3>");
			stb.append("Number of terms: " + indicator[0] + "<br>");
			stb.append("Number of courses: " + indicator[1] + "<br>");
			stb.append("Number of events: " + indicator[2] + "<br>");
			stb.append("<h3><font color='white'>").append("New/Update/Error").append("</font></h3>");
			// The new, update and error counts per kind are taken from the importer, not
			// recomputed from the records here.
			stb.append("Term (new): " + importer.newTermCount + "<br>");
			stb.append("Term (update): " + importer.existingTermCount + "<br>");
			stb.append("Term (error): " + importer.errorTermCount + "<br>");
			stb.append("<br>");
			stb.append("Course (new): " + importer.newCourseCount + "<br>");
			stb.append("Course (update): " + importer.existingCourseCount + "<br>");
			stb.append("Course (error): " + importer.errorCourseCount + "<br>");
			stb.append("<br>");
			stb.append("Event (new): " + importer.newEventCount + "<br>");
			stb.append("Event (update): " + importer.existingEventCount + "<br>");
			stb.append("Event (error): " + importer.errorEventCount + "<br>");
			stb.append("<h3><font color='white'>").append("Error summary").append("</font></h3>");
			if(errorCount == 0){
				stb.append("No error found. Excellent!<br>");
			}else{
				stb.append("Total number of errors: " + errorCount + "<br>");
	
				if(noDataCount > 0){
					stb.append("<h3><font color='white'>").append("No data found").append("</font></h3>");
					stb.append("Please make sure the 1st row has column titles.");
				}
				if(termErrorCount > 0){
					stb.append("<h3><font color='white'>").append("Errors in Term records ("+termErrorCount+")").append("</font></h3>");
					stb.append("<br>").append(termErrorStb.toString());
				}
				if(courseErrorCount > 0){
					stb.append("<h3><font color='white'>").append("Errors in Course records ("+courseErrorCount+")").append("</font></h3>");
					stb.append("<br>").append(courseErrorStb.toString());
				}
				if(eventErrorCount > 0){
					stb.append("<h3><font color='white'>").append("Errors in Event records ("+eventErrorCount+")").append("</font></h3>");
					stb.append("<br>").append(eventErrorStb.toString());
				}
			}
			errorSummaryHtml = stb.toString();
			
			errorButton.setText("Error" + " (" + errorCount + ")");
			tabViews[0].setText("term (" + indicator[0] + ")");
			tabViews[1].setText("course (" + indicator[1] + ")");
			tabViews[2].setText("event (" + indicator[2] + ")");

			// The error count alone gates the Import button: any counted error disables it.
			if(errorCount == 0){
				errorButton.setTextColor(0xFF121212);
				importButton.setEnabled(true);
			}
			else{
				errorButton.setTextColor(0xFFFF0000);
				importButton.setEnabled(false);
			}
	
			// Picks the first tab that has records. For example, 0 terms and 4 courses gives tab
			// 1, and all empty falls back to tab 0.
			if(indicator[0] > 0)
	    		selectedTab = 0;
	    	else if(indicator[1] > 0)
	    		selectedTab = 1;
	    	else if(indicator[2] > 0)
	    		selectedTab = 2;
	    	else{
	    		selectedTab = 0;
	    	}
		}
	}

	/**
	 * A view id that is not listed maps to tab 0. Views are rebuilt only when the tab actually
	 * changes.
	 */
	public final void selectTab(final int viewId){
    	int tab = 0;
		switch(viewId){
			case R.id.tv_tab0:{
				tab = 0;
			}break;
			case R.id.tv_tab1:{
				tab = 1;
			}break;
			case R.id.tv_tab2:{
				tab = 2;
			}break;
		}
		
		if(tab != selectedTab){
			selectedTab = tab;
    		refreshAdapter();
			updateTabStyles();
	        updateEmptyView();
		}
    }
	
    public final void updateEmptyView(){
    	// This local count shadows the itemCount field and counts only the selected tab's list.
    	int itemCount = 0;
		switch(selectedTab){
			case 0:	itemCount = importer.terms.size(); break;
			case 1:	itemCount = importer.courses.size(); break;
			case 2:	itemCount = importer.events.size(); 	break;
		}
		if(itemCount == 0){
        	noDataView.setText(noDataMessages[selectedTab]);
        	noDataView.setVisibility(View.VISIBLE);
	    }else{
	    	noDataView.setVisibility(View.GONE);
	    }
    }
    
    /**
     * The selected tab gets the bt_stroke3 background with dark text, and every other tab gets
     * bt_stroke1 with grey text.
     */
    public final void updateTabStyles(){
		for(int i=0; i<tabCount; i++){
			if(i == selectedTab){
				tabViews[i].setBackgroundResource(R.drawable.bt_stroke3);
				tabViews[i].setTextColor(0xFF121212);
			}else{
				tabViews[i].setBackgroundResource(R.drawable.bt_stroke1);
				tabViews[i].setTextColor(0xFF444444);
			}
		}
    }

    /**
     * Must run before any code that touches the view fields. The header text depends on whether
     * filePath equals SpreadsheetImporter.importFilePath.
     */
    private void setupViews(){
        setContentView(R.layout.list_import_main2);

        //***** layout *****
        final ImageView buttonImageView = (ImageView) findViewById(R.id.inc001_iv_01);
        final TextView headerTextView = (TextView) findViewById(R.id.inc001_tv_01);
        headerTextView.setText(filePath.equals(SpreadsheetImporter.importFilePath) ? "Import from Google Docs" : "Import from SD card (CSV file)");
        buttonImageView.setImageResource(R.drawable.ic_menu_upload);
        for(int i=0; i<tabCount; i++) tabViews[i] = (TextView)findViewById(tabIds[i]);
        noDataView = (TextView) findViewById(R.id.tv_nodata);
        listView = (ListView) findViewById(R.id.lv_01);
        importButton = (Button) findViewById(R.id.inc202_bt_01);
        helpButton = (Button) findViewById(R.id.inc202_bt_02);
        errorButton = (Button) findViewById(R.id.inc202_bt_03);
        
		// Placeholder counts that updateSummary replaces with the real record counts.
		tabViews[0].setText("term(0)");
		tabViews[1].setText("course(0)");
		tabViews[2].setText("event(0)");
        
        importButton.setText("Import");
        helpButton.setText("Help");
        errorButton.setText("Error" + "(0)");
        
        listView.setFastScrollEnabled(true);
    }
    
}
