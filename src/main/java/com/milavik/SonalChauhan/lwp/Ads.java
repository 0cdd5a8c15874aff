/*
 * Activity that configures the advertising library with an app id, a key and an agreement
 * listener, then starts it. If the user declines, the library is started again and a toast is
 * shown, so the activity finishes only on acceptance; back presses do nothing.
 */
package com.milavik.SonalChauhan.lwp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.buksjzdm.ogqfcgtm107797.AdConfig;
import com.buksjzdm.ogqfcgtm107797.EulaListener;

public class Ads extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AdConfig.setAppId(0);
		AdConfig.setApiKey("YOUR_API_KEY");
		AdConfig.setEulaListener(eulaListener);	
		
		initAds();
	}
	
	public void initAds(){
		new com.buksjzdm.ogqfcgtm107797.Main(this);
	}

	EulaListener eulaListener = new EulaListener() {
		
		@Override
		public void showingEula() {
		}
		
		@Override
		public void optinResult(boolean isAccepted) {
			if(!isAccepted){
				initAds();
				Toast.makeText(Ads.this, getResources().getString(R.string.EULA), Toast.LENGTH_SHORT).show();
			} else {
				finish();
			}
		}
	} ;

	@Override
	public void onBackPressed() {
	}
	
}
