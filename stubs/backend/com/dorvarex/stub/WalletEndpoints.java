/* Endpoints of the backend stand-in (see BackendServer) for the wallet screens. */
package com.dorvarex.stub;

class WalletEndpoints {
    static void register(final BackendServer s) {
    }
}
