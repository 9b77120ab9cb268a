// Stand-in for AppCompat's Toolbar.ExpandedActionViewMenuPresenter: only the members Ramblr calls.
package unnamed;

public final class ExpandedItemPresenter {
    public ExpandableMenuItem currentItem;
}
