package unnamed;

/**
 * A callback handed over between a web page and an ad through PendingHolder.
 */
public interface PendingAdCallback {
}
