/*
 * Holds no fields or methods; an instance carries meaning only by its type.
 */
package app.ui.main.event;

public class PermissionRefreshEvent {
}
