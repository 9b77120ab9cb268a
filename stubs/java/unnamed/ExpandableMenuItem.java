// Stand-in for AppCompat's MenuItemImpl: only the members Ramblr calls.
package unnamed;

import android.view.MenuItem;

public abstract class ExpandableMenuItem implements MenuItem {
}
