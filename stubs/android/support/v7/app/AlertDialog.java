// Stand-in for the support library's AlertDialog: a thin subclass of the framework one, with the
// Builder calls the app makes. As in the real Builder, create() leaves the content to be laid out
// when the dialog is shown (so requestWindowFeature and setView still work on its result), and
// show() is create() and then show, so getButton and findViewById work once it returns (the app's
// builders override show() to bind their views).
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

    public Builder setView(int layoutResId) {
      this.layoutResId = layoutResId;
      return this;
    }

    public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
      positiveText = text;
      positiveListener = listener;
      return this;
    }

    public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
      positiveText = context.getText(textId);
      positiveListener = listener;
      return this;
    }

    public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
      negativeText = text;
      negativeListener = listener;
      return this;
    }

    public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
      negativeText = context.getText(textId);
      negativeListener = listener;
      return this;
    }

    public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
      dismissListener = listener;
      return this;
    }

    /** The content is laid out when the dialog is shown. */
    public AlertDialog create() {
      AlertDialog dialog = new AlertDialog(context, themeResId);
      if (layoutResId != 0) {
        // Inflated with no parent, the root's layout_ attributes are dropped; the library inflates
        // into the dialog's custom panel and keeps them.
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

    public AlertDialog show() {
      AlertDialog dialog = create();
      dialog.show();
      return dialog;
    }
  }
}
