/* Endpoints of the backend stand-in (see BackendServer) for the shop screens. */
package com.dorvarex.stub;

class ShopEndpoints {
    static void register(final BackendServer s) {
    }
}
