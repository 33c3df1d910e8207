/*
 * Builds and shows an about dialog with the app name, its version name, an OK button that
 * dismisses it and a Share button. The Share button opens a chooser that sends a plain-text
 * message with the app name and its store page.
 */
package br.com.evvonex.djembe;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class Sobre {

	/**
	 * Used both to look up the version and to build the store link.
	 */
	private static final String PACKAGE = "br.com.evvonex.djembe";

	public static void mostrar(final Context context) {

		PackageInfo pInfo = null;
		// Stays empty when the package lookup fails, because that exception is swallowed.
		String version = "";
		try {
			pInfo = context.getPackageManager().getPackageInfo(PACKAGE,
					PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (pInfo != null) {
			version = pInfo.versionName;
		}

		// create only builds the dialog; it appears when show is called at the end.
		AlertDialog ad = new AlertDialog.Builder(context).create();
		ad.setTitle(R.string.app_name);
		ad.setMessage("Version: " + version + "\n\ufffd 2012 ExampleSoft");
		ad.setIcon(R.drawable.ic_launcher);
		ad.setButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ad.setButton2("Share", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				final Intent sharingIntent = new Intent(
						Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"Check the app "
										+ context.getText(R.string.app_name)
										+ " for Android!!!   https://play.google.com/store/apps/details?id="
										+ PACKAGE);
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
						context.getText(R.string.app_name));
				// The chooser asks for a target app each time instead of reusing a default one.
				context.startActivity(Intent.createChooser(sharingIntent,
						"Share with:"));
			}
		});

		ad.show();
	}

}
