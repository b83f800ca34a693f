// Stand-in for the support library's AlertDialog: a thin subclass of the framework one, with the
// Builder the app calls by obfuscated names: `c(int)` = setView(layout), `b(text|resId, l)` =
// positive button, `a(text|resId, l)` = negative button, `a(listener)` = on-dismiss listener.
// `a()` = create: like the real create, the content is laid out only when the dialog is shown, so
// requestWindowFeature and setView still work on the result. `c()` = create and lay out the
// content now, so getButton and findViewById work once it returns (the app's builders override c()
// to bind their views). show() is c() and then show.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;

public class AlertDialog extends android.app.AlertDialog {
  AlertDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  public static class Builder {
    private final Context context;
    private final int themeResId;
    private int layoutResId;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnDismissListener dismissListener;

    public Builder(Context context) {
      this(context, 0);
    }

    public Builder(Context context, int themeResId) {
      this.context = context;
      this.themeResId = themeResId;
    }

    /** setView(layoutResId). */
    public Builder c(int layoutResId) {
      this.layoutResId = layoutResId;
      return this;
    }

    /** setPositiveButton. */
    public Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
      positiveText = text;
      positiveListener = listener;
      return this;
    }

    /** setPositiveButton. */
    public Builder b(int textId, DialogInterface.OnClickListener listener) {
      positiveText = context.getText(textId);
      positiveListener = listener;
      return this;
    }

    /** setNegativeButton. */
    public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
      negativeText = text;
      negativeListener = listener;
      return this;
    }

    /** setNegativeButton. */
    public Builder a(int textId, DialogInterface.OnClickListener listener) {
      negativeText = context.getText(textId);
      negativeListener = listener;
      return this;
    }

    /** setOnDismissListener. */
    public Builder a(DialogInterface.OnDismissListener listener) {
      dismissListener = listener;
      return this;
    }

    /** create; the content is laid out when the dialog is shown. */
    public AlertDialog a() {
      AlertDialog dialog = new AlertDialog(context, themeResId);
      if (layoutResId != 0) {
        dialog.setView(LayoutInflater.from(dialog.getContext()).inflate(layoutResId, null));
      }
      if (positiveText != null) {
        dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
      }
      if (negativeText != null) {
        dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
      }
      dialog.setOnDismissListener(dismissListener);
      return dialog;
    }

    /** create, with the content laid out. */
    public AlertDialog c() {
      AlertDialog dialog = a();
      dialog.create();
      return dialog;
    }

    public AlertDialog show() {
      AlertDialog dialog = c();
      dialog.show();
      return dialog;
    }
  }
}
