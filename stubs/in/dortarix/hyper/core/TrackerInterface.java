// Stand-in for the partner payment SDK's TrackerInterface (the SDK is not served): where bridges
// log lifecycle events and exceptions.
package in.dortarix.hyper.core;

public interface TrackerInterface {
    void trackLifecycle(String category, String subCategory, String level, String label, String value);

    void trackAndLogException(String tag, String category, String subCategory, String label, String description, Throwable throwable);
}
