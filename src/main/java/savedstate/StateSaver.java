/*
 * Declares saveState, which returns a Parcelable, and restoreState, which takes one.
 */
package savedstate;

import android.os.Parcelable;

public interface StateSaver {

    public Parcelable saveState();

    public void restoreState(Parcelable parcelable);
}
