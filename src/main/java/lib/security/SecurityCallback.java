package lib.security;

/**
 * Hears what the environment check found, so it can be reported.
 */
public interface SecurityCallback {
    /** report lists what was found, one finding a line. */
    void onDeviceCheck(String report);
}
