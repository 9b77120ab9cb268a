/*
 * Setters for a source URI, a quality and extras, plus build() that returns an ImageResult.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface ImageBuilder {
    void setSourceUri(Uri uri);

    void setQuality(int quality);

    void setExtras(Bundle bundle);

    ImageResult build();
}
