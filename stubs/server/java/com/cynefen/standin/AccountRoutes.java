package com.cynefen.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Iterator;

/**
 * The user centre's accounts (ucenter.example/v1): sign-in by email or by a Google/Facebook token,
 * sign-up with an emailed code, password reset and sign-out. Users are the data's "users" (with
 * their passwords), sessions its "tokens", sent codes its "emailCodes" (the stand-in's mailbox) and
 * third-party sign-ins its "openAccounts" (platform_id + id_token -> user_id).
 */
final class AccountRoutes {

    static final String UCENTER = UserCenterRoutes.UCENTER;
    static final int TOKEN_LIFETIME = 7 * 24 * 3600;
    static final String DEFAULT_AVATAR = "http://media.cdn.example/img/avatar-default.png";

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountRoutes() {
    }

    static void register(Router router, Store store) {
        // auth/token: email + password, or grant_type openid with a platform's id_token
        router.route("POST", UCENTER, "/v1/auth/token").signed().to((call, m) -> {
            JsonObject body = call.json();
            synchronized (store) {
                JsonObject user;
                if ("openid".equals(PortalRoutes.string(body, "grant_type"))) {
                    user = openUser(store, body);
                    if (user == null) {
                        return error(401, "invalid id token");
                    }
                } else {
                    user = store.find("users", "email", PortalRoutes.string(body, "email"));
                    if (user == null || !user.get("password").getAsString().equals(PortalRoutes.string(body, "password"))) {
                        return error(401, "wrong email or password");
                    }
                }
                return Reply.json(UserCenterRoutes.ok(session(store, user)));
            }
        });

        // auth/token: sign-out ends the session of the Bearer token
        router.route("DELETE", UCENTER, "/v1/auth/token").signed().to((call, m) -> {
            synchronized (store) {
                JsonObject token = store.find("tokens", "access_token", call.token());
                if (token == null) {
                    return error(401, "not signed in");
                }
                store.array("tokens").remove(token);
                return Reply.json(UserCenterRoutes.ok(null));
            }
        });

        // auth/signup/email_verify: mails a sign-up code to an address not yet registered
        router.route("POST", UCENTER, "/v1/auth/signup/email_verify").signed().to((call, m) -> {
            String email = PortalRoutes.string(call.json(), "email");
            if (email == null || !email.contains("@")) {
                return error(422, "invalid email");
            }
            synchronized (store) {
                if (store.find("users", "email", email) != null) {
                    return error(422, "this email is already registered");
                }
                sendCode(store, email, "signup");
                return Reply.json(metaOnly());
            }
        });

        // auth/signup: a new account from the mailed code; answers the session unwrapped
        router.route("POST", UCENTER, "/v1/auth/signup").signed().to((call, m) -> {
            JsonObject body = call.json();
            String email = PortalRoutes.string(body, "email");
            String password = PortalRoutes.string(body, "password");
            synchronized (store) {
                if (store.find("users", "email", email) != null) {
                    return error(422, "this email is already registered");
                }
                if (!useCode(store, email, "signup", PortalRoutes.string(body, "code"))) {
                    return error(422, "wrong verification code");
                }
                if (password == null || password.length() < 6) {
                    return error(422, "the password is too short");
                }
                String name = email.substring(0, email.indexOf('@'));
                String nickname = PortalRoutes.string(body, "nickname");
                JsonObject user = newUser(store, email, nickname == null ? name : nickname, DEFAULT_AVATAR);
                user.addProperty("username", name);
                user.addProperty("password", password);
                return Reply.json(session(store, user));
            }
        });

        // users/forget_password: mails a reset code to a registered address
        router.route("POST", UCENTER, "/v1/users/forget_password").signed().to((call, m) -> {
            String email = PortalRoutes.string(call.json(), "email");
            synchronized (store) {
                if (store.find("users", "email", email) == null) {
                    return error(404, "no account with this email");
                }
                sendCode(store, email, "reset");
                return Reply.json(metaOnly());
            }
        });

        // users/reset_password: the mailed code sets the new password
        router.route("POST", UCENTER, "/v1/users/reset_password").signed().to((call, m) -> {
            JsonObject body = call.json();
            String email = PortalRoutes.string(body, "email");
            String password = PortalRoutes.string(body, "password");
            synchronized (store) {
                JsonObject user = store.find("users", "email", email);
                if (user == null) {
                    return error(404, "no account with this email");
                }
                if (password == null || password.length() < 6 || !password.equals(PortalRoutes.string(body, "password2"))) {
                    return error(422, "the passwords are too short or differ");
                }
                if (!useCode(store, email, "reset", PortalRoutes.string(body, "code"))) {
                    return error(422, "wrong verification code");
                }
                user.addProperty("password", password);
                return Reply.json(metaOnly());
            }
        });
    }

