package api.endpoints;

/**
 * The unauthenticated scan service built by ApiServiceFactory createUnauthenticatedService; no
 * caller makes a call on it yet.
 */
public interface ScanViewModel {
}
