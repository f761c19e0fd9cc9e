/* Endpoints of the backend stand-in (see BackendServer) for the legacy screens. */
package com.dorvarex.stub;

class LegacyEndpoints {
    static void register(final BackendServer s) {
    }
}
