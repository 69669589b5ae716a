package unnamed;

/**
 * The owner of a reward dialog view, asked to close it.
 */
public interface RewardDialogListener {

    void requestClose();
}
