/*
 * Stand-in back-end (see BackendServer): the sign-in service, /auth. A plain stand-in, not a real
 * sign-in: /auth/authorize sends the browser straight back to redirect_uri with a fresh code, and
 * /auth/token gives a bearer token for any code (grant_type=authorization_code) or a new one for a
 * refresh token it issued (grant_type=refresh_token). Tokens live in memory, per data set;
 * ReviewsApi takes only unexpired ones.
 */
package backend;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class AuthApi implements BackendServer.Api {

    static final long EXPIRES_IN_SECONDS = 3600;

    private static final Map<BackendData, Tokens> TOKENS = Collections.synchronizedMap(new WeakHashMap<>());

    private static class Tokens {
        /** Access token to the time (ms) it expires. */
        final Map<String, Long> access = new ConcurrentHashMap<>();
        final Set<String> refresh = ConcurrentHashMap.newKeySet();
    }

    @Override
    public BackendServer.Response answer(BackendServer.Request request, BackendData data) throws IOException {
        if (request.path.endsWith("/authorize")) {
            String redirectUri = request.get("redirect_uri");
            if (redirectUri == null || redirectUri.isEmpty()) {
                return BackendServer.Response.text(400, "text/plain", "redirect_uri missing");
            }
            String code = UUID.randomUUID().toString();
            return BackendServer.Response.redirect(redirectUri + (redirectUri.contains("?") ? "&" : "?") + "code=" + code);
        }
        if (request.path.endsWith("/token")) {
            Tokens tokens = tokens(data);
            String grantType = request.get("grant_type");
            String code = request.get("code");
            String refreshToken = request.get("refresh_token");
            if ("authorization_code".equals(grantType) && code != null && !code.isEmpty()) {
                return issue(tokens, UUID.randomUUID().toString());
            }
            if ("refresh_token".equals(grantType) && refreshToken != null && tokens.refresh.contains(refreshToken)) {
                return issue(tokens, refreshToken);
            }
            return BackendServer.Response.text(400, "application/json", "{\"error\":\"invalid_grant\"}");
        }
        return BackendServer.Response.text(404, "text/plain", "Not found");
    }

    private static BackendServer.Response issue(Tokens tokens, String refreshToken) throws IOException {
        String accessToken = UUID.randomUUID().toString();
        tokens.access.put(accessToken, System.currentTimeMillis() + EXPIRES_IN_SECONDS * 1000);
        tokens.refresh.add(refreshToken);
        ObjectNode token = XiSearchApi.F.objectNode();
        token.put("access_token", accessToken);
        token.put("token_type", "Bearer");
        token.put("refresh_token", refreshToken);
        token.put("expires_in", String.valueOf(EXPIRES_IN_SECONDS));
        token.put("scope", "all");
        return BackendServer.Response.json(token);
    }

    /** Whether an Authorization header ("Bearer <token>") carries a token issued here that has not expired. */
    static boolean isAuthorized(BackendData data, String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return false;
        }
        Long expires = tokens(data).access.get(authorization.substring("Bearer ".length()));
        return expires != null && expires > System.currentTimeMillis();
    }

    private static Tokens tokens(BackendData data) {
        synchronized (TOKENS) {
            return TOKENS.computeIfAbsent(data, d -> new Tokens());
        }
    }
}
