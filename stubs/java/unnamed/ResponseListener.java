// Stand-in for OkHttp's Callback: only the members Ramblr calls.
package unnamed;

import java.io.IOException;

public interface ResponseListener {
    void onResponse(HttpCall call, HttpResponse response);

    void onFailure(HttpCall call, IOException failure);
}
