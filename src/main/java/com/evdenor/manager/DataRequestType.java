/*
 * Lists the kinds of request a provider's getData can receive.
 */
package com.evdenor.manager;

enum DataRequestType {

    REGISTER,
    UNREGISTER,
    ENGAGEMENT,
    EVENT,
    UNKNOWN,
    CONVERSION,
    CRASH_REPORT,
    PUSH_CONVERSION

}
