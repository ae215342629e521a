// Stand-in for Crashlytics' header map that marks a report's session as invalid.
package com.crashlytics.android.reports;

import java.util.Collections;
import java.util.Map;

final class ReportDefaults
{
	static final Map<String, String> defaultMetadata = Collections.singletonMap("X-CRASHLYTICS-INVALID-SESSION", "1");
}
