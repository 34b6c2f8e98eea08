/*
 * Builds a cancelable alert dialog whose title joins the about-button text with the app name and
 * whose message shows the job name and build number from BuildInfo. When the build file can't be
 * read (IOException) or its parameters are missing (CoreException), a resource error message is
 * shown instead. A single button closes the dialog.
 */
package com.selvimex.core.android.lookup.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.app.resources.DrawableIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.util.BuildInfo;
import com.selvimex.core.android.util.CoreException;

import java.io.IOException;

/**
 * Simple about dialog
 */
public class AboutDialog extends AlertDialog {

	/**
	 * AboutDialog constructor
	 * 
	 * @param context
	 */
	public AboutDialog( Context context ) {
		super( context );
		// Gives a title of the form "<about text> <app name>".
		setTitle( String.format(
				context.getString( ResourceIds.check_about_button_text ) + " %s",
				context.getString( ResourceIds.app_name ) ) );
		try {
			BuildInfo buildInfo = new BuildInfo( context );
			setMessage( buildInfo.getJobName() + ", build: " + buildInfo.getBuildNumber() );
		} catch ( IOException e ) {
			setMessage( context
					.getString( ResourceIds.build_file_not_found_error ) );
		} catch ( CoreException e ) {
			setMessage( context
					.getString( ResourceIds.build_parameters_not_found_error ) );
			e.printStackTrace();
		}
		setCancelable( true );
		setIcon( DrawableIds.ic_menu_help );
		setButton(
				context.getString( ResourceIds.caller_id_save_dialogue_noButton ),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick( DialogInterface dialog, int which ) {
						dismissDialog();
					}
				} );
	}

	/**
	 * Lets the button listener close this dialog.
	 */
	final void dismissDialog() {
		dismiss();
	}

}
