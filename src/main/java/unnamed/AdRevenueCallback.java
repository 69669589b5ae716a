package unnamed;

/**
 * Receives a changed ARPU value, to upload it.
 */
public interface AdRevenueCallback {

    void onArpuChanged(String newArpu);
}
