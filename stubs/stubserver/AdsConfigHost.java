// Stand-in for the ads-config host (privacy.config-host.example): answers the app's form POST to
// /advChannelConfig/findJson with the ad configuration that ads-config.json holds for the posted
// appName and channel, under "data" as the app reads it.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

final class AdsConfigHost implements StubServer.Host {

    @Override
    public StubServer.Response handle(StubServer.Request request, String path) throws IOException {
        if (!"POST".equals(request.method) || !"/advChannelConfig/findJson".equals(path)) return null;
        JsonObject configs = JsonParser.parseString(AccountHost.resource("ads-config.json")).getAsJsonObject();
        Map<String, String> form = request.form();
        JsonObject app = configs.getAsJsonObject(form.getOrDefault("appName", ""));
        JsonElement config = app == null ? null : app.get(form.getOrDefault("channel", ""));
        JsonObject answer = new JsonObject();
        if (config == null) {
            answer.addProperty("code", 404);
            answer.addProperty("msg", "no ads config for " + form);
        } else {
            answer.addProperty("code", 200);
            answer.add("data", config);
        }
        return StubServer.Response.json(answer.toString());
    }
}
