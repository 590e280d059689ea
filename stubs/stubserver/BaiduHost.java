// Stand-in for Baidu AI Cloud (aip.baidubce.com): the OAuth token endpoint issues an access token to
// the client id and secret it receives, and text translation (rpc/2.0/mt/texttrans/v1) checks that
// token and translates from the word list baidu-words.tsv (zh, en, kor, jp, fra), answering Baidu's
// error shape for a bad token.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BaiduHost implements StubServer.Host {
    private static final List<String> LANGUAGES = List.of("zh", "en", "kor", "jp", "fra");
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final List<String[]> words = new ArrayList<>();

    public BaiduHost() {
        try {
            for (String line : AccountHost.resource("baidu-words.tsv").split("\n")) {
                if (!line.isEmpty()) words.add(line.split("\t"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public StubServer.Response handle(StubServer.Request request, String path) {
        if (path.equals("/oauth/2.0/token")) return token(request.form());
        if (path.equals("/rpc/2.0/mt/texttrans/v1")) return translate(request);
        return null;
    }

    private StubServer.Response token(Map<String, String> form) {
        JsonObject json = new JsonObject();
        if (!"client_credentials".equals(form.get("grant_type"))) {
            json.addProperty("error", "unsupported_grant_type");
            json.addProperty("error_description", "The authorization grant type is not supported");
            return error(400, json);
        }
        String id = form.get("client_id");
        String secret = form.get("client_secret");
        // Any non-empty id and secret are accepted here, unlike Baidu, which accepts only the key
        // pair of a registered application.
        if (id == null || id.isEmpty() || secret == null || secret.isEmpty()) {
            json.addProperty("error", "invalid_client");
            json.addProperty("error_description", "unknown client id");
            return error(401, json);
        }
        String token = "24." + UUID.nameUUIDFromBytes((id + ":" + secret).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "") + "." + UUID.randomUUID().toString().replace("-", "");
        // Baidu's tokens lapse after the expires_in seconds; here every issued token stays valid
        // for as long as this host object lives.
        tokens.add(token);
        json.addProperty("access_token", token);
        json.addProperty("expires_in", 2592000);
        json.addProperty("scope", "brain_all_scope");
        return StubServer.Response.json(json.toString());
    }

    private StubServer.Response translate(StubServer.Request request) {
        JsonObject json = new JsonObject();
        if (!tokens.contains(request.query.get("access_token"))) {
            json.addProperty("error_code", 110);
            json.addProperty("error_msg", "Access token invalid or no longer valid");
            return StubServer.Response.json(json.toString());
        }
        JsonObject body = JsonParser.parseString(request.body).getAsJsonObject();
        String from = body.get("from").getAsString();
        String to = body.get("to").getAsString();
        String q = body.get("q").getAsString();
        if (!LANGUAGES.contains(from) || !LANGUAGES.contains(to)) {
            json.addProperty("error_code", 31104);
            json.addProperty("error_msg", "unsupported language pair " + from + "-" + to);
            return StubServer.Response.json(json.toString());
        }
        JsonObject item = new JsonObject();
        item.addProperty("src", q);
        // Baidu's service machine-translates any text; this stub translates only the phrases
        // listed in baidu-words.tsv.
        item.addProperty("dst", translate(q, LANGUAGES.indexOf(from), LANGUAGES.indexOf(to)));
        JsonArray transResult = new JsonArray();
        transResult.add(item);
        JsonObject result = new JsonObject();
        result.addProperty("from", from);
        result.addProperty("to", to);
        result.add("trans_result", transResult);
        json.add("result", result);
        json.addProperty("log_id", System.nanoTime());
        return StubServer.Response.json(json.toString());
    }

    /** Longest match from the word list at each place in the text; what it doesn't hold stays as it is. */
    private String translate(String text, int from, int to) {
        String src = text.trim();
        String end = "";
        if (src.matches(".*[.!?。！？]$")) {
            end = ".!?".indexOf(src.charAt(src.length() - 1)) >= 0 ? src.substring(src.length() - 1) : ".";
            src = src.substring(0, src.length() - 1).trim();
        }
        String glue = to == 0 || to == 3 ? "" : " ";
        List<String> out = new ArrayList<>();
        int i = 0;
        while (i < src.length()) {
            if (Character.isWhitespace(src.charAt(i)) || ",，、".indexOf(src.charAt(i)) >= 0) {
                i++;
                continue;
            }
            String[] best = null;
            int bestLength = 0;
            for (String[] row : words) {
                String word = row[from];
                int after = i + word.length();
                if (word.length() > bestLength && src.regionMatches(true, i, word, 0, word.length())
                        && (from == 0 || from == 3 || after == src.length() || !Character.isLetter(src.charAt(after)))) {
                    best = row;
                    bestLength = word.length();
                }
            }
            if (best != null) {
                out.add(best[to]);
                i += bestLength;
            } else {
                int j = i;
                while (j < src.length() && !Character.isWhitespace(src.charAt(j))) j++;
                out.add(src.substring(i, j));
                i = j;
            }
        }
        String dst = String.join(glue, out);
        if (to == 1 || to == 4) dst = dst.isEmpty() ? dst : dst.substring(0, 1).toUpperCase(Locale.ROOT) + dst.substring(1);
        if (!end.isEmpty()) dst += to == 0 || to == 3 ? (end.equals(".") ? "。" : end.equals("!") ? "！" : "？") : end;
        return dst;
    }

    private static StubServer.Response error(int status, JsonObject json) {
        return new StubServer.Response(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
