package android.support.design.widget;

/**
 * The user tab's app bar behaviour. It sits in the design library's package so that the user
 * tab's layout can move the bar to an offset, which HeaderBehavior keeps to its package.
 */
public class UserCenterAppBarBehavior extends AppBarLayout.Behavior {

    /**
     * Overridden only to make the method public from this package. The behaviour is the
     * superclass's, unchanged.
     */
    @Override
    public int setHeaderTopBottomOffset(CoordinatorLayout parent, AppBarLayout header, int newOffset) {
        return super.setHeaderTopBottomOffset(parent, header, newOffset);
    }
}
