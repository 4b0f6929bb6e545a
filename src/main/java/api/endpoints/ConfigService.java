package api.endpoints;

/**
 * The anonymous service that sign-in and sign-out run through (see ApiServiceFactory
 * createAnonymousService); SessionManager declares the calls it makes on it.
 */
public interface ConfigService {
}
