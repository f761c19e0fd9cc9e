/* Endpoints of the backend stand-in (see BackendServer) for the order screens. */
package com.dorvarex.stub;

class OrderEndpoints {
    static void register(final BackendServer s) {
    }
}
