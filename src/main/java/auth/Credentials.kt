package auth

/** The credentials the app signs its token requests with. */
data class Credentials(val client: ClientCredentials)
