// Stand-in for the support library's android.support.v7.widget.DefaultItemAnimator: the stand-in RecyclerView does not animate.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
