// Stand-in for the remote-config server (privacy.example): the sub-page config, the app config and
// the rating prompt's config, each read from its JSON data file beside this class.
package stubserver;

import java.io.IOException;

public final class RemoteConfigHost implements StubServer.Host {

    @Override
    public StubServer.Response handle(StubServer.Request request, String path) throws IOException {
        switch (path) {
            case "/subPageConfig/findJson": return StubServer.Response.json(AccountHost.resource("remote-subpage-config.json"));
            case "/appConfig/json/findConfigJson": return StubServer.Response.json(AccountHost.resource("remote-app-config.json"));
            case "/goodReputationGui/findJson": return StubServer.Response.json(AccountHost.resource("remote-good-reputation.json"));
            default: return null;
        }
    }
}
