/*
 * Keeps one server per class loader and routes the JVM's plain HTTP traffic to it through the
 * proxy system properties. server() simply calls start(), so either may come first.
 */
package com.galdarix.salesassistant;

import com.galdarix.salesassistant.stub.BackendStubServer;

import java.io.IOException;

/**
 * Starts the backend stand-in (stubs/.../BackendStubServer) once and points the JVM's HTTP proxy at it,
 * so every hard-coded URL of the app reaches it. Call start() before the app's first request.
 * Under Robolectric "once" means once per sandbox class loader (tests in another graphics mode get
 * another one), so each start() points the proxy at this loader's server again.
 * Tests read what it kept through server(): feedback(), sentSms(), lastCode(mobile).
 */
public final class BackendStub {

	private static BackendStubServer server;

	private BackendStub() {
	}

	/** Starts the server on a free port of 127.0.0.1 (first call only) and sets the proxy properties. */
	public static synchronized BackendStubServer start() throws IOException {
		if (server == null) {
			// Port 0 lets the system pick a free port; server.port() gives the one chosen.
			server = BackendStubServer.start(0);
		}
		// Only the http.* properties are set, so HTTPS requests are not routed through this proxy.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		// empty, not unset: unset means the JDK's default list, which leaves out localhost and 127.*
		System.setProperty("http.nonProxyHosts", "");
		return server;
	}

	/** The running server of this class loader. */
	public static BackendStubServer server() throws IOException {
		return start();
	}
}
