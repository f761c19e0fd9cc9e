/* Endpoints of the backend stand-in (see BackendServer) for the address screens. */
package com.dorvarex.stub;

class AddressEndpoints {
    static void register(final BackendServer s) {
    }
}
