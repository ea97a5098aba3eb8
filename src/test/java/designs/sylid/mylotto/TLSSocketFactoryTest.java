/*
 * Checks the TLS socket factory. A socket it makes has TLS 1.1 and 1.2 enabled, and an HTTPS
 * connection using the factory reaches the login endpoint.
 */
package designs.sylid.mylotto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.net.URL;
import java.util.Scanner;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;

import org.junit.Test;

public class TLSSocketFactoryTest extends AppTest {

    @Test
    public void socketsItMakesEnableTls11And12AndReachTheServer() throws Exception {
        TLSSocketFactory factory = new TLSSocketFactory();
        try (SSLSocket socket = (SSLSocket) factory.createSocket()) {
            // assertArrayEquals also fixes the order of the two protocols.
            assertArrayEquals(new String[]{"TLSv1.1", "TLSv1.2"}, socket.getEnabledProtocols());
        }
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://www.lotteryapp.example/lottery/loginuser.php?ema=x&pass=y").openConnection();
        c.setSSLSocketFactory(factory);
        assertEquals(200, c.getResponseCode());
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The made-up credentials must get the server's refusal as the first line of the body.
            assertEquals("{\"result\":\"Login refused: wrong email or password\"}", in.nextLine());
        }
    }
}
