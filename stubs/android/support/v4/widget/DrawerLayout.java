/*
 * Stand-in for the Android support library's DrawerLayout, which no registry here serves:
 * a FrameLayout whose child with layout_gravity "start" is the drawer, hidden until opened.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private DrawerListener listener;
    private CharSequence drawerTitle;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (((LayoutParams) getChildAt(i).getLayoutParams()).gravity != LayoutParams.UNSPECIFIED_GRAVITY) {
                getChildAt(i).setVisibility(GONE);
            }
        }
    }

    private View findDrawer(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            if (((LayoutParams) getChildAt(i).getLayoutParams()).gravity == gravity) {
                return getChildAt(i);
            }
        }
        return null;
    }

    /**
     * This stub ignores the gravity and keeps one title for any drawer, unlike the support
     * library, which keeps a title for each edge.
     */
    public void setDrawerTitle(int gravity, CharSequence title) {
        drawerTitle = title;
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    public void openDrawer(int gravity) {
        // With no child at that gravity this stub fails with a NullPointerException, where the
        // support library throws IllegalArgumentException.
        View drawer = findDrawer(gravity);
        drawer.setVisibility(VISIBLE);
        drawer.setContentDescription(drawerTitle);
        drawer.bringToFront();
        if (listener != null) {
            // This stub opens instantly and notifies at once, whereas the support library slides
            // the drawer and reports it opened once the animation ends.
            listener.onDrawerOpened(drawer);
        }
    }

    public void closeDrawer(int gravity) {
        closeDrawer(findDrawer(gravity));
    }

    public void closeDrawer(View drawer) {
        drawer.setVisibility(GONE);
        if (listener != null) {
            listener.onDrawerClosed(drawer);
        }
    }
}
