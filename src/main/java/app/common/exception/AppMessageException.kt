/*
 * Unchecked exception that carries only a message, handed unchanged to RuntimeException.
 */
package app.common.exception

class AppMessageException(message: String) : RuntimeException(message)
