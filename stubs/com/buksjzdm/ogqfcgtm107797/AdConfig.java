// Stand-in for the ad SDK, which can't be had here: it keeps only the EULA listener.
package com.buksjzdm.ogqfcgtm107797;

public class AdConfig {
	static EulaListener eulaListener;

	public static void setAppId(long appId) {
	}

	public static void setApiKey(String apiKey) {
	}

	public static void setEulaListener(EulaListener listener) {
		eulaListener = listener;
	}
}
