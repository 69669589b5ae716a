/*
 * Lazily created process-wide holder that parks one pending ad callback and one position/interface
 * pair until something takes them. Each take returns the stored value and clears it, so a value is
 * handed out at most once, and a later set replaces any value not yet taken.
 */
package unnamed;

import android.util.Pair;

import com.obraren.sceneadsdk.base.common.BaseWebInterface;

public class PendingHolder {
    private static volatile PendingHolder instance;
    private PendingAdCallback callback;
    private Pair<String, Class<? extends BaseWebInterface>> pendingPair;

    public static PendingHolder getInstance() {
        // Double-checked locking; the volatile field lets the unlocked read see a fully built
        // instance.
        if (instance == null) {
            synchronized (PendingHolder.class) {
                if (instance == null) {
                    instance = new PendingHolder();
                }
            }
        }
        return instance;
    }

    public Pair<String, Class<? extends BaseWebInterface>> takePendingPair() {
        Pair<String, Class<? extends BaseWebInterface>> temp = pendingPair;
        pendingPair = null;
        return temp;
    }

    public PendingAdCallback takeCallback() {
        PendingAdCallback temp = callback;
        callback = null;
        return temp;
    }

    public void setCallback(PendingAdCallback callback) {
        this.callback = callback;
    }

    public void setPendingPair(String posId, Class<? extends BaseWebInterface> clazz) {
        pendingPair = new Pair<>(posId, clazz);
    }
}
