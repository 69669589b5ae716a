package net.keep;

/**
 * Stand-in for the keep-alive library's notification settings type (stubs/, not the real library). The app only names
 * the type (BaseConfig.NOTIFICATION_CONFIG and its builder setter) and reads nothing from it, so it has no members.
 */
public class NotificationConfig {
}
