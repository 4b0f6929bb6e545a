package com.melraren.stubs;

/** The backend stand-in's routes of one area. */
interface Routes {
    /** The answer to the request, or null when the request is not one of this area's. */
    Answer route(Request request);
}
