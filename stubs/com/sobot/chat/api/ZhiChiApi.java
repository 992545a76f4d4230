// Stand-in for the Sobot customer-service SDK (not served by any registry): the members the app calls.
package com.sobot.chat.api;

/** The service's network API; the app only keeps a reference to it. */
public interface ZhiChiApi {
}