    /** The user whose session the call's token names; null when it names none. */
    static JsonObject signedInUser(Store store, Call call) {
        synchronized (store) {
            JsonObject token = store.find("tokens", "access_token", call.token());
            return token == null ? null : store.find("users", "id", token.get("user_id").getAsString());
        }
    }

    /** The user a platform token belongs to; a first sign-in makes the account. Null for no token. */
    private static JsonObject openUser(Store store, JsonObject body) {
        String idToken = PortalRoutes.string(body, "id_token");
        String platform = PortalRoutes.string(body, "platform_id");
        if (idToken == null || idToken.isEmpty() || !("1".equals(platform) || "2".equals(platform))) {
            return null;
        }
        for (JsonElement e : store.array("openAccounts")) {
            JsonObject link = e.getAsJsonObject();
            if (platform.equals(PortalRoutes.string(link, "platform_id")) && idToken.equals(PortalRoutes.string(link, "id_token"))) {
                return store.find("users", "id", link.get("user_id").getAsString());
            }
        }
        String avatar = PortalRoutes.string(body, "avatar");
        JsonObject user = newUser(store, PortalRoutes.string(body, "email"), PortalRoutes.string(body, "nickname"),
                avatar == null || avatar.isEmpty() ? DEFAULT_AVATAR : avatar);
        JsonObject link = new JsonObject();
        link.addProperty("platform_id", Integer.parseInt(platform));
        link.addProperty("id_token", idToken);
        link.addProperty("user_id", user.get("id").getAsInt());
        store.array("openAccounts").add(link);
        return user;
    }

    private static JsonObject newUser(Store store, String email, String nickname, String avatar) {
        JsonObject user = new JsonObject();
        user.addProperty("id", store.nextId("user"));
        user.addProperty("nickname", nickname);
        user.addProperty("email", email);
        user.addProperty("avatar", avatar);
        user.addProperty("gender", 0);
        user.addProperty("create_time", System.currentTimeMillis() / 1000);
        store.array("users").add(user);
        return user;
    }

    /** A new session of the user: LoginResult{access_token, expires_in, refresh_token, token_type, user}. */
    private static JsonObject session(Store store, JsonObject user) {
        JsonObject token = new JsonObject();
        token.addProperty("access_token", randomHex());
        token.addProperty("user_id", user.get("id").getAsInt());
        store.array("tokens").add(token);

        JsonObject shown = user.deepCopy();
        shown.remove("password");
        JsonObject result = new JsonObject();
        result.addProperty("access_token", token.get("access_token").getAsString());
        result.addProperty("expires_in", TOKEN_LIFETIME);
        result.addProperty("refresh_token", randomHex());
        result.addProperty("token_type", "Bearer");
        result.add("user", shown);
        return result;
    }

    /** A new 6-digit code for the address and purpose, replacing an earlier one. */
    private static void sendCode(Store store, String email, String purpose) {
        useCode(store, email, purpose, null);
        JsonObject mail = new JsonObject();
        mail.addProperty("email", email);
        mail.addProperty("purpose", purpose);
        mail.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        store.array("emailCodes").add(mail);
    }

    /** Whether the code is the one sent for the address and purpose; a matching code is used up. */
    private static boolean useCode(Store store, String email, String purpose, String code) {
        for (Iterator<JsonElement> it = store.array("emailCodes").iterator(); it.hasNext(); ) {
            JsonObject mail = it.next().getAsJsonObject();
            if (purpose.equals(PortalRoutes.string(mail, "purpose")) && mail.get("email").getAsString().equals(email)
                    && (code == null || code.equals(PortalRoutes.string(mail, "code")))) {
                it.remove();
                return code != null;
            }
        }
        return false;
    }

    private static String randomHex() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** {"data":null,"meta":{"code":200}}, the user centre's answer that carries only a status. */
    private static JsonObject metaOnly() {
        return UserCenterRoutes.ok(null);
    }

    private static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.add("data", null);
        o.add("meta", UserCenterRoutes.meta(status, message));
        return Reply.status(status, Reply.GSON.toJson(o));
    }
}
