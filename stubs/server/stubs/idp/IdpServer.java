// Stands in for the ID provider (not available here): authorization (code + id_token with PKCE),
// token (authorization_code and refresh_token grants), public keys, userinfo, remote
// configuration and the zero tap login (slogin: an id_token of ours for the web login cookies),
// passkeys (/passport/v1/{attestation,assertion}/{options,result}: a fresh challenge for the member of
// the login cookie, a result only for that challenge and member; a registered credential signs in
// through the session's authorization and /yconnect/v2/grant),
// on 127.0.0.1 only. The RSA key pair is generated at start; id_tokens are RS256.
// Also the browser sync token (auth.login.example/browsersync/v1/token).
package stubs.idp;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.SignatureException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.api.ApiServer;

public final class IdpServer {
    /** The issuer the app checks (app.tracking.AuthHelper / auth.idtoken.IdToken). */
    public static final String ISSUER = "https://yjapp.auth.login.weltalin.co.jp/yconnect/v2";

    private final HttpServer server;
    private final KeyPair keyPair;
    private final String kid = UUID.randomUUID().toString().replace("-", "");
    private final Map<String, Grant> codes = new ConcurrentHashMap<>();
    private final Map<String, Grant> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, Grant> accessTokens = new ConcurrentHashMap<>();
    /** The id_tokens this provider issued -> their grant. */
    private final Map<String, Grant> idTokens = new ConcurrentHashMap<>();
    /** One-time tickets of slogin, redeemed for the login cookies: ticket -> sub. */
    private final Map<String, String> cookieTickets = new ConcurrentHashMap<>();
    /** Login cookies (_n) this provider set -> sub. */
    private final Map<String, String> loginCookies = new ConcurrentHashMap<>();
    /** Authorization sessions of passkey flows, by session. */
    private final Map<String, Passport> passports = new ConcurrentHashMap<>();
    /** Registered passkeys: credential id (base64url) -> sub. */
    public final Map<String, String> passkeys = new ConcurrentHashMap<>();

    /** The account that logs in; a test may change these before the authorization request. */
    public volatile String sub = "STUBUSER0001";
    public volatile String alias = "stub_user";
    /** When set, the next id_token carries this nonce instead of the one the app sent. */
    public volatile String nonceOverride;
    /** Lifetime of access and id tokens, seconds. */
    public volatile long expiresIn = 3600;

    private static final class Grant {
        String clientId, redirectUri, nonce, codeChallenge, codeChallengeMethod, sub, alias, scope;
    }

    /** The authorization request of a passkey flow, its member, the open challenge and its ceremony. */
    private static final class Passport {
        Map<String, String> params;
        String session, sub, challenge, ceremony;
        boolean verified;
    }

