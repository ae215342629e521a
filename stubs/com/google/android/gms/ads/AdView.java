// Stand-in for Google Mobile Ads' AdView (banner): an empty view, banners show nothing here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView
	extends FrameLayout
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** loads an ad */
	public void a(AdRequest request)
	{
	}

	/** resume */
	public void a()
	{
	}

	/** pause */
	public void b()
	{
	}

	/** destroy */
	public void c()
	{
	}
}
