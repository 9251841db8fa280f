/*
 * Sets per-cell offsets for a grid. First-column cells get full spacing on the left and half on
 * the right, and other cells get half on the left and full on the right. Every cell gets half
 * spacing below and, outside the first row, half above.
 */
package grid;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    final int spanCount;
    final int spacing;
    final int halfSpacing;


    GridSpacingDecoration(int spanCount, int spacing, int halfSpacing) {
        super();
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.halfSpacing = halfSpacing;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int position = parent.getChildAdapterPosition(view);
        // With 3 spans and spacing 24, position 4 is column 1 of row 1, giving left 12, top 12,
        // right 24, bottom 12. A view being removed reports -1, which takes the else branch with
        // no top offset.
        if (position % spanCount == 0) {
            outRect.set(spacing, position < spanCount ? 0 : halfSpacing, halfSpacing, halfSpacing);
        } else {
            outRect.set(halfSpacing, position < spanCount ? 0 : halfSpacing, spacing, halfSpacing);
        }
    }
}
