/*
 * Has no fields or methods, so an instance carries only its type.
 */
package app.base.core.event.user.info;

public class UserInfoUpdatedEvent {
}
