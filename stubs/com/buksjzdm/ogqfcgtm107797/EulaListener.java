// Stand-in for the ad SDK, which can't be had here.
package com.buksjzdm.ogqfcgtm107797;

public interface EulaListener {
	void showingEula();

	void optinResult(boolean isAccepted);
}
