// Stand-in for ButterKnife's internal Utils, called by the generated bindings: findRequiredView,
// findRequiredViewAsType (find by id and cast) and castView; a missing view or one of the wrong type
// is an IllegalStateException naming what it was for.
package butterknife.internal;

import android.view.View;

public class Utils {
  public static View findRequiredView(View source, int id, String who) {
    View view = source.findViewById(id);
    if (view == null) {
      // ButterKnife also names the id's resource entry here; this stub gives only the number.
      throw new IllegalStateException(
          "Required view with ID " + id + " for " + who + " was not found.");
    }
    return view;
  }

  public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
    return castView(findRequiredView(source, id, who), id, who, cls);
  }

  public static <T> T castView(View view, int id, String who, Class<T> cls) {
    try {
      return cls.cast(view);
    } catch (ClassCastException e) {
      throw new IllegalStateException(
          "View with ID " + id + " for " + who + " was of the wrong type.", e);
    }
  }
}
