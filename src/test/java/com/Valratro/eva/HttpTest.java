/*
 * Sends VerifyCodeGet to the local server and checks the listener runs on the main looper, once
 * with a code 0 reply and a stored six-digit code, once with ok false against a closed port.
 */
package com.Valratro.eva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.Valratro.eva.http.get.VerifyCodeGet;

import org.junit.Test;

import java.net.ServerSocket;

public class HttpTest extends AppHost {
    private final StringBuilder reply = new StringBuilder();
    private boolean ok;

    private void send() throws InterruptedException {
        VerifyCodeGet get = new VerifyCodeGet();
        get.setPhone("13800000000");
        get.setOnReply((ok, text) -> {
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            this.ok = ok;
            reply.append(text);
        });
        get.post();
        await(() -> reply.length() > 0);
    }

    @Test
    public void replyAndFailureReachTheListenerOnTheMainThread() throws Exception {
        send();
        assertTrue(ok);
        assertTrue(reply.toString(), reply.toString().contains("\"code\":0"));
        assertEquals(6, server.codeFor("13800000000").length());

        // Port 0 yields a free port; closing the socket leaves nothing listening, and server()
        // reads the property on each post, so the next request fails to connect.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("eva.server", "http://127.0.0.1:" + free.getLocalPort() + "/");
        }
        // Emptied so await waits for the second reply.
        reply.setLength(0);
        send();
        assertFalse(ok);
    }
}
