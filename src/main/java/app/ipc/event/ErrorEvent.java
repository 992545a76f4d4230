/*
 * Carries a numeric code and a message to display, both public and mutable.
 */
package app.ipc.event;

public class ErrorEvent {
    public int code;
    public String displayMessage;

    public ErrorEvent(int code, String displayMessage) {
        this.code = code;
        this.displayMessage = displayMessage;
    }
}
