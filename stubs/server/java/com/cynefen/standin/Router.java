package com.cynefen.standin;

import com.foresight.commonlib.c.SecretUtils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Routes requests by method, host, path (a regex) and, optionally, one query parameter. */
public final class Router {

    /** The app key that the app's request sign is made with (HttpApiHelper.signData). */
    static final String APP_KEY = "YOUR_APP_KEY";

    public interface Handler {
        Reply handle(Call call, Matcher path) throws Exception;
    }

    public final class Route {
        final String method;
        final String host;
        final Pattern path;
        String queryName;
        String queryValue;
        boolean encrypted;
        boolean signed;
        Handler handler;

        Route(String method, String host, String pathRegex) {
            this.method = method;
            this.host = host;
            this.path = Pattern.compile(pathRegex);
        }

        /** Only when the query parameter has this value (e.g. service_v3's act). */
        public Route when(String name, String value) {
            queryName = name;
            queryValue = value;
            return this;
        }

        /** The app's NewsApi/UserApi clients encrypt request bodies and decrypt replies. */
        public Route encrypted() {
            encrypted = true;
            return this;
        }

        /** Requests must carry the app's sign/ts headers. */
        public Route signed() {
            signed = true;
            return this;
        }

        public void to(Handler handler) {
            this.handler = handler;
            routes.add(this);
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public Route route(String method, String host, String pathRegex) {
        return new Route(method, host, pathRegex);
    }

    Reply dispatch(Call call) throws Exception {
        for (Route r : routes) {
            if (!r.method.equalsIgnoreCase(call.method) || !r.host.equalsIgnoreCase(call.host)) {
                continue;
            }
            Matcher m = r.path.matcher(call.path);
            if (!m.matches()) {
                continue;
            }
            if (r.queryName != null && !r.queryValue.equals(call.query(r.queryName))) {
                continue;
            }
            if (r.signed && !signOk(call)) {
                return Reply.status(401, "{\"code\":401,\"meta\":{\"code\":401,\"message\":\"bad sign\"}}");
            }
            if (r.encrypted) {
                call.decrypt();
            }
            Reply reply = r.handler.handle(call, m);
            if (r.encrypted && reply.body.length > 0) {
                byte[] cipher = SecretUtils.des3EncodeCBC(SecretUtils.DES_KEY, SecretUtils.DES_IV, reply.body);
                reply.body = Base64.getEncoder().encode(cipher);
            }
            return reply;
        }
        return Reply.notFound(call);
    }

    /** sign = md5("appkey=<key>&deviceid=<DeviceID>&ts=<ts>"), as the app computes it. */
    static boolean signOk(Call call) {
        String ts = call.header("ts");
        String sign = call.header("sign");
        if (ts == null || sign == null) {
            return false;
        }
        String text = "appkey=" + APP_KEY + "&deviceid=" + call.header("DeviceID") + "&ts=" + ts;
        return sign.equalsIgnoreCase(md5(text));
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
