// Stands in for the project's back end (https://face.<DOMAIN>/api/index.php?c=..&a=..), in-process over HTTPS.
// Started with FaceServer.start() from the project root (loads stubs/face.p12); run the JVM with
// -Djdk.net.hosts.file=stubs/hosts so face.localhost is 127.0.0.1, use domain() as DOMAIN.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.util.*;
import javax.net.ssl.*;

public class FaceServer {
    public final List<Map<String, String>> adLogs = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> sessions = Collections.synchronizedSet(new HashSet<>());
    private HttpsServer server;

    public static FaceServer start() throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/face.p12")) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext serverCtx = SSLContext.getInstance("TLS");
        serverCtx.init(kmf.getKeyManagers(), null, null);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext clientCtx = SSLContext.getInstance("TLS");
        clientCtx.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientCtx.getSocketFactory());
        FaceServer fs = new FaceServer();
        fs.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fs.server.setHttpsConfigurator(new HttpsConfigurator(serverCtx));
        fs.server.createContext("/api/index.php", fs::handle);
        fs.server.start();
        return fs;
    }

    public String domain() {
        return "localhost:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equals(ex.getRequestMethod())) {
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        int status = answer(p.getOrDefault("c", "") + "/" + p.getOrDefault("a", ""), p, out);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", status == 200 ? 0 : status);
        body.put("msg", status == 200 ? "ok" : out.remove("msg"));
        if (!out.isEmpty()) body.put("data", out);
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private int answer(String route, Map<String, String> p, Map<String, Object> out) {
        switch (route) {
            case "Ly/loginCheck": {
                String token = p.getOrDefault("token", "");
                if (token.isEmpty()) return fail(out, 400, "token为空");
                String md5 = md5(token);
                int uid = Integer.parseInt(md5.substring(0, 7), 16) + 1;
                String sessionid = UUID.randomUUID().toString().replace("-", "");
                sessions.add(sessionid);
                out.put("account_id", "uc" + md5.substring(0, 10));
                out.put("uid", uid);
                out.put("sessionid", sessionid);
                out.put("uname", "u" + uid);
                for (String k : List.of("phone", "true_name", "id_card")) out.put(k, "");
                out.put("bind_wechat", 0);
                out.put("bindPhone", "0");
                out.put("adult", 0);
                return 200;
            }
            case "Ly/logout":
                return sessions.remove(p.getOrDefault("sessionid", "")) ? 200 : fail(out, 400, "session已失效");
            case "Ly/getPayInfo": {
                String openId = p.getOrDefault("open_id", ""), orderId = p.getOrDefault("order_id", "");
                String oiM = p.getOrDefault("oiM", "");
                if (openId.isEmpty() || orderId.isEmpty() || oiM.isEmpty()) return fail(out, 400, "订单参数错误");
                out.put("sign", md5(openId + orderId + oiM + p.getOrDefault("ext", "")));
                return 200;
            }
            case "AdReport/getAdParams": {
                String appid = p.getOrDefault("appid", "");
                if (appid.isEmpty()) return fail(out, 400, "广告参数错误");
                out.put("channel_mediaid", "media" + appid);
                out.put("channel_siteid", "site" + appid + "_" + p.getOrDefault("placeid", ""));
                return 200;
            }
            case "AdReport/adLog":
                adLogs.add(new LinkedHashMap<>(p));
                return 200;
            case "Ly/wxAuthor":
                if (p.getOrDefault("code", "").isEmpty()) return fail(out, 400, "微信授权失败");
                out.put("bind_wechat", 1);
                return 200;
            default:
                return fail(out, 404, "unknown c/a: " + route);
        }
    }

    private static int fail(Map<String, Object> out, int status, String reason) {
        out.put("msg", reason);
        return status;
    }

    private static void parse(String s, Map<String, String> into) {
        for (String pair : s == null ? new String[0] : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(d);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
