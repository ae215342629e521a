// Stand-in for the support library's android.support.v7.widget.LinearLayoutManager: the stand-in RecyclerView always lays out a vertical list.
package android.support.v7.widget;

public class LinearLayoutManager {
}
