// Stand-in for the support library's DefaultItemAnimator (android.support.v7.widget.aj): the stand-in RecyclerView does not animate.
package android.support.v7.widget;

public class aj {
}
