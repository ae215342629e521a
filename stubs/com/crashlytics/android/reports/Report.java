// Stand-in for Crashlytics' Report interface, which CrashReportFiles implements.
package com.crashlytics.android.reports;

import java.io.File;
import java.util.Map;

public interface Report
{
	String getFileName();

	String getIdentifier();

	File getFile();

	File[] getFiles();

	Map<String, String> getMetadata();

	void removeInvalidFiles();

	int getType();

	final class ReportType
	{
		/** the report's type */
		public static final int value = 1;
	}
}
