/* Endpoints of the backend stand-in (see BackendServer) for the contact screens. */
package com.dorvarex.stub;

class ContactEndpoints {
    static void register(final BackendServer s) {
    }
}
