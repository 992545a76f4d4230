package app.permission;

/**
 * The answer for one runtime permission: granted, or denied with or without the system's advice
 * to explain why it is needed (false once the user chose "don't ask again").
 */
public class Permission {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
