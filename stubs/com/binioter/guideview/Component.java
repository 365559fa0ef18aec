// Stand-in for the guideview library (com.binioter.guideview), which no registry serves:
// a view shown beside the highlighted target of a Guide.
package com.binioter.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {
    int ANCHOR_LEFT = 1;
    int ANCHOR_TOP = 2;
    int ANCHOR_RIGHT = 3;
    int ANCHOR_BOTTOM = 4;

    View getView(LayoutInflater inflater);

    /**
     * Which side of the target the view goes to.
     */
    int getAnchor();
}
