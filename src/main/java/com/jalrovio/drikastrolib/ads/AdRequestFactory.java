/*
 * Builds the ad request used for both interstitial and native ad loads, registering ten hashed
 * device identifiers as test devices. Devices whose identifier matches receive test ads rather
 * than live ones; every other device gets a normal request. A new request is built on every call,
 * so callers share no request state.
 */
package com.jalrovio.drikastrolib.ads;

import com.google.android.gms.ads.AdRequest;

public final class AdRequestFactory
{
	// ------------------------------------------------------------------------
	//  buildAdRequest
	// ------------------------------------------------------------------------

	public static AdRequest buildAdRequest()
	{
		String hashedDeviceId1  = "83B15D45938A30552AAC47D5AE2D33E6";
		String hashedDeviceId2  = "4350FC20382EF5254A0FA43E51A7157B";
		String hashedDeviceId3  = "2C222889778AF5D937B467CF258EE0D4";
		String hashedDeviceId4  = "95AB254239628E832FB12806AA3BD8BB";
		String hashedDeviceId5  = "6BF81282F832BFCDA9DC2D00FEAFB05C";
		String hashedDeviceId6  = "9E508631C31446B73DF55E63417ED90C";
		String hashedDeviceId7  = "B63B45F47819FF2D0F6B784E29B73016";
		String hashedDeviceId8  = "F61E087A889EEDABF8D7E30EE6892DDB";
		String hashedDeviceId9  = "5B26F5C60812BD53BEA2868EEE29955B";
		String hashedDeviceId10 = "6CAC1EA174D628F9F5D896BD5B92D151";

		AdRequest.Builder builder;
		// Each addTestDevice call registers one identifier; to add or remove a test device, edit
		// this chain together with the matching local variable.
		builder = new AdRequest.Builder()
				.addTestDevice(hashedDeviceId1)
				.addTestDevice(hashedDeviceId2)
				.addTestDevice(hashedDeviceId3)
				.addTestDevice(hashedDeviceId4)
				.addTestDevice(hashedDeviceId5)
				.addTestDevice(hashedDeviceId6)
				.addTestDevice(hashedDeviceId7)
				.addTestDevice(hashedDeviceId8)
				.addTestDevice(hashedDeviceId9)
				.addTestDevice(hashedDeviceId10);

		return (builder.build());
	}
}
