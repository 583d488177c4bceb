/*
 * Builds a permission-check screen from a layout inflated against the activity returned by
 * GardeniaHelper, and runs the supplied callback when its button is pressed. The host takes the
 * finished view from getView and attaches it itself.
 */
package com.garvetix.api.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.garvetix.R;
import com.garvetix.api.GardeniaHelper;

import java.util.concurrent.Callable;

public class PermissionListView {
	
	private View layout = null;
	private Button btn_Check = null;
	private Callable<Integer> finishCallbackFunc = null;
	
	/**
	 * Inflation runs inside the constructor, so GardeniaHelper.getActivity() must already return
	 * an activity when this object is created.
	 */
	public PermissionListView(Callable<Integer> finishCallbackFunc) {
		this.finishCallbackFunc = finishCallbackFunc;
		
		init();
	}
	
	private void init() {
		LayoutInflater layoutInflater = GardeniaHelper.getActivity().getLayoutInflater();
		// With a null root, the layout parameters declared on the XML root are not applied until
		// the view is added to a parent.
		layout = layoutInflater.inflate(R.layout.garvetix_permissionlistview, null);
		
		btn_Check = layout.findViewById(R.id.StartCheckPermission);
		btn_Check.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				clickCheckPermission();
			}
		});
	}
	
	/**
	 * A null callback makes the click do nothing. The callback's return value is ignored, and any
	 * exception it throws is printed and swallowed, so the button stays usable.
	 */
	private void clickCheckPermission() {
		if (finishCallbackFunc != null) {
			try {
				finishCallbackFunc.call();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public View getView() {
		return layout;
	}
}
