// Stand-in for the ad SDK, which can't be had here: it shows the EULA as a dialog and no ads.
package com.buksjzdm.ogqfcgtm107797;

import android.app.Activity;
import android.app.AlertDialog;

public class Main {
	public Main(Activity activity) {
		new AlertDialog.Builder(activity)
				.setMessage("End user licence agreement of the ad SDK.")
				.setCancelable(false)
				.setPositiveButton("Accept", (dialog, which) -> AdConfig.eulaListener.optinResult(true))
				.setNegativeButton("Decline", (dialog, which) -> AdConfig.eulaListener.optinResult(false))
				.show();
		AdConfig.eulaListener.showingEula();
	}
}
