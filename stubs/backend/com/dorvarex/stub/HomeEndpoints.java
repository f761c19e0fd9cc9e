/* Endpoints of the backend stand-in (see BackendServer) for the home screens. */
package com.dorvarex.stub;

class HomeEndpoints {
    static void register(final BackendServer s) {
    }
}
