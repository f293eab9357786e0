/*
 * Runs a real request against a local HTTP server and checks which model reaches the callback.
 * answer aims a request at one path with GoodAddResponceData as the expected type, gives it
 * request data, executes it and returns whatever model the callback stored, so each test only
 * picks a path. The server is created before every test and stopped after it.
 */
package com.zalrano.network.req;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import com.zalrano.network.RequestFactory;
import com.zalrano.network.model.JSONResponceErrorModel;
import com.zalrano.network.model.NetworkModel;
import com.zalrano.network.model.req.GoodAddRequestData;
import com.zalrano.network.model.resp.GoodAddResponceData;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How an answer becomes a response or an error model, against a server that answers each path
 * with a fixed status and body.
 */
@RunWith(RobolectricTestRunner.class)
public class JSONRequestTest {

    private HttpServer server;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress when the
        // URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Any path not listed, such as /page, gets an HTML body that is not JSON.
            String body = path.equals("/good") ? "{\"rsp\":1,\"data\":{\"state\":1,\"totno\":3}}"
                    : path.equals("/refused") ? "{\"rsp\":0,\"msg\":\"No\",\"code\":42}"
                    : path.equals("/nodata") ? "{\"rsp\":1}"
                    : path.equals("/rsp2") ? "{\"rsp\":2}"
                    : path.equals("/norsp") ? "{\"data\":{}}"
                    : path.equals("/accepted") ? "{\"error\":1}" : "<html></html>";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // Only /accepted gets status 202. Giving the known body length makes the server send a
            // fixed Content-Length.
            exchange.sendResponseHeaders(path.equals("/accepted") ? 202 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private NetworkModel answer(String path) {
        return answer(path, new GoodAddRequestData());
    }

    private NetworkModel answer(String path, NetworkModel data) {
        // The one-element array lets the lambda store the model. The result is read right after
        // execute, so the test needs the callback to have run by then.
        NetworkModel[] result = new NetworkModel[1];
        JSONRequest request = RequestFactory.createJSONRequest(
                "http://127.0.0.1:" + server.getAddress().getPort() + path, null, GoodAddResponceData.class,
                (model, observer) -> result[0] = model);
        request.init(data);
        request.execute();
        return result[0];
    }

    private int code(String path) {
        return ((JSONResponceErrorModel) answer(path)).getCode();
    }

    @Test
    public void dataBecomesTheNamedResponse() {
        assertEquals(3, ((GoodAddResponceData) answer("/good")).getTotalNum());
    }

    @Test
    public void aRequestWithNoDataIsStillSent() {
        assertEquals(3, ((GoodAddResponceData) answer("/good", null)).getTotalNum());
    }

    @Test
    public void aRefusalKeepsTheServersCodeAndMessage() {
        JSONResponceErrorModel refused = (JSONResponceErrorModel) answer("/refused");
        assertEquals(42, refused.getCode());
        assertEquals("No", refused.getMessage());
        assertEquals(JSONResponceErrorModel.LEVEL_KEY.NONE, refused.getLevel());
    }

    @Test
    public void malformedAnswersHaveTheirOwnCodes() {
        // Traced from the server's bodies: rsp 1 without data gives 3002, rsp 2 gives 3001, no rsp
        // or a non-JSON body gives 3003, and a 202 status becomes the code itself.
        assertEquals(3002, code("/nodata"));
        assertEquals(3001, code("/rsp2"));
        assertEquals(3003, code("/norsp"));
        assertEquals(3003, code("/page"));
        assertEquals(202, code("/accepted"));
    }
}
