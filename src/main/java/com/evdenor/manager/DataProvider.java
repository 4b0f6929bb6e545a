/*
 * Declares the single lookup that returns an untyped map for one request type.
 */
package com.evdenor.manager;

import java.util.Map;

interface DataProvider {

    Map getData(DataRequestType requestType);

}
