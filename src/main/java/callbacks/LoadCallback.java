package callbacks;

/**
 * Runs once a product has loaded, or once its load was skipped.
 */
public interface LoadCallback {
    void invoke();
}
