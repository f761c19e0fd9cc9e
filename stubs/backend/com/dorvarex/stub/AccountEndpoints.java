/* Endpoints of the backend stand-in (see BackendServer) for the account screens. */
package com.dorvarex.stub;

class AccountEndpoints {
    static void register(final BackendServer s) {
    }
}
