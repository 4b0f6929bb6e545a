package auth

/** The app's OAuth client id and secret. */
data class ClientCredentials(val clientId: String?, val clientSecret: String?)
