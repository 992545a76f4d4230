/*
 * Carries no data; its type alone is the message.
 */
package app.common.base.ui.mine.event;

public class UpdateInfoEvent {
}
