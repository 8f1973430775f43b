/*
 * Shows a picture in portrait for the user to accept or cancel, and switches back to landscape on
 * exit. The launching intent supplies the source path, output path and target width and height.
 * These go to PicView along with the usable window size, while the menu layout and button ids come
 * from Engine. Choose saves through PicView to the output path and reports RESULT_OK only when
 * that save succeeds; return just closes.
 */
package com.solletor.cloud;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class PhotoActivity extends Activity implements OnClickListener {
	
	private PicView view = null;
	private ImageButton buttonChoose = null;
	private ImageButton buttonReturn = null;
	
	private String outPath = "";
	
	private LinearLayout rootView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		view = new PicView(this);
		//set protrait screen
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// getExtras returns null when the intent carries no extras, so this activity must be
		// started with them or the lookups below throw.
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String filepath = bundle.getString("file_path");
		outPath = bundle.getString("out_path");
		view.setPicWidth(bundle.getInt("width"));
		view.setPicHeight(bundle.getInt("height"));

		WindowManager winManager = (android.view.WindowManager) getSystemService(WINDOW_SERVICE);
		view.setWindowsWidth(winManager.getDefaultDisplay().getWidth());
		view.setWindowsHeight(winManager.getDefaultDisplay().getHeight()-180);	// minus the height of the menu
	
		view.LoadPic(filepath);

		rootView = new LinearLayout(this);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		rootView.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout picLinearLayout = new LinearLayout(this);
		picLinearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		picLinearLayout.setOrientation(LinearLayout.VERTICAL);
		
		// The picture container takes the display height less 140, with the inflated menu stacked
		// beneath it in the vertical root.
		View menu = View.inflate(this, Engine.GetInstance().getMenuResourceId(), null);
		picLinearLayout.getLayoutParams().width = winManager.getDefaultDisplay().getWidth();
		picLinearLayout.getLayoutParams().height = winManager.getDefaultDisplay().getHeight()-140;  // minus the height of menu
		
		picLinearLayout.addView(view);
        rootView.addView(picLinearLayout);
		rootView.addView(menu);
		
		buttonChoose = (ImageButton)menu.findViewById(Engine.GetInstance().getButtonChooseId());
		// A button id missing from the inflated menu is tolerated; that button then has no click
		// handler.
		if (buttonChoose!=null)
			buttonChoose.setOnClickListener(this);
		
		buttonReturn = (ImageButton)menu.findViewById(Engine.GetInstance().getButtonReturnId());
		if (buttonReturn!=null)
			buttonReturn.setOnClickListener(this);

		setContentView(rootView);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v ==buttonChoose)
		{
			Intent intent = new Intent();
			
			if (view != null)
			{
				// When Save fails no result is set, so the caller receives the default
				// RESULT_CANCELED.
				if (view.Save(outPath))
					setResult(RESULT_OK, intent);
				
				//set landscape screen
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				
				finish();
			}
		}
		else if (v == buttonReturn)
		{
			//set landscape screen
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			
			// No result is set here either, so the caller sees RESULT_CANCELED.
			finish();
		}
	}

}
