/*
 * Contract with two checks: whether a named line entry is valid, and whether an error may be
 * reported for the given page metadata.
 */
package com.microsoft.clarity.upload;

import com.microsoft.clarity.models.PageMetadata;
import com.microsoft.clarity.models.telemetry.ErrorDetails;

public interface ErrorValidator {
    boolean isValidEntry(String name, String line);
    boolean isErrorReportable(ErrorDetails error, PageMetadata metadata);
}
