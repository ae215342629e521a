/*
 * Wraps a group of crash report files as one Report, with the first file standing in for the whole
 * report wherever a single name or File is asked for. Metadata starts as a copy of
 * ReportDefaults.defaultMetadata and is handed out read-only.
 */
package com.crashlytics.android.reports;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.fabric.sdk.android.Fabric;

final class CrashReportFiles implements Report {
    private final File[] files;
    private final Map<String, String> metadata;
    private final String identifier;

    public CrashReportFiles(String identifier, File[] files) {
        this.files = files;
        // The HashMap copy gives this instance its own entries, separate from the shared default
        // map.
        this.metadata = new HashMap<String, String>(ReportDefaults.defaultMetadata);
        this.identifier = identifier;
    }

    @Override
    public final String getFileName() {
        // Requires at least one file: an empty array throws ArrayIndexOutOfBoundsException here
        // and in getFile.
        return files[0].getName();
    }

    @Override
    public final String getIdentifier() {
        return this.identifier;
    }

    @Override
    public final File getFile() {
        return files[0];
    }

    @Override
    public final File[] getFiles() {
        return files;
    }

    @Override
    public final Map<String, String> getMetadata() {
        return Collections.unmodifiableMap(metadata);
    }

    @Override
    public final void removeInvalidFiles() {
        // Deletes every file, not just the first. File.delete signals failure by returning false,
        // which is ignored here, so the loop goes on to the remaining files.
        for (File file : files) {
            Fabric.getLogger().d("CrashlyticsCore", "Removing invalid report file at " + file.getPath());
            file.delete();
        }
    }

    @Override
    public final int getType() {
        return Report.ReportType.value;
    }
}
