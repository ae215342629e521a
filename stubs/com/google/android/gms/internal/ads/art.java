// Stand-in for Google Mobile Ads' internal mobile ads settings manager (obfuscated art): does nothing.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.b.b_2;

public class art
{
	/** initialize */
	public void a() throws RemoteException
	{
	}

	/** set the mediation adapter initializer */
	public void a(beu initializer) throws RemoteException
	{
	}

	/** open debug menu / app id with a completion callback */
	public void a(String applicationId, b_2 callback) throws RemoteException
	{
	}
}