    private IdpServer(HttpServer server) throws GeneralSecurityException {
        this.server = server;
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        this.keyPair = generator.generateKeyPair();
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public static IdpServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        IdpServer idp;
        try {
            idp = new IdpServer(http);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        http.createContext("/", idp::handle);
        http.start();
        return idp;
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public void stop() { server.stop(0); }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/passport/v1/")) { passport(ex, path); return; }
            Map<String, String> q = ApiServer.parseQuery(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                q.putAll(ApiServer.parseQuery(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            switch (path) {
                case "/yconnect/v2/authorization": authorization(ex, q); break;
                case "/yconnect/v2/token": token(ex, q); break;
                case "/yconnect/v2/public-keys": publicKeys(ex); break;
                case "/yconnect/v2/attribute": userInfo(ex); break;
                case "/yconnect/v2/remote-configuration": remoteConfiguration(ex); break;
                case "/yconnect/v2/slogin": slogin(ex, q); break;
                case "/yconnect/v2/cookie": cookie(ex, q); break;
                case "/yconnect/v2/grant": grant(ex, q); break;
                case "/browsersync/v1/token": browserSyncToken(ex, q); break;
                default: json(ex, 404, error("not_found", path));
            }
        } catch (RuntimeException | GeneralSecurityException e) {
            json(ex, 500, error("server_error", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** Answers with the redirect the browser would follow: redirect_uri?code=..&id_token=..&state=.. */
    private void authorization(HttpExchange ex, Map<String, String> q) throws IOException, GeneralSecurityException {
        if (q.get("flow_type") != null || q.get("session") != null) { passportAuthorization(ex, q); return; }
        String redirectUri = q.get("redirect_uri");
        String clientId = q.get("client_id");
        String responseType = q.getOrDefault("response_type", "code");
        if (redirectUri == null || clientId == null) {
            json(ex, 400, error("invalid_request", "redirect_uri and client_id are required"));
            return;
        }
        // The request is granted at once for whatever account sub names, with no login screen or
        // consent step, whereas an OpenID Connect authorization endpoint authenticates the end
        // user before it issues a code.
        Map<String, String> out = new LinkedHashMap<>();
        if (!responseType.contains("code")) {
            out.put("error", "unsupported_response_type");
        } else {
            Grant grant = new Grant();
            grant.clientId = clientId;
            grant.redirectUri = redirectUri;
            grant.nonce = q.get("nonce");
            grant.codeChallenge = q.get("code_challenge");
            grant.codeChallengeMethod = q.getOrDefault("code_challenge_method", "plain");
            grant.scope = q.get("scope");
            grant.sub = sub;
            grant.alias = alias;
            String code = randomToken();
            // The code stays redeemable until its first use at the token endpoint and has no
            // expiry of its own, unlike the short-lived authorization codes of OAuth 2.0.
            codes.put(code, grant);
            out.put("code", code);
            if (responseType.contains("id_token")) {
                out.put("id_token", idToken(grant, "c_hash", code));
            }
        }
        if (q.get("state") != null) out.put("state", q.get("state"));
        StringBuilder location = new StringBuilder(redirectUri).append(redirectUri.contains("?") ? '&' : '?');
        String sep = "";
        for (Map.Entry<String, String> e : out.entrySet()) {
            location.append(sep).append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
            sep = "&";
        }
        ex.getResponseHeaders().set("Location", location.toString());
        ex.sendResponseHeaders(302, -1);
    }

    private void token(HttpExchange ex, Map<String, String> q) throws IOException, GeneralSecurityException {
        if (!"POST".equals(ex.getRequestMethod())) {
            json(ex, 405, error("invalid_request", "POST only"));
            return;
        }
        String grantType = q.get("grant_type");
        String clientId = q.get("client_id");
        Grant grant;
        if ("authorization_code".equals(grantType)) {
            grant = codes.remove(String.valueOf(q.get("code")));
            if (grant == null || !grant.clientId.equals(clientId) || !grant.redirectUri.equals(q.get("redirect_uri"))) {
                json(ex, 400, error("invalid_grant", "unknown code, client_id or redirect_uri"));
                return;
            }
            if (grant.codeChallenge != null && !grant.codeChallenge.equals(challenge(q.get("code_verifier"), grant.codeChallengeMethod))) {
                json(ex, 400, error("invalid_grant", "code_verifier does not match code_challenge"));
                return;
            }
        } else if ("refresh_token".equals(grantType)) {
            grant = refreshTokens.get(String.valueOf(q.get("refresh_token")));
            if (grant == null || !grant.clientId.equals(clientId)) {
                json(ex, 400, error("invalid_grant", "unknown refresh_token"));
                return;
            }
        } else {
            json(ex, 400, error("unsupported_grant_type", String.valueOf(grantType)));
            return;
        }
        String accessToken = randomToken();
        accessTokens.put(accessToken, grant);
        JsonObject body = new JsonObject();
        body.addProperty("access_token", accessToken);
        body.addProperty("token_type", "Bearer");
        body.addProperty("expires_in", expiresIn);
        if ("authorization_code".equals(grantType)) {
            String refreshToken = randomToken();
            refreshTokens.put(refreshToken, grant);
            body.addProperty("refresh_token", refreshToken);
            body.addProperty("id_token", idToken(grant, "at_hash", accessToken));
        } else {
            body.addProperty("refresh_token", q.get("refresh_token"));
        }
        json(ex, 200, body);
    }

    /**
     * Zero tap login (cookie.CookieRequest): an id_token this provider signed for client_id gives a
     * one-time URL that sets the login cookies; anything else gives error_code 10500 (log in again).
     */
    private void slogin(HttpExchange ex, Map<String, String> q) throws IOException, GeneralSecurityException {
        String token = q.get("token");
        String[] parts = token == null ? new String[0] : token.split("\\.");
        JsonObject claims = null;
        if (parts.length == 3) {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(keyPair.getPublic());
            verifier.update((parts[0] + "." + parts[1]).getBytes(StandardCharsets.UTF_8));
            try {
                if (verifier.verify(Base64.getUrlDecoder().decode(parts[2]))) {
                    claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
                }
            } catch (IllegalArgumentException | SignatureException e) {
                claims = null;
            }
        }
        JsonObject body = new JsonObject();
        if (!"POST".equals(ex.getRequestMethod()) || claims == null || q.get("snonce") == null
                || !claims.get("aud").getAsString().equals(q.get("client_id"))) {
            body.addProperty("error_code", "10500");
            json(ex, 400, body);
            return;
        }
        String ticket = randomToken();
        cookieTickets.put(ticket, claims.get("sub").getAsString());
        body.addProperty("url", ISSUER + "/cookie?ticket=" + ticket);
        json(ex, 200, body);
    }

    /** Redeems a slogin ticket: sets the session cookies (_n is the one the app checks). */
    private void cookie(HttpExchange ex, Map<String, String> q) throws IOException {
        String sub = q.get("ticket") == null ? null : cookieTickets.remove(q.get("ticket"));
        if (sub == null) {
            json(ex, 404, error("invalid_request", "unknown ticket"));
            return;
        }
        ex.getResponseHeaders().add("Set-Cookie", "Y=" + sub + "; path=/; secure");
        String n = randomToken();
        loginCookies.put(n, sub);
        ex.getResponseHeaders().add("Set-Cookie", "_n=" + n + "; path=/; secure");
        json(ex, 200, new JsonObject());
    }

    /** The member of the request's login cookie (_n), or null. */
    private String cookieSub(HttpExchange ex) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        for (String c : cookie == null ? new String[0] : cookie.split(";")) {
            if (c.trim().startsWith("_n=")) return loginCookies.get(c.trim().substring(3));
        }
        return null;
    }

    /**
     * Authorization of a passkey flow: posted with flow_type by a member with a login cookie, it opens a session
     * (Location ...?session=) the passkey options name; asked with a session a passkey result verified, it goes on
     * to the grant.
     */
    private void passportAuthorization(HttpExchange ex, Map<String, String> q) throws IOException {
        Passport p = q.get("session") == null ? null : passports.get(q.get("session"));
        String member = cookieSub(ex);
        if (q.get("session") == null && member != null) {
            p = new Passport();
            p.params = new LinkedHashMap<>(q);
            p.params.remove("flow_type");
            p.sub = member;
            p.session = randomToken();
            passports.put(p.session, p);
            ex.getResponseHeaders().set("Location", ISSUER + "/authorization?session=" + p.session);
        } else if (p != null && p.verified) {
            ex.getResponseHeaders().set("Location", "/yconnect/v2/grant?session=" + p.session);
        } else {
            json(ex, 401, error("login_required", "no login cookie or no verified passkey for the session"));
            return;
        }
        ex.sendResponseHeaders(302, -1);
    }

    /** The grant of a verified passkey session (once): redirects as authorization() does for the session's request. */
    private void grant(HttpExchange ex, Map<String, String> q) throws IOException, GeneralSecurityException {
        Passport p = q.get("session") == null ? null : passports.get(q.get("session"));
        if (p == null || !p.verified || !p.sub.equals(sub)) {
            json(ex, 400, error("invalid_request", "no verified passkey session of the account"));
            return;
        }
        passports.remove(p.session);
        authorization(ex, p.params);
    }

    /**
     * The passkey endpoints, JSON both ways, for the member of the login cookie. options: a fresh challenge for the
     * session; result: accepted only for that challenge, ceremony and member, and (assertion) a passkey registered
     * to the member. Attestation registers the credential id. Signatures are not checked.
     */
    private void passport(HttpExchange ex, String path) throws IOException {
        JsonObject in = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        boolean attestation = path.startsWith("/passport/v1/attestation/");
        String ceremony = attestation ? "webauthn.create" : "webauthn.get";
        String sub = cookieSub(ex);
        JsonObject out = new JsonObject();
        out.addProperty("status", sub == null ? "P1253" : "refused");
        out.addProperty("errorMessage", sub == null ? "no login cookie" : "unknown session, challenge or credential");
        if (sub != null && path.endsWith("/options")) {
            Passport p = in.has("session") ? passports.get(in.get("session").getAsString()) : null;
            if (p != null && p.sub.equals(sub)) {
                p.challenge = randomToken();
                p.ceremony = ceremony;
                String rpId = ex.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
                JsonArray credentials = new JsonArray();
                passkeys.forEach((id, owner) -> {
                    if (owner.equals(sub)) credentials.add(JsonParser.parseString("{\"type\":\"public-key\",\"id\":\"" + id + "\",\"transports\":[\"internal\"]}"));
                });
                out.addProperty("status", "P9001");
                out.addProperty("errorMessage", "");
                out.addProperty("challenge", p.challenge);
                out.addProperty("timeout", 60000);
                if (attestation) {
                    out.add("rp", JsonParser.parseString("{\"id\":\"" + rpId + "\",\"name\":\"" + rpId + "\"}"));
                    out.add("user", JsonParser.parseString("{\"id\":\"" + sub + "\",\"name\":\"" + alias + "\",\"displayName\":\"" + alias + "\"}"));
                    out.add("pubKeyCredParams", JsonParser.parseString("[{\"type\":\"public-key\",\"alg\":-7}]"));
                    out.add("excludeCredentials", credentials);
                    out.add("authenticatorSelection", JsonParser.parseString("{\"authenticatorAttachment\":\"platform\"}"));
                    out.addProperty("attestation", "none");
                } else {
                    out.addProperty("rpId", rpId);
                    out.add("allowCredentials", credentials);
                }
            }
        } else if (sub != null) {
            JsonObject credential = in.getAsJsonObject(attestation ? "credentialInfo" : "assertionInfo");
            String id = credential.get("id").getAsString();
            JsonObject clientData = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(
                    credential.getAsJsonObject("response").get("clientDataJSON").getAsString()), StandardCharsets.UTF_8)).getAsJsonObject();
            String challenge = new String(Base64.getUrlDecoder().decode(clientData.get("challenge").getAsString()), StandardCharsets.UTF_8);
            Passport p = passports.values().stream().filter(s -> challenge.equals(s.challenge)).findFirst().orElse(null);
            if (p != null && p.sub.equals(sub) && ceremony.equals(p.ceremony) && ceremony.equals(clientData.get("type").getAsString())
                    && (attestation ? !passkeys.containsKey(id) : sub.equals(passkeys.get(id)))) {
                p.challenge = null;
                p.verified = true;
                if (attestation) passkeys.put(id, sub);
                out.addProperty("status", attestation ? "P9022" : "P9023");
                out.addProperty("errorMessage", "");
                out.addProperty("url", in.get("redirectUrl").getAsString() + "?session=" + p.session);
            }
        }
        json(ex, 200, out);
    }

    /**
     * Browser sync (sso.browsersync.BsTokenClient): an id_token this provider issued, with
     * the app's nonce and the shared snonce, gives a token for that session bound to the nonce (n_hash claim);
     * anything else gives {"error":{"code":..}}.
     */
    private void browserSyncToken(HttpExchange ex, Map<String, String> q) throws IOException, GeneralSecurityException {
        Grant grant = idTokens.get(String.valueOf(q.get("id_token")));
        String nonce = q.get("nonce");
        JsonObject body = new JsonObject();
        if (!"POST".equals(ex.getRequestMethod()) || grant == null || nonce == null || nonce.isEmpty() || q.get("snonce") == null) {
            JsonObject error = new JsonObject();
            error.addProperty("code", grant == null ? "invalid_token" : "invalid_request");
            body.add("error", error);
            json(ex, 400, body);
            return;
        }
        body.addProperty("token", idToken(grant, "n_hash", nonce));
        json(ex, 200, body);
    }

    /** {kid: PEM of the X.509 public key}, the format app.oidc.PublicKeyFetcher reads. */
    private void publicKeys(HttpExchange ex) throws IOException {
        String b64 = Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(keyPair.getPublic().getEncoded());
        JsonObject body = new JsonObject();
        body.addProperty(kid, "-----BEGIN PUBLIC KEY-----\n" + b64 + "\n-----END PUBLIC KEY-----");
        json(ex, 200, body);
    }

    private void userInfo(HttpExchange ex) throws IOException {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // Access tokens are kept for the life of the server, so a token past its expires_in is
        // still accepted here, whereas an OAuth 2.0 resource server answers invalid_token once the
        // token has expired.
        Grant grant = auth != null && auth.startsWith("Bearer ") ? accessTokens.get(auth.substring(7).trim()) : null;
        if (grant == null) {
            ex.getResponseHeaders().set("WWW-Authenticate", "Bearer error=\"invalid_token\"");
            json(ex, 401, error("invalid_token", "unknown access token"));
            return;
        }
        // Every claim is returned whatever scope the grant recorded, while an OpenID Connect
        // userinfo endpoint releases only the claims covered by the granted scopes. Apart from sub
        // and nickname, the values are fixed, not the member's own.
        JsonObject body = new JsonObject();
        body.addProperty("sub", grant.sub);
        body.addProperty("nickname", grant.alias);
        body.addProperty("name", "Stub User");
        body.addProperty("given_name", "User");
        body.addProperty("family_name", "Stub");
        body.addProperty("locale", "ja-JP");
        body.addProperty("email", grant.alias + "@example.com");
        body.addProperty("email_verified", "true");
        body.addProperty("gender", "female");
        body.addProperty("birthdate", "1990");
        body.addProperty("phone_number", "+819000000000");
        JsonObject address = new JsonObject();
        address.addProperty("country", "JP");
        address.addProperty("postal_code", "1000000");
        address.addProperty("region", "Tokyo");
        address.addProperty("locality", "Chiyoda");
        body.add("address", address);
        json(ex, 200, body);
    }

    private void remoteConfiguration(HttpExchange ex) throws IOException {
        JsonObject retry = new JsonObject();
        retry.addProperty("max_attempts", 2);
        retry.addProperty("initial_wait_time", 100);
        retry.addProperty("wait_multiplier", 1.5);
        JsonObject body = new JsonObject();
        body.addProperty("timeoutMillis", 10000);
        body.add("retry", retry);
        ex.getResponseHeaders().set("Cache-Control", "max-age=900");
        json(ex, 200, body);
    }

    private String idToken(Grant grant, String hashClaim, String hashed) throws GeneralSecurityException {
        long now = System.currentTimeMillis() / 1000;
        JsonObject header = new JsonObject();
        header.addProperty("typ", "JWT");
        header.addProperty("alg", "RS256");
        header.addProperty("kid", kid);
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", ISSUER);
        claims.addProperty("sub", grant.sub);
        claims.addProperty("aud", grant.clientId);
        claims.addProperty("exp", now + expiresIn);
        claims.addProperty("iat", now);
        claims.addProperty("auth_time", now);
        String nonce = nonceOverride != null ? nonceOverride : grant.nonce;
        if (nonce != null) claims.addProperty("nonce", nonce);
        claims.addProperty("user_id", grant.sub);
        claims.addProperty("alias", grant.alias);
        claims.addProperty(hashClaim, halfHash(hashed));
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        String signingInput = enc.encodeToString(header.toString().getBytes(StandardCharsets.UTF_8)) + "."
                + enc.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keyPair.getPrivate());
        signature.update(signingInput.getBytes(StandardCharsets.UTF_8));
        String idToken = signingInput + "." + enc.encodeToString(signature.sign());
        idTokens.put(idToken, grant);
        return idToken;
    }

    /** Left half of SHA-256, base64url without padding (at_hash / c_hash). */
    private static String halfHash(String value) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.US_ASCII));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(Arrays.copyOf(digest, digest.length / 2));
    }

    private static String challenge(String verifier, String method) throws GeneralSecurityException {
        if (verifier == null) return null;
        if (!"S256".equals(method)) return verifier;
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
    }

    private static String randomToken() {
        return UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
    }

    private static JsonObject error(String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        return o;
    }

    private static void json(HttpExchange ex, int status, JsonObject body) throws IOException {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        ex.getResponseHeaders().set("Date", format.format(new Date()));
        ApiServer.sendJson(ex, status, body.toString());
    }
}
