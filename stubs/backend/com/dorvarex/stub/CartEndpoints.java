/* Endpoints of the backend stand-in (see BackendServer) for the cart screens. */
package com.dorvarex.stub;

class CartEndpoints {
    static void register(final BackendServer s) {
    }
}
