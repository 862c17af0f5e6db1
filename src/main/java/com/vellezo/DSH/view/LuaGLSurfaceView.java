/*
 * Surface view for a Cocos2d-x game that asks the player to confirm before quitting on the Back
 * key, and finishes the Activity it was built with when they choose Yes; No just closes the
 * dialog.
 */
package com.vellezo.DSH.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {
	private Activity activity;
	public LuaGLSurfaceView(Activity activity) {
		super(activity);
		this.activity = activity;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 if(keyCode == KeyEvent.KEYCODE_BACK) { 
			 DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				};
			 new AlertDialog.Builder(activity).setTitle("quit")
							.setMessage("Do you quit the game?")
							.setPositiveButton("Yes", clickListener)
							.setNegativeButton("NO", null).show();
        }	 
		// Every key, Back included, still goes to the base class, so showing the dialog does not
		// consume the event.
		return super.onKeyDown(keyCode, event);
	}
}
