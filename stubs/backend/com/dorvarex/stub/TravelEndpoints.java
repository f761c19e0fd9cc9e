/* Endpoints of the backend stand-in (see BackendServer) for the travel screens. */
package com.dorvarex.stub;

class TravelEndpoints {
    static void register(final BackendServer s) {
    }
}
