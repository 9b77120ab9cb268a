// Stand-in for AppCompat's ListPopupWindow.ResizePopupRunnable: only the members Ramblr calls.
package unnamed;

public abstract class PopupResizeTask implements Runnable {
}
