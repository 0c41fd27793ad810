// Stand-in for the ad network's and the game's server (not rebuilt), on 127.0.0.1 for the example
// and the tests: answers the plugin's ad-data POST ("get") with a block from the data file,
// serves the files that blocks name, and takes crash reports ("/report").
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

public class AdServer
{
    /** Blocks by "<AdTypeId>_<RuleId>", files by name, both read from the data folder. */
    private final JSONObject m_blocks;
    private final File m_files;
    private HttpServer m_server;

    /** Form bodies, decoded as a form server does: crash reports, and ad-data requests. */
    public final LinkedBlockingQueue<Map<String, String>> m_reports = new LinkedBlockingQueue<>();
    public final LinkedBlockingQueue<Map<String, String>> m_requests = new LinkedBlockingQueue<>();

    public AdServer(File dataFolder) throws IOException, JSONException
    {
        File blocks = new File(dataFolder, "blocks.json");
        m_blocks = new JSONObject(blocks.exists() ? new String(Files.readAllBytes(blocks.toPath()), StandardCharsets.UTF_8) : "{}");
        m_files = new File(dataFolder, "files");
    }

    public AdServer start() throws IOException
    {
        m_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        m_server.createContext("/", this::Handle);
        m_server.start();
        return this;
    }

    public void stop()
    {
        m_server.stop(0);
    }

    /** Base address, without a trailing slash. */
    public String Url()
    {
        return "http://127.0.0.1:" + m_server.getAddress().getPort();
    }

    public int Port()
    {
        return m_server.getAddress().getPort();
    }

    private void Handle(HttpExchange exchange) throws IOException
    {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod()))
        {
            Map<String, String> form = Form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (path.endsWith("/report"))
            {
                m_reports.add(form);
                Answer(exchange, 200, "ok".getBytes(StandardCharsets.UTF_8));
            }
            else if (path.contains("/get"))
            {
                m_requests.add(form);
                String key = form.get("AdTypeId") + "_" + form.get("RuleId");
                JSONObject answer = new JSONObject();
                try
                {
                    if (m_blocks.has(key))
                        answer.put("E", "").put("B", m_blocks.get(key).toString());
                    else
                        answer.put("E", "no block for ad type " + form.get("AdTypeId") + " and rule " + form.get("RuleId"));
                }
                catch (JSONException e)
                {
                    throw new IOException(e);
                }
                Answer(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
            }
            else
            {
                Answer(exchange, 404, new byte[0]);
            }
            return;
        }

        File file = new File(m_files, new File(path).getName());
        if (file.isFile())
            Answer(exchange, 200, Files.readAllBytes(file.toPath()));
        else
            Answer(exchange, 404, new byte[0]);
    }

    private static void Answer(HttpExchange exchange, int code, byte[] body) throws IOException
    {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }

    private static Map<String, String> Form(String body)
    {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&"))
        {
            int at = pair.indexOf('=');
            if (at > 0)
                form.put(pair.substring(0, at), java.net.URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
        }
        return form;
    }
}
