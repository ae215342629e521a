package com.jalrovio.diwali.permission;

/**
 * Codes of the runtime permissions the app asks for.
 * <p>
 * A permission is requested with its code - 1 as the request code, so that
 * values()[requestCode] gives the code back in the permission result.
 */
public final class PermissionCodes
{
	public static final int LOCATION = 0x1;

	private static final int[] CODES = { LOCATION };

	/**
	 * Gets a copy of all permission codes
	 */
	public static int[] values()
	{
		return CODES.clone();
	}

	protected PermissionCodes() {} // Cannot be initialized
}
